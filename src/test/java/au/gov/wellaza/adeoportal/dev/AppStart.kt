package au.gov.wellaza.adeoportal.dev

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host: Robolectric creates ADEOApplication and MainActivity as the manifest
 * joins them, beside the API server stand-in (stubs/server). `mvn -B test -Dtest=AppStart` prints
 * the texts on screen and writes target/app-start.png. With nobody signed in, the splash gives way
 * to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * A fresh server is started for each test and stopped after it.
     */
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun start() {
        println("API server stand-in: ${server.baseURL}")
        val activity = TestHost.launch().get()
        val navController = activity.findNavController(R.id.nav_host_fragment_content_main)
        // The splash comes first, so the test waits for navigation to reach login instead of
        // checking straight away.
        TestHost.waitFor("the login screen") { navController.currentDestination?.id == R.id.nav_loginFragment }

        val root = activity.window.decorView
        TestHost.texts(root).forEach { println("SCREEN: $it") }
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless; the quality argument of 100 is ignored for this format.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(View.VISIBLE, activity.findViewById<Toolbar>(R.id.toolbar).visibility)
        // The initial loading view must be gone once the login screen shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.initial_loading).visibility)
        assertEquals("Login", activity.supportActionBar!!.title.toString())
        assertTrue(activity.findViewById<EditText>(R.id.username).isShown)
        assertTrue(activity.findViewById<EditText>(R.id.password).isShown)
        assertTrue(activity.findViewById<Button>(R.id.login).isShown)
        assertTrue(activity.findViewById<Button>(R.id.registerButton).isShown)
        assertTrue(activity.findViewById<Button>(R.id.buttonResetPassword).isShown)
    }
}
