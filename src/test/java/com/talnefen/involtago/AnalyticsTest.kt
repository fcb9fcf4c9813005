package com.talnefen.involtago

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The events of the results and history screens; the others are checked in their jobs' tests. */
class AnalyticsTest : AppTest() {

    private fun reported(event: String) = idleUntil { "reportEvent $event" in ShadowLog.getLogsForTag("AppMetrica").map { it.msg } }

    @Test
    fun resultsAndHistoryReportTheirEvents() {
        val activity = launchMain().get()
        val nav = navController(activity)
        nav.navigate(MainGraphDirections.actionGlobalFragmentSearch("cats"))
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSearch })
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(reported("switch_to_tab {tab=tab_images}"))

        val webView = activity.findViewById<ViewGroup>(R.id.body).getChildAt(0) as WebView
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://en.wikipedia.org/wiki/Cat")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)
        assertTrue(reported("open_serp_page"))

        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_history
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHistory })
        activity.findViewById<android.view.View>(R.id.clear_all_button).performClick()
        assertTrue(reported("clear_history"))
        activity.findViewById<android.view.View>(R.id.new_search_button).performClick()
        assertTrue(reported("click_new_search_on_history"))
    }
}
