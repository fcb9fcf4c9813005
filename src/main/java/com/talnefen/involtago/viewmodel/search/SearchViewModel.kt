/*
 * Drives a WebView search screen: it keeps a stack of query-and-tab entries, turns user and page
 * events into pushes or pops on that stack, and tells the view which URL to load through one-shot
 * Event LiveData. The webViewHandler callbacks feed load progress and state back in and send
 * outside links to a browser event. After each finished render, they record a history screenshot
 * and adopt the page's own q parameter as the current query. The stack and the list of recorded
 * history ids are saved through a SavedStateHandle provider and restored in init before the first
 * URL is emitted. _backState links popFromBackStack to the next onSearchTabChanged call, so a tab
 * change reported after Back does not push again.
 */
package com.talnefen.involtago.viewmodel.search

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.EVENT_PARAM_TAB
import com.talnefen.involtago.EVENT_SWITCH_TO_TAB
import com.talnefen.involtago.EVENT_VALUE_TAB_ALL
import com.talnefen.involtago.EVENT_VALUE_TAB_IMAGES
import com.talnefen.involtago.EVENT_VALUE_TAB_VIDEOS
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.getSafeSearchQuery
import com.talnefen.involtago.ui.fragment.SearchFragment
import com.talnefen.involtago.ui.fragment.SearchFragmentArgs
import com.talnefen.involtago.util.extension.drawScaledOnBitmap
import com.talnefen.involtago.viewmodel.Event
import com.talnefen.involtago.webview.WebViewController
import com.talnefen.involtago.webview.WebViewError
import com.yandex.metrica.YandexMetrica
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class SearchViewModel(
    internal val repository: AppRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Reads the shown entry's query; init sets _searchEntity in both branches, so the value is
     * present once construction ends.
     */
    val searchQuery get() = _searchEntity.value!!.searchQuery

    /**
     * True when the last Back moved to an entry with a different tab, so the tab change the view
     * then reports is not pushed as a new entry.
     */
    private var _backState: Boolean = false

    private val _searchEntity = MutableLiveData<BackStackSearchItem>()
    val searchEntity: LiveData<BackStackSearchItem> = _searchEntity

    private val _loadingState = MutableLiveData<LoadingState>(Uninitialized)
    val loadingState: LiveData<LoadingState> = _loadingState

    private val _loadingProgress = MutableLiveData<Int>()
    val loadingProgress: LiveData<Int> = _loadingProgress

    private val _loadUrlEvent = MutableLiveData<Event<String>>()
    val loadUrlEvent: LiveData<Event<String>> = _loadUrlEvent

    private val _navigateToWebBrowserEvent = MutableLiveData<Event<String>>()
    val navigateToWebBrowserEvent: LiveData<Event<String>> = _navigateToWebBrowserEvent

    private val _cancelSearchEvent = MutableLiveData<Event<Unit>>()
    val cancelSearchEvent: LiveData<Event<Unit>> = _cancelSearchEvent

    val webViewHandler = object : WebViewController {
        override fun isAllowUrlLoading(uri: Uri): Boolean {
            val url = uri.toString()
            // Only URLs under the search host load in place; any other URL is refused here and
            // handed to the browser event instead.
            return if (url.startsWith("https://api.search.example/click") || url.startsWith("https://api.search.example/")) {
                true
            } else {
                _navigateToWebBrowserEvent.value = Event(url)
                false
            }
        }

        override fun onProgressChanged(progress: Int) {
            _loadingProgress.value = progress
        }

        override fun onLoadStarted() {
            _loadingState.value = Loading
        }

        override fun onLoadFinished(view: WebView, url: String) {
            val state = _loadingState.value
            // A page that failed stays in Error, and a finish reported before progress reaches 100
            // leaves the state unchanged.
            if (state !is Error && view.progress == 100) {
                _loadingState.value = Finished
            }
        }

        override fun onLoadError(error: WebViewError) {
            _loadingState.value = Error
        }

        override fun onRenderComplete(view: WebView, url: String) {
            // History is recorded first, using the URL of the page just rendered; then that page's
            // query may replace the shown one.
            addToHistory(view, url)
            changeSearchQuery(url)
        }
    }

    /**
     * Entries in visit order; the last one is the entry on screen.
     */
    private val searchBackStack: MutableList<BackStackSearchItem>
    /**
     * Lowercased query ids already recorded in history, used to skip repeat captures.
     */
    internal val savedHistory: MutableList<String>

    init {
        val savedBundle = savedState.get<Bundle>(SEARCH_VM_PROVIDER_KEY)

        // No saved bundle means a fresh screen, so the stack starts from the navigation argument's
        // query.
        if (savedBundle == null) {
            val initialQuery = SearchFragmentArgs.fromSavedStateHandle(savedState).initialQuery
            searchBackStack = mutableListOf(BackStackSearchItem(initialQuery))
            savedHistory = ArrayList()
        } else {
            searchBackStack =
                savedBundle.getParcelableArrayList<BackStackSearchItem>(ENTITIES_BUNDLE_KEY) as MutableList<BackStackSearchItem>
            savedHistory = savedBundle.getStringArrayList(SAVED_HISTORY_BUNDLE_KEY) as MutableList<String>
        }
        // Expects a non-empty stack; its top is shown first, and its query is stored as a recent
        // suggestion.
        val initialBackStackItem = searchBackStack.last()
        addToRecent(initialBackStackItem.searchQuery)

        _searchEntity.value = initialBackStackItem
        _loadUrlEvent.value = Event(initialBackStackItem.url)

        // The provider runs at save time, so the bundle holds the stack and history as they are
        // then, not as they were in init.
        savedState.setSavedStateProvider(SEARCH_VM_PROVIDER_KEY) {
            return@setSavedStateProvider bundleOf(
                ENTITIES_BUNDLE_KEY to searchBackStack,
                SAVED_HISTORY_BUNDLE_KEY to savedHistory
            )
        }
    }

    fun onBackPressed() {
        // Back on the last entry empties the stack and cancels the search; for example, [A, B]
        // shows A, while [A] cancels.
        if (popFromBackStack().not()) {
            _cancelSearchEvent.value = Event(Unit)
        }
    }

    fun onSearchQueryChanged(query: String) = handleNewSearchQuery(query)

    fun changeSearchQuery(url: String) {
        // A URL without a q parameter gives null, which never equals the shown query, so it is
        // pushed as a single space on the ALL tab.
        val newQuery = Uri.parse(url).getQueryParameter("q")
        if (newQuery == searchQuery) {
            return
        }

        addToBackStack(newQuery ?: " ", SearchTab.ALL)
    }

    private fun addToBackStack(query: String, tab: SearchTab) {
        val newSearchItem = BackStackSearchItem(query, tab)
        // An item equal to the top is not pushed again, but it is still published and its URL
        // reloaded.
        if (newSearchItem != searchBackStack[searchBackStack.lastIndex]) {
            searchBackStack += newSearchItem
        }

        _searchEntity.value = newSearchItem
        _loadUrlEvent.value = Event(newSearchItem.url)
    }

    private fun popFromBackStack(): Boolean {
        // Drops the shown entry; on an already empty stack, nothing is removed and the method
        // returns false.
        searchBackStack.removeLastOrNull()

        return searchBackStack.lastOrNull()?.also {
            // Makes the next onSearchTabChanged skip its push, so showing the popped-to item does
            // not re-add an entry. Only a changed tab makes the tab layout report it.
            _backState = it.searchTab != _searchEntity.value?.searchTab
            _searchEntity.value = it
            _loadUrlEvent.value = Event(it.url)
        } != null
    }

    fun reloadSearchResult() {
        // Re-emits the top entry's URL without changing the stack; nothing happens once the stack
        // is empty.
        searchBackStack.lastOrNull()?.also {
            _searchEntity.value = it
            _loadUrlEvent.value = Event(it.url)
        }
    }

    private fun addToRecent(query: String) {
        // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { repository.insertOrUpdateRecentSuggestion(query) }
    }

    private fun handleNewSearchQuery(searchQuery: String) {
        // Resubmitting the shown query neither pushes nor records a recent suggestion, yet it
        // still clears _backState.
        if (searchQuery != this.searchQuery) {
            addToBackStack(searchQuery, SearchTab.ALL)
            addToRecent(searchQuery)
        }
        _backState = false
    }

    /**
     * Handle search tab selection.
     * Unless a back navigation is in progress, the current [searchQuery] with the chosen tab
     * is pushed to the back stack as a new [BackStackSearchItem].
     *
     * @param tab Search tab chosen
     */
    fun onSearchTabChanged(tab: SearchTab) {
        if (_backState.not()) {
            addToBackStack(searchQuery, tab)
        }
        _backState = false
        // Reported for every tab change, including one reported after Back.
        reportSwitchToTab(tab)
    }

    private fun reportSwitchToTab(tab: SearchTab) {
        val tabStr = when (tab) {
            SearchTab.ALL -> EVENT_VALUE_TAB_ALL
            SearchTab.IMAGES -> EVENT_VALUE_TAB_IMAGES
            SearchTab.VIDEOS -> EVENT_VALUE_TAB_VIDEOS
        }

        YandexMetrica.reportEvent(EVENT_SWITCH_TO_TAB, mapOf(EVENT_PARAM_TAB to tabStr))
    }

    private fun addToHistory(webView: WebView, url: String) {
        val urlUri = Uri.parse(url)
        // Lowercasing makes queries that differ only in case count as one history entry.
        val urlId = urlUri.getSafeSearchQuery()?.lowercase(Locale.getDefault())

        if (urlId.isNullOrEmpty() || savedHistory.contains(urlId)) {
            return
        }
        println("addToHistory")
        // The id is added before the delayed capture, so renders of the same query that arrive
        // meanwhile are skipped.
        savedHistory += urlId
        viewModelScope.launch {
            delay(200L)

            val bitmap = if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
                // Resumes once the WebView reports the state for request 0 drawn. The grandparent
                // view is then captured at SCALE_HISTORY_SCREENSHOT.
                suspendCancellableCoroutine<Bitmap?> {
                    WebViewCompat.postVisualStateCallback(
                        webView,
                        0
                    ) { _ ->
                        it.resume((webView.parent.parent as View).drawScaledOnBitmap(SearchFragment.SCALE_HISTORY_SCREENSHOT))
                    }
                }
            } else {
                // Without the visual state callback feature, no screenshot is taken.
                null
            }

            if (bitmap != null) {
                val currentTimestamp = System.currentTimeMillis()
                // The one timestamp serves as the history time and in the file name,
                // api_<millis>.png, under files/history.
                val screenshotPath = webView.context.filesDir.toString() + "/history"
                val snapshotName = "api_$currentTimestamp.png"

                // Writing the bitmap and the history row runs off the main thread.
                withContext(Dispatchers.Default) {
                    val fullScreenshotPath =
                        repository.saveBitmap(screenshotPath, snapshotName, bitmap)
                    // A failed write gives a null path, so no history row is saved, and the id
                    // stays in savedHistory.
                    if (fullScreenshotPath != null) {
                        repository.saveHistory(
                            currentTimestamp,
                            urlId,
                            url,
                            urlId,
                            fullScreenshotPath,
                            History.TYPE_TALNEFEN_GO_PAGE
                        )
                    }
                }
            } else {
                // Removing the id lets a later render of the same query try the capture again.
                savedHistory.remove(urlId)
            }
        }
    }
}
