/*
 * Checks the search service's foreground notification. tapNotification builds and starts the
 * service with START_FOREGROUND, checks the notification id, sends its content intent and returns
 * the activity intent this starts. Online, that intent reaches MainActivity with extra_search and
 * SINGLE_TOP, and delivering it to the running activity opens suggestions. Offline, the same
 * delivery leaves home in place.
 */
package com.talnefen.involtago.component

import android.content.Intent
import com.talnefen.involtago.AppTest
import com.talnefen.involtago.R
import com.talnefen.involtago.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SearchNotificationTest : AppTest() {

    /** Starts the service as the system does for MainActivity's start request, then taps its notification. */
    private fun tapNotification(): Intent {
        val start = Intent(RuntimeEnvironment.getApplication(), SearchForegroundService::class.java)
            .setAction(SearchForegroundService.START_FOREGROUND)
        // create followed by startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        val service = Robolectric.buildService(SearchForegroundService::class.java, start).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        // Sending the PendingIntent starts the activity, which is then read from the application's
        // shadow.
        notification.contentIntent.send()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun tappingTheNotificationBringsMainBackWithExtraSearchAndOpensSuggestions() {
        val main = launchMain()
        val tap = tapNotification()
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra("extra_search", false))
        // SINGLE_TOP lets the running MainActivity receive the intent through onNewIntent instead
        // of a new instance being made.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP)

        main.newIntent(tap)
        val nav = navController(main.get())
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSuggestions })
    }

    @Test
    fun offlineTheTapLeavesTheCurrentScreen() {
        val main = launchMain()
        setOnline(false)
        main.newIntent(tapNotification())
        // The condition never holds, so this waits out the full span, giving any late navigation
        // time to happen before the check.
        idleUntil(500) { false }
        assertEquals(R.id.fragmentHome, navController(main.get()).currentDestination?.id)
    }
}
