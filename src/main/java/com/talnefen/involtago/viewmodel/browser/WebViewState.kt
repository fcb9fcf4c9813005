/*
 * Loading phases of the browser screen; BrowserViewModel starts in UNINITIALIZED and never sets it
 * again.
 */
package com.talnefen.involtago.viewmodel.browser

enum class WebViewState {
    UNINITIALIZED, LOADING, ERROR, FINISHED
}
