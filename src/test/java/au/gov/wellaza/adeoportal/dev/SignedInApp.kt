package au.gov.wellaza.adeoportal.dev

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The signed-in app of these tests: a kept session, started and showing the catalogue. */
object SignedInApp {
    /** A screen tall enough for the whole side menu and content pages. */
    const val TALL = "h2000dp"

    fun destination(activity: MainActivity) =
        activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id

    /** Lets posted work, frames and drawer animations run. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun openMenu(activity: MainActivity): RecyclerView {
        // The drawer opens without animation. settle then lets the list lay out its rows.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        settle()
        return activity.findViewById(R.id.sidemenuRecyclerview)
    }

    /**
     * Only attached children count, which are the rows laid out on screen.
     */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun menuTitles(menu: RecyclerView) = rows(menu).map { it.findViewById<TextView>(R.id.itemTitle).text.toString() }

    fun tapMenu(menu: RecyclerView, title: String) {
        // first throws if no laid-out row has the title.
        rows(menu).first { it.findViewById<TextView>(R.id.itemTitle).text.toString() == title }.performClick()
        settle()
    }

    /** Opens the side menu and follows the entries given, headings first. */
    fun openFromMenu(activity: MainActivity, vararg path: String) {
        val menu = openMenu(activity)
        // Each tap settles before the next, so entries revealed by a heading exist when the next
        // title is looked for.
        path.forEach { tapMenu(menu, it) }
    }

    /** One line per row of a content list: "# title", "label: text", "[image]", "name = value" or the text. */
    fun describe(row: View): String {
        fun text(id: Int) = row.findViewById<TextView>(id)?.text?.toString()?.trim()
        return when {
            // The order of checks matters: a description row also holds title_text_label, so it
            // must be matched before the heading case.
            row.findViewById<View>(R.id.image_container) != null -> "[image]"
            row.findViewById<View>(R.id.tableTextLeft) != null -> "${text(R.id.tableTextLeft)} = ${text(R.id.tableTextRight)}"
            row.findViewById<View>(R.id.company_description_text) != null ->
                "${text(R.id.title_text_label)}: ${text(R.id.company_description_text)}"
            row.findViewById<View>(R.id.title_text_label) != null -> "# ${text(R.id.title_text_label)}"
            else -> text(R.id.contentText).orEmpty()
        }
    }

    /**
     * Depth first, with each parent before its children.
     */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown catalogue row (category, capability or company) with this title. */
    fun tapCatalogueRow(activity: MainActivity, title: String) {
        settle()
        // isShown skips rows under collapsed parents. A company can appear under several
        // categories, and the first shown match is taken.
        views(activity.window.decorView).first { it.id == R.id.content && it.isShown && (it as TextView).text.toString() == title }
            .performClick()
        settle()
    }

    /**
     * This is the app's own files directory. resetProcess leaves it in place.
     */
    fun file(name: String) = File(RuntimeEnvironment.getApplication().filesDir, name)

    fun title(activity: MainActivity) = activity.supportActionBar?.title.toString()
}
