/*
 * Extension helpers for URIs, progress bars, tab layouts and recycler views. The TabLayout helpers
 * map tab positions 0, 1 and 2 to SearchTab ALL, IMAGES and VIDEOS, and throw
 * NoSuchElementException for any other position.
 */
@file:JvmName("ExtensionsKt")

package com.talnefen.involtago

import android.net.Uri
import android.os.Build
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talnefen.involtago.viewmodel.search.SearchTab
import java.util.NoSuchElementException

/**
 * Opaque URIs such as mailto: would throw from getQueryParameter, so they give null, as a null
 * receiver does.
 */
fun Uri?.getSafeSearchQuery(): String? =
    if (this != null && isHierarchical) {
        getQueryParameter("q")
    } else {
        null
    }

fun ProgressBar.setProgressWithAnimation(newProgress: Int) {
    // The animated setProgress overload exists only from API 24 (N). Older devices set the value
    // without animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(newProgress, true)
    } else {
        progress = newProgress
    }
}

/**
 * Only new selections reach block. Reselecting the current tab and unselecting are ignored.
 */
inline fun TabLayout.doOnSearchTabChanged(
    crossinline block: (SearchTab) -> Unit
) = addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        block(
            when (tab.position) {
                0 -> SearchTab.ALL
                1 -> SearchTab.IMAGES
                2 -> SearchTab.VIDEOS
                else -> throw NoSuchElementException(
                    "The selected tab position does not match SearchTab positions"
                )
            }
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
})

var TabLayout.selectedSearchTab: SearchTab
    get() = when (selectedTabPosition) {
        0 -> SearchTab.ALL
        1 -> SearchTab.IMAGES
        2 -> SearchTab.VIDEOS
        else -> throw NoSuchElementException(
            "The selected tab position does not match SearchTab positions"
        )
    }
    set(value) {
        selectTab(
            getTabAt(
                when (value) {
                    SearchTab.ALL -> 0
                    SearchTab.IMAGES -> 1
                    SearchTab.VIDEOS -> 2
                }
            )
        )
    }

/**
 * Visits only the currently attached child views, not every adapter item. The reified cast throws
 * ClassCastException if any holder is not a T.
 */
inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.forEachVisibleHolder(action: (T) -> Unit) {
    (0 until childCount)
        .asSequence()
        .map { getChildAt(it) }
        .map { getChildViewHolder(it) as T }
        .forEach(action)
}
