/*
 * Hosts a WebView page under a toolbar, leaving page logic to BrowserViewModel and reacting to its
 * loading state and one-shot events. onCreate binds the layout, then installs the app bar
 * behaviour, the observers, the WebView setup and the fragment result listener, in that order. The
 * view model asks for a dial, an external app, the error screen, a reload or an exit, and the
 * activity carries these out with intents, fragment transactions or WebView calls. WebView state
 * goes to the view model on save, and the WebView's pause, resume and destroy follow the
 * activity's lifecycle.
 */
package com.talnefen.involtago.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.ActivityBrowserBinding
import com.talnefen.involtago.ui.fragment.SearchErrorFragment
import com.talnefen.involtago.util.extension.getViewModelFactory
import com.talnefen.involtago.util.extension.invisible
import com.talnefen.involtago.util.extension.visible
import com.talnefen.involtago.viewmodel.EventObserver
import com.talnefen.involtago.viewmodel.browser.BrowserViewModel
import com.talnefen.involtago.viewmodel.browser.WebViewState
import com.talnefen.involtago.webview.WebViewAppBarBehavior

class BrowserActivity : AppCompatActivity() {

    /**
     * The view model outlives configuration changes, while the binding below is rebuilt on each
     * onCreate.
     */
    private val viewModel by viewModels<BrowserViewModel> { getViewModelFactory() }
    private lateinit var viewDataBinding: ActivityBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting lifecycleOwner lets LiveData used by the layout update the views, and viewmodel
        // exposes the view model to layout expressions.
        viewDataBinding = DataBindingUtil.setContentView<ActivityBrowserBinding>(this, R.layout.activity_browser).apply {
            viewmodel = viewModel
            lifecycleOwner = this@BrowserActivity
        }

        setSupportActionBar(viewDataBinding.toolbar)

        setupWebViewAppBarBehavior()
        setupObservers()
        setupWebView()
        setupTroubleListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView is handed to the view model before the superclass saves the bundle, so its
        // state is kept there and not in outState.
        viewModel.saveWebViewState(viewDataBinding.webView)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Remove error fragment before
        // restoring state of webView.
        removeErrorFragment()
        super.onRestoreInstanceState(savedInstanceState)
    }

    private fun setupWebViewAppBarBehavior() {
        val params = viewDataBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Replaces the app bar's behaviour with a WebViewAppBarBehavior built without attributes.
        params.behavior = WebViewAppBarBehavior(this, null)
    }

    private fun setupObservers() {
        viewModel.callNumberEvent.observe(this, EventObserver(::callNumber))
        viewModel.loadingState.observe(this) { loadingState ->
            if (loadingState == WebViewState.FINISHED) {
                viewDataBinding.webView.visible()
            }
        }
        viewModel.openUnknownUriEvent.observe(this, EventObserver(::tryToOpenUnknownSchemeInApp))
        viewModel.showErrorEvent.observe(this, EventObserver {
            // On an error the WebView is hidden and the error fragment takes over the body
            // container.
            viewDataBinding.webView.invisible()
            loadErrorFragment()
        })
        viewModel.hideErrorEvent.observe(this, EventObserver { removeErrorFragment() })
        viewModel.cancelLoadPageEvent.observe(this, EventObserver { cancelPageLoad() })
        viewModel.reloadPageEvent.observe(this, EventObserver { reloadPage() })
    }

    private fun setupWebView() {
        // The view model gets the WebView before the settings below are applied.
        viewModel.setupWebView(viewDataBinding.webView)
        // JavaScript and DOM storage are enabled, and zoom works by gesture only, because the
        // on-screen controls are hidden.
        viewDataBinding.webView.settings.apply {
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    private fun setupTroubleListeners() {
        // The view model receives results sent under KEY_RECONNECT. The key must match the
        // sender's, and the listener lives only while this activity does.
        supportFragmentManager.setFragmentResultListener(
            SearchErrorFragment.KEY_RECONNECT, this, viewModel
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_serp, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks every item as handled, including ids not listed here, so the
        // superclass never receives them.
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_copy -> copyLink()
            R.id.menu_share -> shareLink()
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        viewDataBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewDataBinding.webView.onResume()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, so nothing may use it afterwards.
        viewDataBinding.webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first walks the WebView history, telling the view model before goBack, and only
        // with no history left does the activity handle back itself.
        if (viewDataBinding.webView.canGoBack()) {
            viewModel.onBackPressed()
            viewDataBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadErrorFragment() {
        // allowStateLoss lets the commit run even after state was saved, for example when an error
        // event arrives late, but the change may then be lost on recreation.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.body_container, SearchErrorFragment::class.java, null, null)
        }
    }

    /**
     * Does nothing when the body container holds no fragment.
     */
    private fun removeErrorFragment() {
        (supportFragmentManager.findFragmentById(R.id.body_container) as SearchErrorFragment?)
            ?.run {
                supportFragmentManager.commit(allowStateLoss = true) {
                    remove(this@run)
                }
            }
    }

    private fun reloadPage() {
        viewDataBinding.webView.reload()
    }

    private fun cancelPageLoad() {
        // Cancelling a load closes the whole screen; it does not stop the WebView.
        finish()
    }

    private fun copyLink() {
        // With no url loaded yet, copy does nothing and shows no toast.
        val url = viewDataBinding.webView.url ?: return
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("link", url))
        Toast.makeText(this, R.string.link_has_been_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareLink() {
        val url = viewDataBinding.webView.url ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // Each intent here starts only when some activity resolves it, so a device with no
        // matching app ignores the request silently.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share_link)))
        }
    }

    private fun callNumber(url: Uri) {
        val intent = Intent(Intent.ACTION_DIAL, url)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun tryToOpenUnknownSchemeInApp(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}
