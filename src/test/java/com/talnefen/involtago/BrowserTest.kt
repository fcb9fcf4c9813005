/*
 * Tests the browser screen against Robolectric's WebView, with the tests playing the renderer's
 * part. A shadow named Renderer applies the laid-out frame and captures the visual state callback.
 * The tests call the WebView client and chrome client directly and complete that callback when the
 * app should go on. Covered are the toolbar title and domain, saving one history row with a
 * screenshot, copy and share, link handling by scheme, the error screen and its retry, restoring
 * pages after recreation, and passing a fling to a nested scrolling parent.
 */
package com.talnefen.involtago

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.ui.activity.BrowserActivity
import com.talnefen.involtago.ui.fragment.SearchErrorFragment
import com.talnefen.involtago.webview.NestedScrollingWebView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * Registers Renderer for every WebView the tests in this class create.
 */
@Config(shadows = [BrowserTest.Renderer::class])
class BrowserTest : AppTest() {

    /** What Robolectric's WebView leaves to the renderer: taking its laid-out frame, and the visual state callback. */
    @Implements(WebView::class)
    class Renderer : ShadowWebView() {
        @RealObject private lateinit var view: WebView
        /**
         * Stored when the app posts a visual state callback; tests set it back to null so that a
         * later null check only sees a new request.
         */
        var visualState: WebView.VisualStateCallback? = null

        @Implementation
        protected fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
            // directlyOn runs View's own setFrame, found by name with four primitive int
            // parameters, on the real WebView, so the frame from layout is applied.
            val int = Int::class.javaPrimitiveType
            return Shadow.directlyOn(view, View::class.java, "setFrame", from(int, l), from(int, t), from(int, r), from(int, b))
        }

        @Implementation
        protected fun postVisualStateCallback(requestId: Long, callback: WebView.VisualStateCallback) {
            // Only keeps the callback: onComplete runs when a test calls it, never by itself.
            visualState = callback
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** BrowserActivity with the intent the nav action actionGlobalActivitySerp builds. */
    private fun startBrowser(url: String, query: String = "", state: Bundle? = null): ActivityController<BrowserActivity> {
        // Arguments come from the generated nav directions, so the extras carry the same keys the
        // app's own navigation would put there.
        val args = MainGraphDirections.actionGlobalActivitySerp(initialUrl = url, searchQuery = query).arguments
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, Intent(app, BrowserActivity::class.java).putExtras(args))
        // setup with a bundle runs the lifecycle with restored state, as when the system recreates
        // the activity; settle lets startup work finish before the test goes on.
        return (if (state == null) controller.setup() else controller.setup(state)).also { settle() }
    }

    private fun BrowserActivity.webView() = findViewById<WebView>(R.id.web_view)
    private fun renderer(webView: WebView) = Shadow.extract<Renderer>(webView)

    /**
     * A host lookup failure, used for both a sub-resource error and a main-frame error.
     */
    private val failure = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    /** Runs the main looper with its clock (bindings, animations) until [done]. */
    private fun settle(done: () -> Boolean = { true }) = idleUntil {
        // idleFor moves the looper clock 20 ms per round, so delayed posts such as animations run;
        // idleUntil still gives up after its real-time timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** The device has an app that takes these intents. */
    private fun installHandler(filter: IntentFilter) {
        // A component of another app; the default category is added because startActivity adds
        // CATEGORY_DEFAULT to implicit intents when resolving them.
        val component = ComponentName("org.example.handler", "org.example.handler.Handler")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Reads the repository on the test thread, blocking until the query returns.
     */
    private fun lastHistory(): History? = runBlocking { AppRepository.getInstance(app).getLastHistory() }

    @Test
    fun browserLoadsThePageShowsItInTheToolbarSharesItAndSavesItToHistory() {
        val url = "https://example.org/cats"
        val activity = startBrowser(url, "cats").get()
        val webView = activity.webView()
        val renderer = renderer(webView)
        // The initial URL from the intent has gone to the WebView during setup.
        assertEquals(url, renderer.lastLoadedUrl)

        renderer.webChromeClient.onReceivedTitle(webView, "All about cats")
        renderer.webViewClient.onPageFinished(webView, url)
        // The app asks for a visual state callback only after the finished page; waiting for it
        // makes the toolbar check come after the title and the page are handled.
        settle { renderer.visualState != null }
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("All about cats" to "example.org", toolbar.title to toolbar.subtitle)
        // Completing the callback lets the app capture the page, and only then does a history row
        // appear.
        renderer.visualState!!.onComplete(0)
        assertTrue(settle { lastHistory() != null })
        val saved = lastHistory()!!
        assertEquals(listOf(url, "cats", "All about cats", History.TYPE_WEB_BROWSER_PAGE),
            listOf(saved.url, saved.query, saved.title, saved.historyType))
        // The saved screenshot file has content, so the WebView was drawn with a real size.
        assertTrue(File(saved.screenshotPath).length() > 0)

        shadowOf(activity).clickMenuItem(R.id.menu_copy)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.link_has_been_copied), ShadowToast.getTextOfLatestToast())

        installHandler(IntentFilter(Intent.ACTION_SEND, "text/plain"))
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        // Share starts a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        assertEquals(url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun webLinksLoadInPlaceWithProgressWhileTelAndOtherSchemesGoToTheSystem() {
        val activity = startBrowser("https://example.org/").get()
        val webView = activity.webView()
        val client = renderer(webView).webViewClient
        val progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar)

