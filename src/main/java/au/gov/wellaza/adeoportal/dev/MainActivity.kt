/*
 * Hosts the app's navigation screen: it builds a side-menu list from ADEOSession's additional
 * content and defence platforms, hands it to a RecyclerView adapter whenever the drawer opens, and
 * navigates when the adapter reports a click through clicked. On creation it initializes
 * AWSMobileClient, and the result decides whether the splash destination moves to home or to
 * login. In every branch the toolbar is then shown and the loading indicator hidden. A network
 * callback keeps ADEOSession.connected in step with connectivity, and onDestroy unregisters that
 * callback and the user-state listener.
 */
package au.gov.wellaza.adeoportal.dev

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.data.model.SideMenuItem
import au.gov.wellaza.adeoportal.dev.databinding.ActivityMainBinding
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.client.UserStateListener
import com.google.android.material.navigation.NavigationView

/**
 * The side-menu adapter receives this activity in two arguments, so it acts both as the click
 * handler and as the dp-to-pixel converter.
 */
class MainActivity : AppCompatActivity(), ISideMenuItemClickedHandler, providesDPConversion {

    /**
     * Built in onCreate and read by onSupportNavigateUp, which therefore relies on onCreate having
     * run first.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding

    // Held so that onDestroy can release them: each recreation of the activity registers its own.
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Assigned inside the AWSMobileClient result callback, which is why UI work there goes through
     * runOnUiThread; it stays null until a result arrives, and onDestroy then skips removal.
     */
    @Volatile private var userStateListener: UserStateListener? = null

    /**
     * Total of platforms plus additional content when the menu was last built. onDrawerOpened
     * compares it with the current total: 3 platforms and 2 items give 5, and a later 4 and 2 give
     * 6, so the menu is rebuilt.
     */
    private var platformsAndAdditionalContent = 0

