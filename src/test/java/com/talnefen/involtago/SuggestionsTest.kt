/*
 * Checks the suggestions screen. It lists recent queries newest first and deletes one with its
 * cross. Typing switches the list to API suggestions, whose arrow appends the text. Clearing
 * restores the recent list, a blank query is refused with a toast, and spoken or tapped queries
 * open results. The last case is opened from results: there, back returns and the search key
 * reuses the existing results entry. Recent queries are stored before launch, with the clock moved
 * between inserts. Each wait goes through settle, which advances the main looper's clock.
 */
package com.talnefen.involtago

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnefen.involtago.ui.activity.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class SuggestionsTest : AppTest() {

    /** Also moves the device clock, which the debounce and the recent queries' times run on. */
    private fun settle(done: () -> Boolean) =
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() })

    /**
     * Only the rows currently laid out, in display order.
     */
    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.suggestion_list).run { (0 until childCount).map { getChildAt(it) } }

    private fun texts(a: Activity) = rows(a).map { it.findViewById<TextView>(R.id.suggestion).text.toString() }

    private fun openSuggestions(vararg recent: String): MainActivity {
        for (query in recent) {
            // Each insert is followed by a one-second clock advance, so "cats", "dogs", "owls" get
            // strictly increasing times and show in reverse.
            runBlocking { AppRepository.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdateRecentSuggestion(query) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val activity = launchMain().get()
        activity.findViewById<View>(R.id.search_box).performClick()
        settle { navController(activity).currentDestination?.id == R.id.fragmentSuggestions }
        return activity
    }

    @Test
    fun recentQueriesNewestFirstTheCrossDeletesOneAndATapOpensResults() {
        val activity = openSuggestions("cats", "dogs", "owls")
        settle { texts(activity) == listOf("owls", "dogs", "cats") }
        // Row 1 is "dogs". Its action button removes it, leaving ["owls", "cats"].
        rows(activity)[1].findViewById<View>(R.id.action_button).performClick()
        settle { texts(activity) == listOf("owls", "cats") }

        // Row 1 is now "cats", and tapping it passes that query on.
        rows(activity)[1].performClick()
        val nav = navController(activity)
        settle { nav.currentDestination?.id == R.id.fragmentSearch }
        assertEquals("cats", nav.currentBackStackEntry?.arguments?.getString("initialQuery"))
    }

    @Test
    fun typingListsTheApiSuggestionsTheArrowAppendsClearShowsRecentAndBlankOrSpokenQueries() {
        val activity = openSuggestions("cats")
        val box = activity.findViewById<EditText>(R.id.search_box)
        val info = activity.findViewById<TextView>(R.id.queries_info)
        box.setText("go to airp")
        settle { texts(activity) == listOf("go to airport") }
        // While text is typed, the header reads approach_queries. With the box empty, it reads
        // recent_queries.
        assertEquals(activity.getString(R.string.approach_queries), info.text.toString())
        rows(activity)[0].findViewById<View>(R.id.action_button).performClick()
        // The arrow copies the suggestion into the box and adds a trailing space.
        assertEquals("go to airport ", box.text.toString())

        activity.findViewById<View>(R.id.clear_button).performClick()
        settle { texts(activity) == listOf("cats") }
        assertEquals(activity.getString(R.string.recent_queries), info.text.toString())

        box.setText("   ")
        // A query of spaces only is refused with a toast, and the screen stays put.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(activity.getString(R.string.blank_query_error), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.clear_button).performClick()
        // Waiting for the recent list, which brings the mic back.
        settle { texts(activity) == listOf("cats") && activity.findViewById<View>(R.id.mic_button).isShown }
        activity.findViewById<View>(R.id.mic_button).performClick()
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("owls"))
        )
        val nav = navController(activity)
        settle { nav.currentDestination?.id == R.id.fragmentSearch }
        assertEquals("owls", nav.currentBackStackEntry?.arguments?.getString("initialQuery"))
    }

    @Test
    fun openedOnResultsBackReturnsThereAndTheSearchKeyHandsTheQueryToThem() {
        val activity = launchMain().get()
        val nav = navController(activity)
        nav.navigate(MainGraphDirections.actionGlobalFragmentSearch("cats"))
        settle { nav.currentDestination?.id == R.id.fragmentSearch }
        val results = nav.currentBackStackEntry
        activity.findViewById<View>(R.id.search_box).performClick()
        settle { nav.currentDestination?.id == R.id.fragmentSuggestions }
        activity.findViewById<View>(R.id.back_button).performClick()
        settle { nav.currentDestination?.id == R.id.fragmentSearch }

        activity.findViewById<View>(R.id.search_box).performClick()
        settle { nav.currentDestination?.id == R.id.fragmentSuggestions }
        assertTrue("reportEvent search_box_click_on_serp" in ShadowLog.getLogsForTag("AppMetrica").map { it.msg })
        val box = activity.findViewById<EditText>(R.id.search_box)
        assertEquals("cats", box.text.toString())
        box.setText("dogs")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle { activity.findViewById<TextView?>(R.id.txv_query)?.text?.toString() == "dogs" }
        // assertSame proves the new query was handed to the existing results entry rather than
        // pushed as a new one. Home stays directly below it.
        assertSame(results, nav.currentBackStackEntry)
        assertEquals(R.id.fragmentHome, nav.previousBackStackEntry?.destination?.id)
    }
}