        // false means the WebView loads the https link itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.org/next")))
        renderer(webView).webChromeClient.onProgressChanged(webView, 40)
        settle()
        assertTrue(progressBar.isVisible)
        assertEquals(40, progressBar.progress)
        assertNull(shadowOf(activity).nextStartedActivity)

        installHandler(IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") })
        installHandler(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        // Each scheme is paired with the action the started intent must carry; the link must come
        // through unchanged as its data.
        for ((link, action) in listOf("tel:+15550100" to Intent.ACTION_DIAL, "market://details?id=a.b" to Intent.ACTION_VIEW)) {
            assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
            settle()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(action to link, started.action to started.dataString)
        }
    }

    @Test
    fun mainFrameFailureShowsTheErrorScreenAndTryAgainReloadsOnceOnline() {
        val url = "https://example.org/down"
        val activity = startBrowser(url).get()
        val webView = activity.webView()
        val client = renderer(webView).webViewClient
        fun errorScreen() = activity.supportFragmentManager.findFragmentById(R.id.body_container) as? SearchErrorFragment

        // A failed sub-resource is not a failed page: the error screen stays away.
        client.onReceivedError(webView, request("https://example.org/logo.png", mainFrame = false), failure)
        settle()
        assertNull(errorScreen())

        client.onReceivedError(webView, request(url), failure)
        // A page that finishes after a main-frame error keeps the WebView hidden and asks for no
        // visual state, so nothing is saved to history.
        client.onPageFinished(webView, url)
        settle()
        val tryAgain = errorScreen()!!.requireView().findViewById<View>(R.id.btn_try_again)
        assertFalse(webView.isVisible)
        assertNull(renderer(webView).visualState)

        setOnline(false)
        tryAgain.performClick()
        settle()
        // reloadInvocations counts WebView.reload calls; while offline, try again does not reload.
        assertEquals(0, renderer(webView).reloadInvocations)

        setOnline(true)
        tryAgain.performClick()
        settle()
        assertEquals(1, renderer(webView).reloadInvocations)
        assertNull(errorScreen())
        // The reloaded page finishing is what shows the WebView again.
        client.onPageFinished(webView, url)
        settle()
        assertTrue(webView.isVisible)
    }

    @Test
    fun onlyTheFirstFinishedPageOtherThanHelpOrBlogIsSaved() {
        val webView = startBrowser("https://search.example/blog").get().webView()
        val renderer = renderer(webView)

        // The blog and help pages of search.example finish without a visual state request, so
        // neither is saved.
        renderer.webViewClient.onPageFinished(webView, "https://search.example/blog")
        renderer.webViewClient.onPageFinished(webView, "https://search.example/help")
        settle()
        assertNull(renderer.visualState)

        renderer.webViewClient.onPageFinished(webView, "https://example.org/one")
        settle { renderer.visualState != null }
        renderer.visualState!!.onComplete(0)
        assertTrue(settle { lastHistory() != null })
        // Cleared so the next check sees only a new request.
        renderer.visualState = null

        renderer.webViewClient.onPageFinished(webView, "https://example.org/two")
        settle()
        assertNull(renderer.visualState)
        assertEquals("https://example.org/one", lastHistory()!!.url)
    }

    @Test
    fun recreatedScreenRestoresItsPagesAndBackWalksThemBeforeClosing() {
        val (first, second) = "https://example.org/first" to "https://second.example/page"
        val controller = startBrowser(first)
        val webView = controller.get().webView()
        // pushEntryToHistory fills the WebView's back list as loading each page would.
        renderer(webView).pushEntryToHistory(first)
        assertFalse(renderer(webView).webViewClient.shouldOverrideUrlLoading(webView, request(second)))
        renderer(webView).pushEntryToHistory(second)

        val state = Bundle()
        // The saved bundle is handed to a new activity, so the WebView state is restored from it.
        controller.pause().stop().saveInstanceState(state).destroy()
        val activity = startBrowser(first, state = state).get()
        assertEquals(second, activity.webView().url)
        assertEquals("second.example", activity.findViewById<Toolbar>(R.id.toolbar).subtitle)

        // Back first steps back in the WebView; only at the first page does it finish the
        // activity.
        activity.onBackPressed()
        assertEquals(first, activity.webView().url)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFlingReachesTheNestedParentInTheDirectionThePageScrolls() {
        var flungY = 0f
        // A parent that accepts every nested scroll and records the fling velocity it is offered.
        val parent = object : FrameLayout(app) {
            override fun onStartNestedScroll(child: View, target: View, axes: Int) = true
            override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean) =
                true.also { flungY = velocityY }
        }
        val webView = NestedScrollingWebView(app).also(parent::addView)
        // A fast swipe up, which scrolls the page down: a positive scroll velocity.
        val actions = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        for ((i, action) in actions.withIndex()) {
            // Events are 10 ms apart and y goes 900, 700, 500, 300: the finger moves up 200 px per
            // step, about 20000 px a second.
            webView.onTouchEvent(MotionEvent.obtain(0, i * 10L, action, 100f, 900f - i * 200, 0))
        }
        // A positive velocityY reaching the parent shows the fling went the way the page scrolls.
        assertTrue(flungY > 0)
    }
}
