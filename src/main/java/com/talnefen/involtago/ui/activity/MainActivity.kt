/*
 * Hosts the navigation graph with a bottom bar and an error view, and runs a startup request on
 * the shared AppRepository. onCreate gets the repository, starts SearchForegroundService, wires
 * views and listeners, fits the layout to the system bars, and then starts initRequest on an IO
 * scope, which retries on failure. The bottom bar and the NavController stay in step both ways: a
 * tap navigates by item and current destination, and a destination change checks the matching
 * item.
 */
package com.talnefen.involtago.ui.activity

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.ViewUtils
import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.EVENT_RETURN_TO_HOME
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.MetricaEvent
import com.talnefen.involtago.R
import com.talnefen.involtago.component.SearchForegroundService
import com.talnefen.involtago.ui.fragment.HomeFragmentDirections
import com.talnefen.involtago.ui.fragment.SearchFragmentDirections
import com.talnefen.involtago.ui.fragment.SuggestionFragment
import com.talnefen.involtago.util.NetworkUtil
import com.talnefen.involtago.util.SessionController
import com.yandex.metrica.YandexMetrica

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    /**
     * This scope runs on the IO dispatcher, so view work started from it goes through
     * runOnUiThread.
     */
    private val activityScope = CoroutineScope(Dispatchers.IO)
    private var appRepository: AppRepository? = null
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var errorView: View
    private lateinit var tryAgainButton: Button
    /**
     * Counts init attempts over the activity's lifetime and is never reset, so after five attempts
     * every later failure waits a minute before retrying.
     */
    private var initCounter = 0
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appRepository = AppRepository.getInstance(application)
        SearchForegroundService.start(application)
        // initFields must run before the two listener setups, which read navController and
        // bottomNavigation, and before initRequest, which may show errorView.
        initFields()
        setupBottomNavigationItemListener()
        setupNavControllerDestinationListener()
        setupInsets()
        initRequest()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Suggestions open only when the intent carries EXTRA_SEARCH and the device is online.
        // Otherwise the current screen stays.
        if (
            intent.hasExtra(SearchForegroundService.EXTRA_SEARCH) &&
            NetworkUtil.isInternetConnected(this)
        ) {
            val action =
                MainGraphDirections.actionGlobalFragmentSuggestions()
            navController.navigate(action)
        }
    }

    override fun onDestroy() {
        // A configuration change also calls onDestroy, so the scope is cancelled either way and the
        // new activity starts its own init request. Only a finishing activity drops the shared
        // repository and session.
        activityScope.cancel()
        if (isFinishing) {
            AppRepository.destroyInstance()
            SessionController.resetSession()
        }
        super.onDestroy()
    }

    private fun initRequest() {
        // The connection is checked before each attempt. When offline, the error view shows and no
        // retry is scheduled until the try-again button is pressed.
        activityScope.launch {
            if (!NetworkUtil.isInternetConnected(this@MainActivity)) {
                loadErrorView()
                return@launch
            }
            initCounter++
            if (appRepository?.initRequest() == null) {
                // Attempts one to four retry at once. From the fifth on, each retry waits 60
                // seconds: the fifth failure makes initCounter 5, so the next attempt starts a
                // minute later.
                if (initCounter >= 5) {
                    delay(60_000)
                }
                // Starts a fresh coroutine in the same scope rather than looping, so cancelling
                // the scope in onDestroy also stops any pending retry.
                initRequest()
                return@launch
            }
            removeErrorView()
        }
    }

    private fun initFields() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragmentManager = navHostFragment.childFragmentManager

        // Registered without recursion, so only fragments directly inside the nav host change the
        // bar: it hides for SuggestionFragment and shows for every other fragment view.
        fragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    bottomNavigation.isVisible = f !is SuggestionFragment
                }
            },
            false
        )
        navController = navHostFragment.navController

        bottomNavigation = findViewById(R.id.bottom_navigation)
        errorView = findViewById(R.id.error_view)
        tryAgainButton = findViewById(R.id.btn_try_again)

    }

    private fun loadErrorView() {
        runOnUiThread {
            errorView.isVisible = true
            // The listener is replaced each time the error view shows, and each tap starts a new
            // attempt.
            tryAgainButton.setOnClickListener {
                initRequest()
            }
        }
    }

    private fun removeErrorView() {
        runOnUiThread {
            errorView.isVisible = false
        }
    }

    private fun setupBottomNavigationItemListener() {
        // The tapped item is matched together with the current destination. Pairs that are not
        // listed do nothing, but the lambda still returns true, so the tapped item is shown as
        // selected.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId to navController.currentDestination?.id) {
                R.id.action_history to R.id.fragmentHome -> {
                    val action = HomeFragmentDirections.actionFragmentHomeToFragmentHistory()
                    navController.navigate(action)
                    YandexMetrica.reportEvent(MetricaEvent.OPEN_HISTORY_SCREEN)
                }
                R.id.action_history to R.id.fragmentSearch -> {
                    val action = SearchFragmentDirections.actionFragmentSearchToFragmentHistory()
                    navController.navigate(action)
                    YandexMetrica.reportEvent(MetricaEvent.OPEN_HISTORY_SCREEN)
                }
                R.id.action_home to R.id.fragmentHistory -> {
                    // From history, home goes back by popping the back stack instead of pushing a
                    // new home destination.
                    navController.popBackStack()
                    YandexMetrica.reportEvent(MetricaEvent.CLICK_HOME_BUTTON_ON_HISTORY_SCREEN)
                }
                R.id.action_home to R.id.fragmentSearch -> {
                    navController.navigate(R.id.action_global_fragmentHome)
                    YandexMetrica.reportEvent(EVENT_RETURN_TO_HOME)
                }
            }
            true
        }
    }

    private fun setupNavControllerDestinationListener() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val itemId = when (destination.id) {
                R.id.fragmentHome, R.id.fragmentSearch -> R.id.action_home
                R.id.fragmentHistory -> R.id.action_history
                else -> -1
            }
            bottomNavigation.menu.findItem(itemId)?.isChecked = true
        }
    }

    private fun setupInsets() {
        // Handle the insets
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val root = findViewById<ViewGroup>(R.id.main_activity_root)
        val nav = findViewById<View>(R.id.nav_host_fragment)
        ViewUtils.doOnApplyWindowInsets(root) { view, windowInsets, initialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply the insets as padding to the view.
            initialPadding.bottom += insets.bottom
            initialPadding.top += insets.top

            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val left = insets.left
            val right = insets.right
            // Start and end follow layout direction. In RTL with insets left 0 and right 24, start
            // gains 24 and end gains 0.
            initialPadding.start += if (isRtl) right else left
            initialPadding.end += if (isRtl) left else right
            initialPadding.applyToView(view)

            // The nav host gets the insets minus those already applied as root padding, so it does
            // not pad for the system bars a second time.
            ViewCompat.dispatchApplyWindowInsets(nav, windowInsets.inset(insets))
            // Return CONSUMED so the window insets don't keep passing
            WindowInsetsCompat.CONSUMED
        }
    }

}
