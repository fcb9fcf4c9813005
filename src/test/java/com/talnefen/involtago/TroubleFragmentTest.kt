/*
 * Checks TroubleFragment on its own, outside the app's navigation. host adds it with a trouble
 * code argument to a plain FragmentActivity themed like the app, and returns the activity with the
 * inflated view. One case registers listeners on the activity's fragment manager and checks that
 * the first and second buttons report the reload and cancel keys, in that order. The other walks
 * each of the four trouble codes and compares the title, description and both button labels with
 * the strings expected for it.
 */
package com.talnefen.involtago

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.talnefen.involtago.ui.fragment.TroubleFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class TroubleFragmentTest : AppTest() {

    /** The fragment hosted in a plain activity (with the app's theme), with [trouble] as its argument. */
    private fun host(trouble: Int): Pair<FragmentActivity, View> {
        // A plain FragmentActivity, so none of the app's own screens get involved.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views inflate under it.
        activity.setTheme(R.style.Theme_Involtago)
        val fragment = TroubleFragment().apply { arguments = bundleOf(TroubleFragment.ARG_TROUBLE to trouble) }
        // commitNow runs the transaction at once, so requireView can return the view straight
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads only the view's own visibility flag, not that of its parents.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun hostedTroubleScreenReportsTryAgainAndCancelAsFragmentResults() {
        val (activity, view) = host(TroubleFragment.TROUBLE_NO_CONNECTION_SERP)
        val results = mutableListOf<String>()
        for (key in listOf(TroubleFragment.KEY_RESULT_RELOAD_PAGE, TroubleFragment.KEY_RESULT_CANCEL_LOAD)) {
            activity.supportFragmentManager.setFragmentResultListener(key, activity) { k, _ -> results += k }
        }

        assertEquals(activity.getString(R.string.no_internet_title), view.text(R.id.trouble_title))
        // Both buttons and both dividers are visible for this trouble.
        assertEquals(listOf(true, true, true, true), listOf(R.id.btn0, R.id.div0, R.id.btn1, R.id.div1).map { view.shown(it) })
        view.findViewById<View>(R.id.btn0).performClick()
        view.findViewById<View>(R.id.btn1).performClick()
        // The first button sends the reload key and the second the cancel key. Each click adds its
        // key in order.
        assertEquals(listOf(TroubleFragment.KEY_RESULT_RELOAD_PAGE, TroubleFragment.KEY_RESULT_CANCEL_LOAD), results)
    }

    @Test
    fun eachTroubleShowsItsTitleDescriptionAndButtons() {
        val cases = mapOf(
            TroubleFragment.TROUBLE_NO_CONNECTION_SEARCH to
                listOf(R.string.no_internet_title, R.string.no_connection_search_desc, R.string.cancel_search),
            TroubleFragment.TROUBLE_NO_CONNECTION_SERP to
                listOf(R.string.no_internet_title, R.string.no_connection_serp_desc, R.string.cancel_loading),
            TroubleFragment.TROUBLE_LOAD_FAILED_SEARCH to
                listOf(R.string.page_cant_be_loaded_title, R.string.load_failed_search_desc, R.string.cancel_search),
            TroubleFragment.TROUBLE_LOAD_FAILED_SERP to
                listOf(R.string.page_cant_be_loaded_title, R.string.load_failed_serp_desc, R.string.cancel_loading)
        )
        for ((trouble, texts) in cases) {
            val (activity, view) = host(trouble)
            // For example, TROUBLE_NO_CONNECTION_SERP expects no_internet_title,
            // no_connection_serp_desc, try_again and cancel_loading. try_again is always the first
            // button.
            val expected = (texts.take(2) + R.string.try_again + texts[2]).map { activity.getString(it) }
            val shown = listOf(R.id.trouble_title, R.id.trouble_description, R.id.btn0, R.id.btn1).map { view.text(it) }
            // The message names the trouble code that failed.
            assertEquals("trouble $trouble", expected, shown)
        }
    }
}
