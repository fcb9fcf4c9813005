/*
 * Recognises click-tracking URLs and builds the WebView user agent by appending an app tag to the
 * system default.
 */
package com.talnefen.involtago

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings

object TalnefenGoApiHelper {

    fun isTalnefenGoClickUrl(uri: Uri): Boolean {
        val authority = uri.encodedAuthority
        val path = uri.encodedPath
        // Both parts must match exactly, so a port in the authority or a different path gives
        // false.
        return authority == "api.search.example" && path == URL_TALNEFEN_GO_PATH_CLICK
    }

    fun getAndroidUserAgent(context: Context): String {
        val defaultAgent = WebSettings.getDefaultUserAgent(context)
        return "$defaultAgent TalnefenGo/Android"
    }

}
