/*
 * Shows history items in a horizontal row, each half the list's width and as tall as the screen's
 * aspect ratio allows, centered vertically with quarter-width padding at both ends.
 */
package com.talnefen.involtago.ui.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.math.min

class HistoryLayoutManager(context: Context) : LinearLayoutManager(context) {
	init {
		orientation = HORIZONTAL
	}

	override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
		val layoutParams = (child.layoutParams as ViewGroup.MarginLayoutParams)
		val metrics = child.context.resources.displayMetrics
		val screenRatio = 1f * metrics.heightPixels / metrics.widthPixels
		val width = width / 2 - layoutParams.marginStart - layoutParams.marginEnd
		// With a 1000 px list, 8 px margins and a 1080x2160 screen: width is 484, ratio is 2 and
		// height is 968, capped at the list height.
		val height = min(height, (width * screenRatio).toInt())
		if (child.width == width && child.height == height) return
		child.measure(
			View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
		)
	}

	/**
	 * The passed top and bottom are ignored; the child is centered on the list's vertical
	 * midpoint.
	 */
	override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
		val layoutParams = (child.layoutParams as ViewGroup.MarginLayoutParams)
		child.layout(
			left + layoutParams.marginStart,
			height / 2 - child.measuredHeight / 2,
			right - layoutParams.marginEnd,
			height / 2 + child.measuredHeight / 2
		)
	}

	// Quarter-width padding on both sides keeps a half-width item centered
	override fun getPaddingLeft() = width / 4

	override fun getPaddingRight() = width / 4
}
