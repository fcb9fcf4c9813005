/*
 * Main-frame load failures, told apart by internet connectivity.
 */
package com.talnefen.involtago.webview

enum class WebViewError {
    NO_INTERNET,
    PAGE_UNAVAILABLE
}
