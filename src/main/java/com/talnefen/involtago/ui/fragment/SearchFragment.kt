/*
 * Shows search results in a WebView placed inside the fragment's body container, with
 * SearchViewModel driving it. New queries reach the view model from three sources: fragment
 * results from the parent, a reload request from the child error screen, and voice input. The view
 * model then emits loading state, progress and URL events, which this fragment renders. The
 * WebView outlives the view: it is created once, reattached to each new binding in onCreateView,
 * detached in onDestroyView and destroyed only in onDestroy. When a load fails or there is no
 * connection, an error fragment is swapped into the body; a new query, a reload or a state restore
 * removes it again.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.talnefen.involtago.MetricaEvent
import com.talnefen.involtago.TalnefenGoApiHelper
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.FragmentSearchBinding
import com.talnefen.involtago.setProgressWithAnimation
import com.talnefen.involtago.selectedSearchTab
import com.talnefen.involtago.util.NetworkUtil
import com.talnefen.involtago.util.extension.doOnBackPressed
import com.talnefen.involtago.util.extension.invisible
import com.talnefen.involtago.util.extension.navigateToHomeFragment
import com.talnefen.involtago.util.extension.navigateToSuggestionFragment
import com.talnefen.involtago.util.extension.navigateToWebBrowserActivity
import com.talnefen.involtago.util.extension.removeFromParent
import com.talnefen.involtago.util.extension.setNightModeConfiguration
import com.talnefen.involtago.util.extension.getViewModelFactory
import com.talnefen.involtago.util.extension.visible
import com.talnefen.involtago.viewmodel.EventObserver
import com.talnefen.involtago.viewmodel.search.Error
import com.talnefen.involtago.viewmodel.search.Finished
import com.talnefen.involtago.viewmodel.search.Loading
import com.talnefen.involtago.viewmodel.search.SearchTab
import com.talnefen.involtago.viewmodel.search.SearchViewModel
import com.talnefen.involtago.viewmodel.search.Uninitialized
import com.talnefen.involtago.webview.NestedScrollingWebView
import com.talnefen.involtago.webview.WebViewAppBarBehavior
import com.yandex.metrica.YandexMetrica
import java.util.NoSuchElementException

class SearchFragment : BaseFragment(), FragmentResultListener {

    private val viewModel by viewModels<SearchViewModel> { getViewModelFactory() }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    /**
     * Kept across view recreation so the loaded page survives. It is null before the first
     * onCreateView and after onDestroy.
     */
    private var _webView: NestedScrollingWebView? = null
    private val webView get() = _webView!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        // On view recreation the existing WebView is reused rather than rebuilt.
        if (_webView == null) {
            _webView = createSearchWebView()
        }
        // onDestroyView detached the WebView from the old body. addView would throw if it still
        // had a parent.
        binding.body.addView(webView)
        // Set WebView scrolling behavior
        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            WebViewAppBarBehavior(requireContext(), null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model decides what back does; its cancelSearchEvent, observed below, leads to
        // the home screen.
        doOnBackPressed { viewModel.onBackPressed() }

        setupViews()
        setupFragmentResultListeners()
        setupViewModelObservers()

        // Voice queries take the same path as a query arriving through a fragment result.
        setOnVoiceQueryListener(viewModel::onSearchQueryChanged)
    }

    private fun createSearchWebView(): NestedScrollingWebView {
        return NestedScrollingWebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            this.isFocusable = true
            this.isFocusableInTouchMode = true
            overScrollMode = View.OVER_SCROLL_NEVER
            // Routes this WebView's callbacks to the view model's handler.
            controller = viewModel.webViewHandler
            setNightModeConfiguration(2, 1)
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
                userAgentString = TalnefenGoApiHelper.getAndroidUserAgent(requireContext())
                // Lets a secure page load some insecure subresources instead of blocking them all.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The child FragmentManager recreates a saved error fragment on restore. Dropping it means
        // the error only shows again if a fresh Error state or a failed load asks for it.
        if (savedInstanceState != null) {
            removeErrorFragment()
        }
    }

    private fun setupViews() = with(binding) {
        searchBox.clipToOutline = true
        searchBox.setOnClickListener {
            // Passes the current query so the suggestion screen opens with it.
            navigateToSuggestionFragment(viewModel.searchQuery)
            YandexMetrica.reportEvent(MetricaEvent.CLICK_SEARCH_BOX_ON_SEARCH_RESULT_SCREEN)
        }
        micButton.setOnClickListener { runVoiceSearch() }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Maps tab index to SearchTab: 0 is ALL, 1 is IMAGES, 2 is VIDEOS. Any other
                // position throws, so a new tab needs a matching case here.
                val selectedTab = when (tab.position) {
                    0 -> SearchTab.ALL
                    1 -> SearchTab.IMAGES
                    2 -> SearchTab.VIDEOS
                    else -> throw NoSuchElementException("The selected tab position does not match SearchTab positions")
                }
                viewModel.onSearchTabChanged(selectedTab)
            }

            // Reselecting the current tab does not trigger a new search.
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    private fun setupFragmentResultListeners() {
        // LOAD comes through the parent manager from sibling screens; RELOAD comes from the child
        // error fragment. Both listeners are tied to viewLifecycleOwner, so results only arrive
        // while a view exists.
        parentFragmentManager.setFragmentResultListener(LOAD_SEARCH_RESULT_REQUEST_KEY, viewLifecycleOwner, this)
        childFragmentManager.setFragmentResultListener(RELOAD_SEARCH_RESULT_REQUEST_KEY, viewLifecycleOwner, this)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == LOAD_SEARCH_RESULT_REQUEST_KEY) {
            // The bundle must hold the query as a String under SEARCH_QUERY_BUNDLE_KEY. If it is
            // missing, the null fails the non-null cast.
            val searchQuery = result[SEARCH_QUERY_BUNDLE_KEY] as String
            viewModel.onSearchQueryChanged(searchQuery)
            removeErrorFragment()
        } else if (requestKey == RELOAD_SEARCH_RESULT_REQUEST_KEY) {
            viewModel.reloadSearchResult()
            removeErrorFragment()
        }
    }

    private fun setupViewModelObservers() {
        viewModel.searchEntity.observe(viewLifecycleOwner) { item ->
            binding.txvQuery.text = item.searchQuery
            binding.tabLayout.selectedSearchTab = item.searchTab
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Nothing is shown until the first load starts.
                Uninitialized -> Unit
                Loading -> {
                    binding.progressBar.visible()
                    webView.invisible()
                }
                Finished -> {
                    binding.progressBar.invisible()
                    webView.visible()
                }
                // Both the progress bar and the page are hidden, and the error fragment covers the
                // body.
                Error -> {
                    binding.progressBar.invisible()
                    webView.invisible()
                    loadErrorFragment()
                }
            }
        }
        viewModel.loadingProgress.observe(viewLifecycleOwner) { progress ->
            binding.progressBar.setProgressWithAnimation(progress)
        }
        viewModel.loadUrlEvent.observe(viewLifecycleOwner, EventObserver { searchUrl ->
            if (NetworkUtil.isInternetConnected(requireContext())) {
                webView.loadUrl(searchUrl)
                webView.visible()
            } else {
                webView.invisible()
                loadErrorFragment()
            }
        })
        // The result opens in a separate browser activity, which is also given the current query.
        viewModel.navigateToWebBrowserEvent.observe(viewLifecycleOwner, EventObserver { url ->
            navigateToWebBrowserActivity(url, viewModel.searchQuery)
            // report to AppMetrica
            YandexMetrica.reportEvent(MetricaEvent.OPEN_SEARCH_RESULT_SCREEN)
        })
        viewModel.cancelSearchEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToHomeFragment()
        })
    }

    override fun onPause() {
        // Pauses the WebView's extra processing while the fragment is not in the foreground;
        // onResume reverses this.
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onDestroyView() {
        // Detaching lets the retained WebView join the next binding's body without holding on to
        // the old view tree.
        webView.removeFromParent()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The only place the WebView is destroyed, matching its one-time creation in onCreateView.
        _webView?.destroy()
        _webView = null
        super.onDestroy()
    }

    private fun loadErrorFragment() {
        childFragmentManager.beginTransaction().apply {
            // Replace swaps only fragments in the body container; the WebView view stays in place
            // and is hidden by visibility.
            replace(R.id.body, SearchErrorFragment::class.java, null)
            // Allows the commit after state has been saved instead of throwing, though such a
            // change can then be lost.
            commitAllowingStateLoss()
        }
    }

    private fun removeErrorFragment() {
        // The body container is expected to hold, at most, the error fragment.
        val errorFragment = childFragmentManager.findFragmentById(R.id.body) as SearchErrorFragment?
        if (errorFragment != null) {
            childFragmentManager.beginTransaction().apply {
                remove(errorFragment)
                commitAllowingStateLoss()
            }
        }
    }

    companion object {
        const val LOAD_SEARCH_RESULT_REQUEST_KEY = "load_search_result"
        const val RELOAD_SEARCH_RESULT_REQUEST_KEY = "key_reconnect"
        const val SCALE_HISTORY_SCREENSHOT = 0.4f
        const val SEARCH_QUERY_BUNDLE_KEY = "search_query"
    }
}
