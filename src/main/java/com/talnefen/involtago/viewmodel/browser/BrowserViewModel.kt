/*
 * Drives a WebView browser screen. setupWebView attaches a WebViewClient and a WebChromeClient,
 * and their callbacks push title, domain, progress and Event-wrapped signals into LiveData that
 * the UI observes. A single loadingState, changed only through changeLoadingState, emits show or
 * hide error events when it moves into or out of ERROR. When a page finishes without error,
 * addToHistory captures a scaled screenshot and stores it in the repository with the query, URL
 * and title. SavedStateHandle carries the query, the initial URL and the WebView state, which the
 * host stores through saveWebViewState and setupWebView restores.
 */
package com.talnefen.involtago.viewmodel.browser

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.ui.fragment.SearchErrorFragment
import com.talnefen.involtago.ui.fragment.SearchFragment
import com.talnefen.involtago.ui.fragment.TroubleFragment
import com.talnefen.involtago.util.NetworkUtil
import com.talnefen.involtago.util.extension.drawScaledOnBitmap
import com.talnefen.involtago.viewmodel.Event

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BrowserViewModel(
    private val repository: AppRepository,
    private val savedStateHandle: SavedStateHandle,
    application: Application
) : AndroidViewModel(application),
    FragmentResultListener {

    /**
     * Set right after addToHistory launches its work and never reset, so at most one history save
     * is attempted for this view model.
     */
    private var isHistoryAdded: Boolean = false

    /**
     * Starts as "" so a history entry saved before any title arrives still gets a non-null title.
     */
    private val _title = MutableLiveData("")
    val title: LiveData<String> = _title

    private val _domain = MutableLiveData<String>()
    val domain: LiveData<String> = _domain

    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    /**
     * Carries tel: links, which are posted here instead of being loaded in the WebView.
     */
    private val _callNumberEvent = MutableLiveData<Event<Uri>>()
    val callNumberEvent: LiveData<Event<Uri>> = _callNumberEvent

    private val _openUnknownUriEvent = MutableLiveData<Event<Uri>>()
    val openUnknownUriEvent: LiveData<Event<Uri>> = _openUnknownUriEvent

    /**
     * Payload comes from getLoadTrouble: TROUBLE_LOAD_FAILED_SERP when the network is up, -1 when
     * it is down.
     */
    private val _showErrorEvent = MutableLiveData<Event<Int>>()
    val showErrorEvent: LiveData<Event<Int>> = _showErrorEvent

    /**
     * The -1 payload only marks the signal and carries no data.
     */
    private val _hideErrorEvent = MutableLiveData<Event<Int>>()
    val hideErrorEvent: LiveData<Event<Int>> = _hideErrorEvent

    /**
     * Written only by changeLoadingState, so every transition goes through its event logic.
     */
    private val _loadingState = MutableLiveData(WebViewState.UNINITIALIZED)
    val loadingState: LiveData<WebViewState> = _loadingState

    private val _cancelLoadPageEvent = MutableLiveData<Event<Int>>()
    val cancelLoadPageEvent: LiveData<Event<Int>> = _cancelLoadPageEvent

    private val _reloadPageEvent = MutableLiveData<Event<Int>>()
    val reloadPageEvent: LiveData<Event<Int>> = _reloadPageEvent

    private val webViewClient = object : WebViewClientCompat() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat
        ) {
            // Only main-frame failures switch to ERROR, so a failing image or script does not show
            // the error screen.
            if (request.isForMainFrame) {
                changeLoadingState(WebViewState.ERROR)
            }
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            // HTTP errors are ignored
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url
            when (url?.scheme) {
                "tel" -> {
                    //Process number calling like telephone app
                    _callNumberEvent.value = Event(url)
                    return true
                }

                "https", "http" -> {
                    changeLoadingState(WebViewState.LOADING)
                    return false
                }

                else -> {
                    //Hand unknown scheme/uri over to the UI
                    _openUnknownUriEvent.value = Event(url)
                    return true
                }
            }
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            val domain = Uri.parse(url).authority
            domain?.let {
                _domain.value = it
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            // onPageFinished still fires for a page that failed; this guard keeps the state in
            // ERROR and keeps failed pages out of history.
            if (loadingState.value != WebViewState.ERROR) {
                // Pages on this API host return here without changing the state or being recorded.
                if (url.contains("https://api.search.example/")) {
                    return
                }
                println(url)

                changeLoadingState(WebViewState.FINISHED)

                // The blog and help pages count as finished but are never written to history.
                if (url != "https://search.example/blog"
                    && url != "https://search.example/help"
                ) {
                    addToHistory(view, url)
                }
            }
        }
    }

    private fun addToHistory(webView: WebView, currentUrl: String) {
        if (isHistoryAdded) {
            return
        }

        // The flag is set synchronously after this launch, before the coroutine runs, so a second
        // onPageFinished cannot start another save while this one is pending.
        viewModelScope.launch {
            val lastHistoryItem = repository.getLastHistory()
            // Skips a duplicate of the newest entry, for example reloading the URL that was saved
            // last.
            if (lastHistoryItem?.url == currentUrl) {
                return@launch
            }

            //SCREENSHOT CREATE
            viewModelScope.launch {
                // Stays null when the visual-state feature is unsupported, and then nothing is
                // saved.
                var bitmap: Bitmap? = null

                if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
                    // The callback fires once the WebView's current content is ready to draw; the
                    // WebView is then drawn scaled by SCALE_HISTORY_SCREENSHOT, and the coroutine
                    // resumes with that bitmap.
                    bitmap = suspendCancellableCoroutine { continuation ->
                        WebViewCompat.postVisualStateCallback(webView, 0L,
                            object : WebViewCompat.VisualStateCallback {
                                override fun onComplete(requestId: Long) {
                                    continuation.resume(webView.drawScaledOnBitmap(SearchFragment.SCALE_HISTORY_SCREENSHOT))
                                }
                            }
                        )
                    }
                }

                bitmap?.let {
                    // One timestamp serves both the file name and the history record, which links
                    // the screenshot to its entry.
                    val timeMillis = System.currentTimeMillis()
                    val historyDirPath = webView.context.filesDir.toString() + "/history"

                    val fileName = "serp_${timeMillis}.png"

                    // The file write and the database save run on Dispatchers.Default; a missing
                    // query falls back to "".
                    withContext(Dispatchers.Default) {
                        val screenshotPath = repository.saveBitmap(historyDirPath, fileName, it)
                        // A null path means the bitmap was not saved, so no history row is
                        // written.
                        if (screenshotPath != null) {
                            val query = savedStateHandle.get<String>(ARG_QUERY_SAVED_STATE_KEY) ?: ""

                            repository.saveHistory(
                                timeMillis,
                                query,
                                currentUrl,
                                title.value ?: "",
                                screenshotPath,
                                History.TYPE_WEB_BROWSER_PAGE
                            )
                        }
                    }
                }
            }
        }
        isHistoryAdded = true
    }

    private val webChromeClient = object : WebChromeClient() {
        // Progress is passed through as the WebView reports it, typically from 0 to 100.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            _progress.value = newProgress
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            _title.value = title
        }
    }

    /**
     * The saved WebView bundle takes priority over the initial URL, so a recreated screen returns
     * to its last page; if neither key is present, nothing is loaded.
     */
    fun setupWebView(view: WebView) {
        view.webViewClient = this.webViewClient
        view.webChromeClient = this.webChromeClient

        savedStateHandle.get<Bundle>(WEB_VIEW_SAVED_STATE_KEY)?.let { savedInstanceState ->
            val restoredState = view.restoreState(savedInstanceState)
            val currentUrl = restoredState?.currentItem?.url
            setDomainByUrl(currentUrl)
        } ?: run {
            //If there is no saved state - load by arguments
            savedStateHandle.get<String>(ARG_URL_SAVED_STATE_KEY)?.let { initialUrl ->
                view.loadUrl(initialUrl)
                setDomainByUrl(initialUrl)
            }
        }
    }

    /**
     * A null URL leaves the domain untouched; a URL with no authority clears it to "".
     */
    private fun setDomainByUrl(url: String?) {
        if (url == null) {
            return
        }
        val domain = Uri.parse(url).authority
        domain?.let {
            _domain.value = it
        } ?: run {
            //Set an empty string to clean up the text field
            _domain.value = ""
        }
    }

    fun saveWebViewState(view: WebView) {
        val outState = Bundle()
        val backForwardList = view.saveState(outState)
        // State is stored only when the back/forward list has entries, so an empty WebView does
        // not replace an earlier saved bundle.
        if (backForwardList != null && backForwardList.size > 0) {
            savedStateHandle[WEB_VIEW_SAVED_STATE_KEY] = outState
        }
    }

    fun onBackPressed() {
        // Going to LOADING here also hides the error screen when the state was ERROR.
        changeLoadingState(WebViewState.LOADING)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            SearchErrorFragment.KEY_RECONNECT -> {
                // Without a connection the reconnect request is ignored and the error stays
                // visible; otherwise the state moves to LOADING (which hides the error) before the
                // reload event.
                if (NetworkUtil.isInternetConnected(getApplication())) {
                    changeLoadingState(WebViewState.LOADING)
                    _reloadPageEvent.value = Event(-1)
                }
            }
        }
    }

    private fun changeLoadingState(newState: WebViewState) {
        val oldState = _loadingState.value
        // Repeating the current state does nothing, so two main-frame errors in a row show the
        // error once; ERROR to LOADING hides it, while FINISHED to LOADING sends no event.
        if (oldState != newState) {
            when(newState) {
                WebViewState.ERROR -> {
                    _showErrorEvent.value = Event(getLoadTrouble())
                }
                WebViewState.LOADING -> {
                    if (oldState == WebViewState.ERROR) {
                        _hideErrorEvent.value = Event(-1)
                    }
                }
                WebViewState.FINISHED -> {
                    //Nothing to do now
                }
                WebViewState.UNINITIALIZED -> {}
            }
            _loadingState.value = newState
        }
    }

    private fun getLoadTrouble(): Int {
        return if (NetworkUtil.isInternetConnected(getApplication())) {
            //Internet is available, the page failed for another reason
            TroubleFragment.TROUBLE_LOAD_FAILED_SERP
        } else {
            //Internet is away
            -1
        }
    }

}
