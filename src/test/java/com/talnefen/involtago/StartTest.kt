package com.talnefen.involtago

import android.view.View
import androidx.core.view.isVisible
import com.talnefen.involtago.component.SearchForegroundService
import com.talnefen.involtago.util.SessionController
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
}
