package com.talnefen.involtago

import android.view.View
import androidx.core.view.isVisible
import com.talnefen.involtago.component.SearchForegroundService
import com.talnefen.involtago.util.SessionController
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun startOpensHomeWithBottomNavigationAndTheSearchService() {
        val activity = launchMain().get()
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is App)
        assertEquals(DEVICE_ID, SessionController.userId)
        assertEquals(R.id.fragmentHome, navController(activity).currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottom_navigation).isShown)
        assertEquals(
            SearchForegroundService::class.java.name,
            shadowOf(app).nextStartedService.component?.className
        )
    }

    @Test
    fun offlineStartShowsTheErrorViewAndTryAgainRegistersTheSessionOnceOnline() {
        setOnline(false)
        val activity = launchMain().get()
        val errorView = activity.findViewById<View>(R.id.error_view)
        assertTrue(idleUntil { errorView.isVisible })

        setOnline(true)
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        // The error view is hidden only after the init request has been answered.
        assertTrue(idleUntil { !errorView.isVisible })
    }

    @Test
    fun recreatingTheActivityCancelsTheOldActivitysInitRequest() {
        // An init endpoint on this machine that takes the connection and never answers.
        ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")).use { silent ->
            silent.soTimeout = 5_000
            System.setProperty("involtago.api.base_url", "http://127.0.0.1:${silent.localPort}/")
            val controller = launchMain()
            val first = silent.accept().apply { soTimeout = 5_000 }
            controller.recreate()
            // The old activity's call is cancelled, which closes its connection at once; the
            // client's own read timeout would close it only after 10 seconds.
            first.getInputStream().readBytes()
            controller.pause().stop().destroy()
        }
    }
}
