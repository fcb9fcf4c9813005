/*
 * Tests the history screen with rows stored through the repository as the app stores them, each
 * with a small bitmap as its screenshot. Each test opens history from the bottom bar and waits
 * until the list has the expected number of cards both counted and laid out. The tests cover
 * newest-first order and card texts, swipe with undo, what a tap opens for each history type, and
 * clear all. Screenshot files outlive a removal until its snackbar times out, and are deleted only
 * then.
 */
package com.talnefen.involtago

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.ui.activity.BrowserActivity
import com.talnefen.involtago.ui.activity.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HistoryTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** A history row with its screenshot, stored as the app stores them. */
    private fun storePage(timestamp: Long, type: Int, query: String, url: String, title: String): String {
        val repository = AppRepository.getInstance(app)
        // A 40 by 80 bitmap; saveBitmap returns its path, and the !! fails the test if it could
        // not be written.
        val shot = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
        // The file name comes from the timestamp, so each row gets its own file.
        val path = repository.saveBitmap("${app.filesDir}/history", "serp_$timestamp.png", shot)!!
        runBlocking { repository.saveHistory(timestamp, query, url, title, path, type) }
        return path
    }

    private fun settle(done: () -> Boolean = { true }) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** MainActivity as launched, then the bottom navigation's History item. */
    private fun openHistory(cards: Int): Pair<MainActivity, RecyclerView> {
        val activity = launchMain().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_history
        fun list() = activity.findViewById<RecyclerView?>(R.id.history_list)
        // Both counts are awaited: the adapter may know the rows before the views exist, and card
        // needs a holder at each position.
        assertTrue(settle { list()?.adapter?.itemCount == cards && list()?.childCount == cards })
        return activity to list()!!
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no attached holder; the !!
     * turns that into a failure.
     */
    private fun card(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Depth first, returning the first shown TextView whose text equals the given text exactly;
     * hidden views are skipped.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** A finger drags the card up past half the list's height, as the item touch helper expects. */
    private fun swipeUp(list: RecyclerView, card: View) {
        // The drag starts at the card's centre.
        val x = (card.left + card.right) / 2f
        val y = (card.top + card.bottom) / 2f
        val start = SystemClock.uptimeMillis()
        // Offsets grow from small steps to large ones, and the UP repeats the last offset, so
        // release adds no movement. For a 600 px list they are 0, 20, 60, 240, 480, 480.
        val path = listOf(0f, 20f, 60f, list.height * 0.4f, list.height * 0.8f, list.height * 0.8f)
        path.forEachIndexed { i, dy ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                path.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // All events share one down time, 16 ms apart; y minus the offset moves the finger
            // upward.
            val event = MotionEvent.obtain(start, start + 16L * i, action, x, y - dy, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun historyShowsCardsNewestFirstAndASwipedCardComesBackWithUndo() {
        // Timestamps 1000 and 2000 put the second row first. The first row has no title, so its
        // card shows the query and the domain of its URL.
        storePage(1_000, History.TYPE_TALNEFEN_GO_PAGE, "cats", "https://search.example/search?q=cats", "")
        val shot = storePage(2_000, History.TYPE_WEB_BROWSER_PAGE, "cats", "https://example.org/tabby", "Tabby cats")
        val (activity, list) = openHistory(cards = 2)

        val texts = (0..1).map { p ->
            listOf(R.id.title, R.id.domain).map { card(list, p).findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf(listOf("Tabby cats", "example.org"), listOf("cats", "search.example")), texts)
        // The screenshot is loaded into the card after it is bound, so it is awaited.
        assertTrue(settle { card(list, 0).findViewById<ImageView>(R.id.screenshot).drawable != null })

        swipeUp(list, card(list, 0))
        assertTrue(settle { findText(activity.window.decorView, "Undo") != null })
        // The card leaves the adapter as soon as it is swiped, while the Undo snackbar shows.
        assertEquals(1, list.adapter!!.itemCount)
        assertNotNull(findText(activity.window.decorView, activity.getString(R.string.deleted_history_single_page)))

        findText(activity.window.decorView, "Undo")!!.performClick()
        assertTrue(settle { list.adapter!!.itemCount == 2 })
        // Five seconds of looper time let the snackbar time out; after undo, the screenshot file
        // must survive that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("Tabby cats", card(list, 0).findViewById<TextView>(R.id.title).text.toString())
        assertTrue(File(shot).exists())
    }

    @Test
    fun tappingACardReopensItsPageForType1AndItsQueryForType0() {
        storePage(1_000, History.TYPE_TALNEFEN_GO_PAGE, "cats", "https://search.example/search?q=cats", "")
        storePage(2_000, History.TYPE_WEB_BROWSER_PAGE, "kittens", "https://example.org/tabby", "Tabby cats")
        val (activity, list) = openHistory(cards = 2)

        // A web browser page, type 1, opens BrowserActivity with its URL and its query as extras.
        card(list, 0).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component?.className)
        assertEquals(listOf("https://example.org/tabby", "kittens"),
            listOf(page.getStringExtra("initialUrl"), page.getStringExtra("searchQuery")))

        // A search page, type 0, goes to the search screen with its query as initialQuery.
        card(list, 1).performClick()
        settle()
        val entry = navController(activity).currentBackStackEntry!!
        assertEquals(R.id.fragmentSearch, entry.destination.id)
        assertEquals("cats", entry.arguments?.getString("initialQuery"))
    }

    @Test
    fun clearAllEmptiesTheHistoryAndItsCommitDeletesTheScreenshots() {
        val shots = listOf(
            storePage(1_000, History.TYPE_WEB_BROWSER_PAGE, "", "https://example.org/a", "A"),
            storePage(2_000, History.TYPE_WEB_BROWSER_PAGE, "", "https://example.org/b", "B")
        )
        val (activity, list) = openHistory(cards = 2)

        activity.findViewById<View>(R.id.clear_all_button).performClick()
        // The plural message for two pages.
        val message = activity.resources.getQuantityString(R.plurals.deleted_history_pages, 2, 2)
        assertTrue(settle { findText(activity.window.decorView, message) != null })
        assertTrue(settle { list.adapter!!.itemCount == 0 && activity.findViewById<View>(R.id.empty_history).isVisible })
        // Until the snackbar times out, the files stay, so undo could still bring the cards back.
        assertTrue(shots.all { File(it).exists() })

        // The snackbar times out, which commits the removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(settle { shots.none { File(it).exists() } })

        // With the history empty, new search leads to the suggestions screen.
        activity.findViewById<View>(R.id.new_search_button).performClick()
        settle()
        assertEquals(R.id.fragmentSuggestions, navController(activity).currentDestination?.id)
    }
}
