/*
 * Checks the search results screen: how a query gets there, which URL each tab loads, how back
 * walks the search stack, the error screen and its retry, where links are opened, how the query is
 * encoded, and the saving of recent queries and history. Page wraps the SearchFragment's views and
 * stands in for the renderer. It swaps the WebView's provider for a proxy that reports a settable
 * progress and collects visual state callbacks. It then calls the WebView's own clients directly,
 * so each step runs the fragment's real callbacks. Expected URLs are rebuilt by url from the tab,
 * the query, DEVICE_ID and the current session id.
 */
package com.talnefen.involtago

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.ConsoleMessage
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewProvider
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.talnefen.involtago.database.AppDatabase
import com.talnefen.involtago.ui.activity.BrowserActivity
import com.talnefen.involtago.ui.activity.MainActivity
import com.talnefen.involtago.ui.fragment.SearchErrorFragment
import com.talnefen.involtago.ui.fragment.SearchFragment
import com.talnefen.involtago.util.SessionController
import com.talnefen.involtago.viewmodel.search.SearchTab
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class SearchResultsTest : AppTest() {

    @Test
    fun aQuerySearchedFromSuggestionsLoadsItsResultsPageAndIsStoredAsRecent() {
        val activity = launchMain().get()
        activity.findViewById<View>(R.id.search_box).performClick()
        idleUntil { navController(activity).currentDestination?.id == R.id.fragmentSuggestions }
        // The box is looked up inside the view of the shown suggestions fragment, and
        // IME_ACTION_SEARCH plays the keyboard's search key.
        navHost(activity).primaryNavigationFragment!!.requireView().findViewById<EditText>(R.id.search_box).apply {
            setText("kotlin")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        assertTrue(idleUntil { navController(activity).currentDestination?.id == R.id.fragmentSearch })

        val page = Page(activity)
        assertEquals(url(SearchTab.ALL, "kotlin"), page.loadedUrl)
        assertTrue(page.progressBar.isVisible)
        // Until the page reports 100% progress and finished, the progress bar stays up. After it,
        // the bar is hidden and the WebView is shown.
        page.finish()
        assertFalse(page.progressBar.isVisible)
        assertTrue(page.webView.isVisible)
        val recentDao = AppDatabase.getInstance(activity).recentDao()
        // The recent query is written off the main thread, so the table is polled until it holds
        // exactly ["kotlin"].
        assertTrue(idleUntil { runBlocking { recentDao.getAll() }.map { it.query } == listOf("kotlin") })
    }

    @Test
    fun tabsSwitchThePageAndBackWalksTheSearchStackThenGoesHome() {
        // Trace: kotlin/ALL, then java/ALL, then java/IMAGES. The two backs pop to java/ALL and
        // then to kotlin/ALL.
        val (activity, page) = openResults("kotlin")
        page.newQuery("java")
        assertEquals(url(SearchTab.ALL, "java"), page.loadedUrl)
        page.tab(1).select()
        assertEquals(url(SearchTab.IMAGES, "java"), page.loadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(url(SearchTab.ALL, "java"), page.loadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(url(SearchTab.ALL, "kotlin"), page.loadedUrl)
        // A pop to an entry on the same tab must not eat the user's next tab switch.
        page.tab(2).select()
        assertEquals(url(SearchTab.VIDEOS, "kotlin"), page.loadedUrl)

        // The stack now holds kotlin/ALL and kotlin/VIDEOS, so the first back returns to ALL and
        // the second leaves the results for home.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(idleUntil { navController(activity).currentDestination?.id == R.id.fragmentHome })
    }

    @Test
    fun offlineOrAFailedLoadShowsTheErrorScreenWhoseTryAgainReloads() {
        setOnline(false)
        val (_, page) = openResults("kotlin")
        // Offline, no URL is ever loaded, and the error fragment fills the body container instead.
        assertNull(page.loadedUrl)
        assertTrue(page.errorScreen != null)

        setOnline(true)
        page.errorScreen!!.requireView().findViewById<View>(R.id.btn_try_again).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(page.errorScreen)
        assertEquals(url(SearchTab.ALL, "kotlin"), page.loadedUrl)

        val failed = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A failed subresource (false) must leave no error screen, while a failed main frame
        // (true) must show one. The assertion compares the flag with the error screen being
        // present.
        for (mainFrame in listOf(false, true)) {
            shadowOf(page.webView).webViewClient.onReceivedError(page.webView, request(page.loadedUrl!!, mainFrame), failed)
            ShadowLooper.idleMainLooper()
            assertEquals(mainFrame, page.errorScreen != null)
        }
        assertFalse(page.webView.isVisible)
    }

    @Test
    fun aLinkOffTheSearchHostOpensTheBrowserScreenAndOneOnItLoadsInPlace() {
        val (activity, page) = openResults("kotlin")
        page.finish()
        val client = shadowOf(page.webView).webViewClient

        // A result's click redirect loads in place without a load start: the results stay shown.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, request("https://api.search.example/click?p=1", true)))
        ShadowLooper.idleMainLooper()
        assertFalse(page.progressBar.isVisible)
        assertTrue(page.webView.isVisible)

        // true means the fragment took the URL: it starts BrowserActivity with the URL and the
        // current query, and the results stay visible.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request("https://news.example/story", true)))
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component?.className)
        assertEquals("https://news.example/story", intent.getStringExtra("initialUrl"))
        assertEquals("kotlin", intent.getStringExtra("searchQuery"))
        assertTrue(page.webView.isVisible)
    }

    @Test
    fun aQueryIsUrlEncodedSoTheRenderedPageReadsItBackUnchanged() {
        val (activity, page) = openResults("fish & chips")
        val loaded = page.loadedUrl
        // " " becomes %20 and "&" becomes %26, so the ampersand cannot split the q parameter:
        // "fish & chips" becomes "fish%20%26%20chips".
        assertTrue(loaded!!.contains("?q=fish%20%26%20chips&uuid="))
        page.finish()
        page.console("Render complete")
        ShadowLooper.idleMainLooper()
        // "Render complete" triggers no new load, and the shown query is the decoded text.
        assertEquals(loaded, page.loadedUrl)
        assertEquals("fish & chips", page.query.text.toString())

        // No entry was pushed: one back leaves the results.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { navController(activity).currentDestination?.id == R.id.fragmentHome })
    }

    @Test
    fun aRenderedResultsPageIsSavedToHistoryOnceWithAScreenshot() {
        val (activity, page) = openResults("Kotlin")
        page.finish()
        // Two render messages followed by a 300 ms clock advance must still register exactly one
        // visual state callback.
        repeat(2) { page.console("Render complete") }
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))
        assertEquals(1, page.visualCallbacks.size)
        // The save goes ahead only once the callback reports completion.
        page.visualCallbacks.single().onComplete(0)

        val historyDao = AppDatabase.getInstance(activity).historyDao()
        assertTrue(idleUntil { runBlocking { historyDao.getAll() }.isNotEmpty() })
        val saved = runBlocking { historyDao.getAll() }.single()
        // The stored query is lowercased ("Kotlin" becomes "kotlin"), while the stored URL keeps
        // the query as typed.
        assertEquals("kotlin", saved.query)
        assertEquals(url(SearchTab.ALL, "Kotlin"), saved.url)
        assertTrue(File(saved.screenshotPath).length() > 0)
    }

    private fun openResults(query: String): Pair<MainActivity, Page> {
        val activity = launchMain().get()
        // Navigates straight to the results through the global action, skipping the suggestions
        // screen.
        navController(activity).navigate(MainGraphDirections.actionGlobalFragmentSearch(query))
        ShadowLooper.idleMainLooper()
        return activity to Page(activity)
    }

    /**
     * The query is inserted unencoded, so an exact match only holds for queries with nothing to
     * escape. The session id is read at each call.
     */
    private fun url(tab: SearchTab, query: String): String {
        val path = mapOf(SearchTab.ALL to "search", SearchTab.IMAGES to "images", SearchTab.VIDEOS to "video")
        return "https://search.example/webview/${path[tab]}?q=$query&uuid=$DEVICE_ID&vuid=${SessionController.getSessionId()}"
    }

    /** The results screen, with the renderer's part played through the WebView's own clients. */
    private class Page(activity: MainActivity) {
        val fragment = navHost(activity).primaryNavigationFragment as SearchFragment
        /**
         * The WebView is taken from the body container's children. single() fails unless there is
         * exactly one.
         */
        val webView = fragment.requireView().findViewById<ViewGroup>(R.id.body).children
            .filterIsInstance<WebView>().single()
        /**
         * These getters look the view up again on each access, so they reflect the fragment's
         * current state.
         */
        val progressBar: View get() = fragment.requireView().findViewById(R.id.progress_bar)
        val query: TextView get() = fragment.requireView().findViewById(R.id.txv_query)
        val loadedUrl: String? get() = shadowOf(webView).lastLoadedUrl
        /**
         * The error screen is a child fragment placed in the same body container. The value is
         * null when none is there.
         */
        val errorScreen get() = fragment.childFragmentManager.findFragmentById(R.id.body) as SearchErrorFragment?
        val visualCallbacks = mutableListOf<WebView.VisualStateCallback>()
        /**
         * Returned by the proxied getProgress. It stays 0 until finish.
         */
        private var progress = 0

        init {
            // The renderer's progress and its visual state callbacks, which Robolectric's WebView lacks.
            val field = WebView::class.java.getDeclaredField("mProvider").apply { isAccessible = true }
            // Calls that are not intercepted are forwarded to the original provider. args is null
            // for methods with no parameters, hence the empty array.
            val provider = field.get(webView)
            field.set(webView, Proxy.newProxyInstance(
                WebViewProvider::class.java.classLoader, arrayOf(WebViewProvider::class.java)
            ) { _, method, args ->
                when (method.name) {
                    "getProgress" -> progress
                    "insertVisualStateCallback" -> visualCallbacks.add(args[1] as WebView.VisualStateCallback).let { null }
                    else -> method.invoke(provider, *(args ?: emptyArray()))
                }
            })
        }

        /**
         * The !! fails if no tab exists at that position.
         */
        fun tab(position: Int) = fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!

        /**
         * Delivers a new query through the parent fragment manager under the key that
         * SearchFragment listens on, as another screen would hand it over.
         */
        fun newQuery(query: String) = fragment.parentFragmentManager.setFragmentResult(
            SearchFragment.LOAD_SEARCH_RESULT_REQUEST_KEY, bundleOf(SearchFragment.SEARCH_QUERY_BUNDLE_KEY to query)
        )

        fun finish() {
            // Set before the callbacks run, so a getProgress call made from inside them already
            // reads 100.
            progress = 100
            shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
            shadowOf(webView).webViewClient.onPageFinished(webView, loadedUrl)
        }

        fun console(message: String) = shadowOf(webView).webChromeClient
            .onConsoleMessage(ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG))
    }
}

/**
 * The child fragment manager of the nav host, whose primaryNavigationFragment is the destination
 * currently shown.
 */
private fun navHost(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
