/*
 * Drives the home screen on Robolectric. Each of its two info buttons must start BrowserActivity
 * with a fixed URL and a title string. The search box must open suggestions and log an analytics
 * event. After returning with back, the mic must start speech recognition, and the recognizer's
 * first result must open the results screen. Started intents are read through the activity's
 * shadow, and screen changes are awaited on the nav controller's current destination.
 */
package com.talnefen.involtago

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import com.talnefen.involtago.ui.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class HomeTest : AppTest() {

    @Test
    fun homeOpensBrowserPagesSuggestionsAndResultsForTheSpokenQuery() {
        val activity = launchMain().get()
        val nav = navController(activity)
        // Each button maps to its expected initialUrl and to the string resource expected as the
        // searchQuery extra.
        val pages = listOf(
            R.id.btn_how_to_work to ("https://search.example/help" to R.string.how_to_work),
            R.id.btn_talnefen_project to ("https://search.example/blog" to R.string.blog),
        )
        for ((button, page) in pages) {
            activity.findViewById<View>(button).performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so each pass reads only
            // the intent its own click started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component?.className)
            assertEquals(page.first, intent.getStringExtra("initialUrl"))
            assertEquals(activity.getString(page.second), intent.getStringExtra("searchQuery"))
        }

        activity.findViewById<View>(R.id.search_box).performClick()
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSuggestions })
        assertTrue("reportEvent search_box_click_on_home" in ShadowLog.getLogsForTag("AppMetrica").map { it.msg })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentHome })

        // The home view was made again on the way back; its mic still reaches the recognizer.
        activity.findViewById<View>(R.id.mic_button).performClick()
        // The for-result request is kept so that receiveResult can route the answer back to it.
        val voice = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.action)
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        assertEquals("ru-RU", voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        shadowOf(activity).receiveResult(
            voice, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("weather today", "whether today"))
        )
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.fragmentSearch })
        // Of the two recognizer results, only the first, "weather today", becomes the search's
        // initialQuery.
        assertEquals("weather today", nav.currentBackStackEntry?.arguments?.getString("initialQuery"))
    }
}
