package com.talnefen.involtago.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * Behavior for an AppBarLayout above a NestedScrollingWebView. That WebView scrolls the page
 * itself and only then reports the scroll through dispatchNestedScroll; it never sends a
 * pre-scroll. The stock behavior collapses the bar only on pre-scroll, so here the distance the
 * WebView consumed moves the bar as a pre-scroll would: up collapses it, and down brings it back
 * as far as its scroll flags allow. Scroll the WebView could not consume is left to the stock
 * behavior, which expands the bar once the page is at its top.
 */
class WebViewAppBarBehavior(context: Context, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type)
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            type, consumed
        )
    }
}
