/*
 * Provides data binding adapters that push bound values into views: a history list into a
 * RecyclerView's adapter, an outline clip flag, app bar expansion when loading starts, and a
 * progress value.
 */
package com.talnefen.involtago.util

import android.os.Build
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.ui.adapter.HistoryAdapter
import com.talnefen.involtago.viewmodel.browser.WebViewState

@BindingAdapter("app:items")
fun setItems(listView: RecyclerView, items: List<History>?) {
    // A null list is ignored. The cast requires the RecyclerView to already have a HistoryAdapter.
    items?.let {
        (listView.adapter as HistoryAdapter).submitList(it)
    }
}

@BindingAdapter("android:clipToOutline")
fun setClipToOutline(view: ViewGroup, clipToOutline: Boolean) {
    view.clipToOutline = clipToOutline
}

@BindingAdapter("app:webViewStateListener")
fun setExpandController(view: AppBarLayout, state: WebViewState) {
    // Only LOADING expands the bar, with animation; other states leave it where it is.
    if (state == WebViewState.LOADING) {
        view.setExpanded(true, true)
    }
}

@BindingAdapter("app:progress")
fun setProgress(view: ProgressBar, newProgress: Int) {
    // The animated setProgress overload exists from API 24, so older versions set the value
    // without animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        view.setProgress(newProgress, true)
    }
    else view.progress = newProgress
}
