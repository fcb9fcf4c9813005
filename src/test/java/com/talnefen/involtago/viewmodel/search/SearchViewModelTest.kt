/*
 * Drives SearchViewModel through query, tab, page-URL and back-press calls and checks the back
 * stack of BackStackSearchItem entries through searchEntity and loadUrlEvent. The tests expect
 * each getContentIfNotHandled read to consume the load event, so a later check sees only loads
 * requested since.
 */
package com.talnefen.involtago.viewmodel.search

import androidx.lifecycle.SavedStateHandle
import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SearchViewModelTest : AppTest() {

    @Test
    fun newEntriesArePushedOnceAndBackPopsThemThenCancelsPastTheFirst() {
        val vm = viewModel("kotlin")
        vm.onSearchQueryChanged("java")
        // Reselecting the current tab pushes nothing: the back presses go IMAGES, then java/ALL,
        // then kotlin/ALL.
        vm.onSearchTabChanged(SearchTab.ALL)
        vm.onSearchTabChanged(SearchTab.IMAGES)
        vm.assertShows("java", SearchTab.IMAGES)

        vm.onBackPressed()
        vm.assertShows("java", SearchTab.ALL)
        vm.onBackPressed()
        vm.assertShows("kotlin", SearchTab.ALL)
        // No cancel is raised while an earlier entry remains; only a press on the first entry sets
        // one.
        assertNull(vm.cancelSearchEvent.value)
        vm.onBackPressed()
        assertNotNull(vm.cancelSearchEvent.value?.getContentIfNotHandled())
    }

    @Test
    fun theTabChangeThatFollowsABackPopIsNotPushed() {
        val vm = viewModel("kotlin")
        vm.onSearchTabChanged(SearchTab.VIDEOS)
        vm.onBackPressed()
        vm.assertShows("kotlin", SearchTab.ALL)

        // The first tab change after a pop is expected to change nothing and load nothing; the
        // second one switches.
        vm.onSearchTabChanged(SearchTab.IMAGES)
        vm.assertShows("kotlin", SearchTab.ALL, reloaded = false)
        vm.onSearchTabChanged(SearchTab.IMAGES)
        vm.assertShows("kotlin", SearchTab.IMAGES)
    }

    @Test
    fun aQueryChangedInThePageUrlPushesANewEntry() {
        val vm = viewModel("kotlin")
        vm.assertShows("kotlin", SearchTab.ALL)
        // A URL whose q equals the current query pushes and loads nothing, and its images path
        // does not set the tab.
        vm.changeSearchQuery("https://search.example/webview/images?q=kotlin&uuid=u&vuid=s")
        vm.assertShows("kotlin", SearchTab.ALL, reloaded = false)

        // %20 decodes to a space, so the entry becomes "java 21" on tab ALL.
        vm.changeSearchQuery("https://search.example/webview/images?q=java%2021&uuid=u&vuid=s")
        vm.assertShows("java 21", SearchTab.ALL)
        vm.onBackPressed()
        vm.assertShows("kotlin", SearchTab.ALL)
    }

    /**
     * The tests expect the initialQuery saved-state value to open on (query, ALL).
     */
    private fun viewModel(query: String) = SearchViewModel(
        AppRepository.getInstance(RuntimeEnvironment.getApplication()),
        SavedStateHandle(mapOf("initialQuery" to query))
    )

    /** The entity shown and, when [reloaded], the one page load it asked for. */
    private fun SearchViewModel.assertShows(query: String, tab: SearchTab, reloaded: Boolean = true) {
        val item = BackStackSearchItem(query, tab)
        assertEquals(item, searchEntity.value)
        assertEquals(if (reloaded) item.url else null, loadUrlEvent.value?.getContentIfNotHandled())
    }
}
