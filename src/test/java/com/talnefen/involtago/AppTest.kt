package com.talnefen.involtago

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.WebResourceRequest
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.talnefen.involtago.database.AppDatabase
import com.talnefen.involtago.ui.activity.MainActivity
import com.talnefen.involtago.util.SessionController
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import searchapi.SearchApiServer

/**
 * Runs the app as the device would: the search API replacement from stubs/ answers on this
 * machine, the device has an ANDROID_ID before App is created, and the app's singletons are
 * dropped after each test.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class AppTest {

    @Before
    fun startDevice() {
        System.setProperty("involtago.api.base_url", server.baseUrl)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    @After
    fun dropSingletons() {
        // Room deadlocks if it is closed while a background query is still opening it, so the
        // database is opened here first; that waits for any open in progress.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
        AppRepository.destroyInstance()
        SessionController.resetSession()
    }

    fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController

    /** The device's network: with no default network the app counts as offline. */
    fun setOnline(online: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setDefaultNetworkActive(online)
    }

    /** A request the renderer hands to the WebView's client, for a page or a part of one. */
    fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Runs the main looper while background work goes on, until [done] or 5 seconds pass. */
    fun idleUntil(timeoutMs: Long = 5_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    companion object {
        const val DEVICE_ID = "5f3c2a1b9d8e7f60"
        val server: SearchApiServer by lazy { SearchApiServer.start() }
    }
}
