/*
 * Reports a WebView's page lifecycle to an optional WebViewController. It sends load starts from
 * loadUrl, goBack and allowed link navigations, and it also sends progress, finished pages,
 * main-frame errors and a console message that marks rendering as done. The two clients are
 * installed once in init and read the controller only inside their callbacks, so a controller set
 * later still receives events. While the controller is null, events are dropped and every link
 * navigation reaching shouldOverrideUrlLoading is cancelled.
 */
package com.talnefen.involtago.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat

import com.talnefen.involtago.TalnefenGoApiHelper
import com.talnefen.involtago.util.NetworkUtil

// WebView on API 21-22 needs a fresh configuration context
private fun Context.getLollipopFixWebView(): Context {
    return if (Build.VERSION.SDK_INT in 21..22) {
        createConfigurationContext(Configuration())
    } else {
        this
    }
}

open class ExtendedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context.getLollipopFixWebView(), attrs, defStyleAttr) {

    init {
        setupWebViewController()
    }

    /**
     * Declared after init, so this null initializer runs after the clients are installed; that is
     * harmless because they only read the property when a callback fires.
     */
    var controller: WebViewController? = null

    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // Sent after super.loadUrl has queued the request, so the controller hears of the load
        // once it is already underway.
        controller?.onLoadStarted()
    }

    override fun goBack() {
        super.goBack()
        controller?.onLoadStarted()
    }

    private fun setupWebViewController() {
        webViewClient = object : WebViewClientCompat() {
            override fun onPageFinished(view: WebView, url: String) {
                controller?.onLoadFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Without a controller nothing is allowed, so every intercepted navigation is
                // cancelled.
                val isAllowed = controller?.isAllowUrlLoading(request.url) ?: false
                val isClickUrl = TalnefenGoApiHelper.isTalnefenGoClickUrl(request.url)
                // An allowed URL that the helper recognises as a click URL still loads, but
                // without an onLoadStarted notification.
                if (isAllowed && !isClickUrl) {
                    controller?.onLoadStarted()
                }
                // True cancels the navigation, so a refused URL never loads; false lets the
                // WebView load it itself.
                return !isAllowed
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                webResourceError: WebResourceErrorCompat
            ) {
                onError(request)
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                onError(request)
            }

            // Both network and HTTP errors come here, and only main-frame failures are reported; a
            // failing subresource such as an image is ignored. A main-frame HTTP 404 while
            // connected therefore becomes PAGE_UNAVAILABLE.
            private fun onError(request: WebResourceRequest) {
                val error = if (request.isForMainFrame) {
                    if (NetworkUtil.isInternetConnected(context)) {
                        WebViewError.PAGE_UNAVAILABLE
                    } else {
                        WebViewError.NO_INTERNET
                    }
                } else {
                    null
                }
                error?.let {
                    controller?.onLoadError(it)
                }
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                controller?.onProgressChanged(newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // An exact match on the page's console text is the only render signal.
                if (consoleMessage?.message() == "Render complete") {
                    // A null current URL is passed on as an empty string.
                    controller?.onRenderComplete(this@ExtendedWebView, url ?: "")
                }
                // False keeps the default console handling for every message, including the render
                // signal.
                return false
            }
        }
    }
}
