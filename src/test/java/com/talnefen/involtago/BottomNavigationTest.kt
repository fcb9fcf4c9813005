/*
 * Checks that the bottom bar and the navigation controller stay in step. Selecting an item
 * navigates and logs an event, and moving by other means, a nav action or a back press, changes
 * the checked item. The second test starts on search results: History and then Home returns to the
 * results, while Home selected again from the results goes to the home screen and leaves nothing
 * behind it.
 */
package com.talnefen.involtago

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class BottomNavigationTest : AppTest() {

    /**
     * Reads the whole log for the tag on every call, so checks use in and containsAll instead of
     * positions.
     */
    private fun events() = ShadowLog.getLogsForTag("AppMetrica").map { it.msg }

    @Test
    fun historyAndHomeMoveBetweenHomeAndHistoryAndTheCheckedItemFollows() {
        val activity = launchMain().get()
        val nav = navController(activity)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        bar.selectedItemId = R.id.action_history
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHistory })
        assertTrue("reportEvent open_history" in events())

        bar.selectedItemId = R.id.action_home
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHome })
        assertTrue("reportEvent click_home_on_history" in events())

        // Moving without the bar: the destination alone sets the checked item.
        nav.navigate(R.id.action_fragmentHome_to_fragmentHistory)
        assertTrue(idleUntil { bar.selectedItemId == R.id.action_history })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHome && bar.selectedItemId == R.id.action_home })
    }

    @Test
    fun fromResultsHistoryReturnsToThemAndHomeLeavesThem() {
        val activity = launchMain().get()
        val nav = navController(activity)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.navigate(MainGraphDirections.actionGlobalFragmentSearch("cats"))
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSearch })
        // The results screen belongs to the Home item, so the bar still shows Home after
        // navigating to search.
        assertEquals(R.id.action_home, bar.selectedItemId)

        bar.selectedItemId = R.id.action_history
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHistory })
        bar.selectedItemId = R.id.action_home
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSearch })

        // Selecting Home while already on the results is the case that goes on to fragmentHome.
        bar.selectedItemId = R.id.action_home
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHome })
        // No previous entry means home is the only entry left on the back stack.
        assertEquals(null, nav.previousBackStackEntry)
        assertTrue(events().containsAll(listOf("reportEvent open_history", "reportEvent return_to_home")))
    }
}