    // this array contains the data for the main side menu
    private var menuItems = ArrayList<SideMenuItem>()
    /**
     * Builds a new list each time rather than clearing the old one. The final order is Home,
     * Catalogue, the doing-business heading with its children, the platforms heading with its
     * children, Content Caching, then Sign Out.
     */
    fun produceMainMenu()
    {

        menuItems = ArrayList<SideMenuItem>()

        menuItems.add(SideMenuItem(
            "Home",
            null,
            null,
            R.id.nav_home,
            false,
            false,
            null
            ))

        menuItems.add(SideMenuItem(
            "2023 ADS Catalogue",
            null,
            null,
            R.id.nav_catalogue,
            false,
            false,
            null
        ))

        // A heading has destination 0 and isTreeHeading set to true; the entries that follow point
        // to it as their parent.
        val doingBusinessHeading = SideMenuItem(
            "Australian Defence Industry: Doing Business",
            null,
            null,
            0,
            false,
            true, null
        )

        menuItems.add(doingBusinessHeading)

        // sortedBy returns a sorted copy and is stable, so items with equal displayOrder keep
        // their session order. A null contentTitle becomes an empty title while analyticsTitle
        // stays null, and each call of the arguments lambda builds a fresh Bundle.
        for(ac in ADEOSession.additionalContent.sortedBy { it.displayOrder }) {
            menuItems.add(
                SideMenuItem(
                    title = ac.contentTitle ?: "",
                    parent = doingBusinessHeading,
                    destinationArguments = {
                        val bundle = Bundle()
                        bundle.putParcelable(AdditionalContentFragment.ADDITIONAL_CONTENT, ac)
                        bundle
                    },
                    destination = R.id.nav_additional,
                    descendant = false,
                    isTreeHeading = false,
                    analyticsTitle = ac.contentTitle
                )
            )
        }

        val platformsHeading = SideMenuItem("Australian Defence Force Platforms",
            null,
            null,
            0,
            false,
            true, null
        )

        menuItems.add(platformsHeading)

        // Platforms are added in session order, without sorting.
        for(dp in ADEOSession.defencePlatforms) {
            menuItems.add(
                SideMenuItem(
                    dp.shortTitle ?: "",
                    platformsHeading,
                    { Bundle(). also {
                        // The key matches the one DefencePlatformFragment uses to read its
                        // argument.
                        it.putParcelable(DefencePlatformFragment.DEFENCE_PLATFORM, dp)
                    }},
                    R.id.nav_defence_platform,
                    false,
                    false,
                    dp.shortTitle
                )
            )
        }

        // Sign-out happens as a side effect of building this item's arguments: each time the
        // lambda is invoked, both the AWS client and ADEOSession are signed out, and an empty
        // Bundle is returned for the navigation to home.
        val signOut = SideMenuItem("Sign Out",
            null,
            {
                AWSMobileClient.getInstance().signOut()
                ADEOSession.signout()
                Bundle()
            },
            R.id.nav_home,
            false,
            false,
            null
        )

        // Added before signOut, although signOut is built first, so Sign Out stays the last entry.
        menuItems.add(
            SideMenuItem("Content Caching",
                null,
                null,
                R.id.nav_cacheAllFragment,
                false,
                false,
                null
            )
        )

        menuItems.add(signOut)

        // Recorded after the lists are read, so the drawer check compares against the menu
        // actually built.
        platformsAndAdditionalContent = ADEOSession.defencePlatforms.size + ADEOSession.additionalContent.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // The binding must exist before the toolbar, drawer and navigation view below are reached
        // through it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarMain.toolbar)


        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView

        // recycler view for the side menu
        val rv = navView.findViewById<RecyclerView>(R.id.sidemenuRecyclerview)
        // set the [LayoutManager] that this RecyclerView will use
        rv.layoutManager = LinearLayoutManager(applicationContext)


        // Adapter for the side menu, starting with an empty list;
        // the items are supplied when the drawer is opened
        val adapter = SideMenuRecyclerViewAdapter(ArrayList(), this, this)
        // Set the [Adapter] for the side menu RecyclerView
        rv.adapter = adapter

        // Initial build so the stored total matches the session; the adapter still shows nothing
        // until the first drawer open.
        produceMainMenu()


        drawerLayout.addDrawerListener(object: DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }
            override fun onDrawerOpened(drawerView: View) {
                // Rebuilds only when the combined size differs from the recorded total.
                if(ADEOSession.defencePlatforms.size + ADEOSession.additionalContent.size != platformsAndAdditionalContent) {
                    produceMainMenu()
                }
                // The values are pushed again on every open, even when the menu was not rebuilt.
                adapter.setValues(menuItems)
            }
            override fun onDrawerClosed(drawerView: View) {}
        })

        val navController = findNavController(R.id.nav_host_fragment_content_main)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home,
                R.id.nav_catalogue,
                R.id.nav_additional,
                R.id.nav_defence_platform,
                R.id.nav_cacheAllFragment
            ),
        )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // The fallback listener returns false, so when the controller cannot navigate up,
        // onSupportNavigateUp falls through to super.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Either onResult or onError ends the splash phase; each path reveals the toolbar and
        // hides the initial_loading indicator.
        AWSMobileClient.getInstance().initialize(applicationContext, object : Callback<UserStateDetails> {
            override fun onResult(userStateDetails: UserStateDetails?) {
                Log.i("INIT", "onResult: " + userStateDetails?.userState)

                // Reacts only to invalid user-pool tokens; all other state changes are ignored.
                userStateListener = UserStateListener { details ->
                    when(details.userState) {
                        UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID -> {
                            this@MainActivity.runOnUiThread {
                                // The splash actions can only be used from the splash destination,
                                // because the navigation component throws when an action is not
                                // reachable from the current one. The guard therefore limits later
                                // events to the UI reset.
                                if (navController.currentDestination?.id == R.id.nav_splashFragment) {
                                    navController.navigate(R.id.action_splashFragment_to_nav_loginFragment)
                                }

                                findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                                findViewById<ProgressBar>(R.id.initial_loading).visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                }
                // Registered on every initialize result and kept in the field so onDestroy can
                // remove this exact instance.
                AWSMobileClient.getInstance().addUserStateListener(userStateListener)

                // Only a signed-in user loads data. The success and failure callbacks both lead to
                // home, so a failed load still shows the home screen.
                if(userStateDetails?.userState == UserState.SIGNED_IN) {

                    // load all information from API
                    ADEOSession.retrieveAllData(success = {
                        this@MainActivity.runOnUiThread {
                            if(navController.currentDestination?.id == R.id.nav_splashFragment) {
                                navController.navigate(R.id.action_splashFragment_to_nav_home)
                            }

                            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.initial_loading).visibility =
                                View.GONE
                        }
                    }, failure = {
                        this@MainActivity.runOnUiThread {
                            if(navController.currentDestination?.id == R.id.nav_splashFragment) {
                                navController.navigate(R.id.action_splashFragment_to_nav_home)
                            }

                            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.initial_loading).visibility =
                                View.GONE
                        }
                    })

                }
                else {
                    // Any other state, including null details, sends the user to login.
                    this@MainActivity.runOnUiThread {
                        if(navController.currentDestination?.id == R.id.nav_splashFragment) {
                            navController.navigate(R.id.action_splashFragment_to_nav_loginFragment)
                        }

                        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.initial_loading).visibility =
                            View.GONE
                    }
                }
            }

            // An initialization error is treated like a signed-out user.
            override fun onError(e: Exception?) {
                Log.e("INIT", "Initialization error.", e)

                this@MainActivity.runOnUiThread {
                    if(navController.currentDestination?.id == R.id.nav_splashFragment) {
                        navController.navigate(R.id.action_splashFragment_to_nav_loginFragment)
                    }

                    findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.initial_loading).visibility =
                        View.GONE
                }
            }
        })

        val connectivityManager =
            application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each callback only sets the shared ADEOSession.connected flag; nothing here reads it.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    Log.i("NETWORK", "network is available")
                    ADEOSession.connected = true
                }

                override fun onLost(network: Network) {
                    Log.i("NETWORK", "network is lost")
                    ADEOSession.connected = false
                }
            }.also { networkCallback = it }
        )
    }

    /**
     * networkCallback is always assigned during onCreate, so the unregister call relies on
     * onCreate having completed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        userStateListener?.let { AWSMobileClient.getInstance().removeUserStateListener(it) }
    }

    /**
     * Does nothing if called before onCreate has inflated the binding.
     */
    fun removeAppBarButton() {
        if(::binding.isInitialized ) {
            binding.appBarMain.toolbar.navigationIcon = null
        }
    }

    /**
     * Returning true with no items inflated displays an empty menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No options menu is shown
        return true
    }

    /**
     * At a top-level destination, the openable layout makes navigateUp open the drawer; elsewhere
     * it pops the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Navigates first, then sets the title, so a non-null title replaces the label that the
     * action-bar setup applies on the destination change. A null title leaves that label. The
     * drawer closes last.
     */
    override fun clicked(fragment: Int, bundle: Bundle?, title: String?) {
        binding.let {
            val navController = findNavController(R.id.nav_host_fragment_content_main)
            navController.navigate(fragment, bundle)

            if (title != null) {
                it.appBarMain.toolbar.title = title
            }

            it.drawerLayout.closeDrawers()
        }
    }

    override fun activity(): Activity {
        return this
    }

    /**
     * applyDimension multiplies by the display density and toInt truncates: 5 dp at density 2.625
     * gives 13.125, which becomes 13.
     */
    override fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            applicationContext.resources.displayMetrics
        ).toInt()
    }

}
