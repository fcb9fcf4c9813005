/*
 * Callbacks an ExtendedWebView sends about loading, progress, errors and rendering, plus its
 * navigation decision.
 */
package com.talnefen.involtago.webview

import android.net.Uri
import android.webkit.WebView

interface WebViewController {
    fun onLoadFinished(view: WebView, url: String)
    fun onProgressChanged(progress: Int)
    fun isAllowUrlLoading(uri: Uri): Boolean
    fun onRenderComplete(view: WebView, url: String)
    fun onLoadStarted()
    fun onLoadError(error: WebViewError)
}
