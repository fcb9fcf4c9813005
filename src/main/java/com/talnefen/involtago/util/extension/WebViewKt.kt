/*
 * WebView helpers that apply force-dark settings only in night mode, and that suspend until
 * WebView's next visual state update before running a block. Each feature is checked through
 * WebViewFeature first, so unsupported WebView versions are skipped rather than called.
 */
package com.talnefen.involtago.util.extension

import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewCompat.VisualStateCallback
import androidx.webkit.WebViewFeature
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun WebView.setNightModeConfiguration(forceDarkMode: Int, forceDarkBehavior: Int) {
    val nightModeFlags = resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK

    // Outside night mode nothing is set, so any existing force-dark settings stay as they are.
    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, forceDarkMode)
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(settings, forceDarkBehavior)
        }
    }
}

@Suppress("BlockingMethodInNonBlockingContext")
suspend inline fun <T> WebView.runOnPostVisual(crossinline block: () -> T): T? {
    // When visual state callbacks are unsupported, block never runs and the result is null.
    return if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
        // block runs inside the callback, and its result resumes the coroutine; the requestId is
        // not checked.
        suspendCancellableCoroutine { continuation ->
            WebViewCompat.postVisualStateCallback(
                /* webview = */ this,
                /* requestId = */ 0L, /* callback = */
                VisualStateCallback { requestId ->
                    continuation.resume(block())
                })
        }
    } else {
        null
    }
}
