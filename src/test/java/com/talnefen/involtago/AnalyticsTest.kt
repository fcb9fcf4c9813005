/*
 * Drives the main activity through search results and history and, after each user action, waits
 * for the matching reportEvent line under the AppMetrica log tag. One test covers switching the
 * results tab, opening a link from the results WebView, and the clear-all and new-search buttons
 * on history.
 */
package com.talnefen.involtago

import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The events of the results and history screens; the others are checked in their jobs' tests. */
class AnalyticsTest : AppTest() {

    /**
     * Polls through idleUntil, so it returns false instead of failing when the line never appears;
     * the surrounding assertTrue turns that into a failure.
     */
    private fun reported(event: String) = idleUntil { "reportEvent $event" in ShadowLog.getLogsForTag("AppMetrica").map { it.msg } }

    @Test
    fun resultsAndHistoryReportTheirEvents() {
        val activity = launchMain().get()
        val nav = navController(activity)
        nav.navigate(MainGraphDirections.actionGlobalFragmentSearch("cats"))
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSearch })
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(reported("switch_to_tab {tab=tab_images}"))

        // The results WebView is the first child of the body view; its client is then called
        // directly, as the renderer would call it for a tapped link.
        val webView = activity.findViewById<ViewGroup>(R.id.body).getChildAt(0) as WebView
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("https://en.wikipedia.org/wiki/Cat"))
        assertTrue(reported("open_serp_page"))

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_history
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHistory })
        activity.findViewById<android.view.View>(R.id.clear_all_button).performClick()
        assertTrue(reported("clear_history"))
        activity.findViewById<android.view.View>(R.id.new_search_button).performClick()
        assertTrue(reported("click_new_search_on_history"))
    }
}
