/*
 * Lays out one history item as a title line, a domain line under it, a 10 px gap and a screenshot
 * that fills the rest of the height. addView records the three children by id as they are added,
 * and onMeasure and onLayout then read them. All three must therefore be added before the first
 * measure pass, or the lateinit fields throw. A standalone View extension for exact measuring
 * follows the class.
 */
package com.talnefen.involtago.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.talnefen.involtago.R

class HistoryHolderLayout(context: Context, attributeSet: AttributeSet?) :
	FrameLayout(context, attributeSet) {

	private lateinit var txvDomain: TextView
	private lateinit var txvTitle: TextView
	private lateinit var imgScreenshot: View

	/**
	 * The casts assume the domain and title children are TextViews; children with other ids are
	 * added but not recorded.
	 */
	override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
		super.addView(child, index, params)
		when (child.id) {
			R.id.domain -> {
				txvDomain = child as TextView
			}
			R.id.screenshot -> {
				imgScreenshot = child
			}
			R.id.title -> {
				txvTitle = child as TextView
			}
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Sizes are taken as given, whatever the spec mode, and the same values are reported in
		// setMeasuredDimension.
		val width = MeasureSpec.getSize(widthMeasureSpec)
		val height = MeasureSpec.getSize(heightMeasureSpec)

		val contentWidth = width - paddingStart - paddingEnd
		val contentHeight = height - paddingTop - paddingBottom

		val metrics = txvTitle.paint.fontMetricsInt
		val metricsDom = txvDomain.paint.fontMetricsInt

		// Each text view is fixed to one line's height, bottom minus top of its font metrics: with
		// top -20 and bottom 5 that is 25 px.
		txvTitle.measure(
			MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(metrics.bottom - metrics.top, MeasureSpec.EXACTLY)
		)

		txvDomain.measure(
			MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(metricsDom.bottom - metricsDom.top, MeasureSpec.EXACTLY)
		)

		// Screenshot takes the height left below the two text lines and the 10 px gap
		imgScreenshot.measure(
			MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(
				contentHeight - txvTitle.measuredHeight - txvDomain.measuredHeight - 10,
				MeasureSpec.EXACTLY
			)
		)

		setMeasuredDimension(width, height)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		// Children are placed from this view's own padding and stacked top to bottom; the 10 px
		// gap here must match the one subtracted in onMeasure.
		val left = paddingStart
		var top = paddingTop

		txvTitle.layout(left, top, left + txvTitle.measuredWidth, top + txvTitle.measuredHeight)
		top += txvTitle.measuredHeight

		txvDomain.layout(left, top, left + txvDomain.measuredWidth, top + txvDomain.measuredHeight)
		top += txvDomain.measuredHeight + 10

		imgScreenshot.layout(
			left, top,
			left + imgScreenshot.measuredWidth,
			top + imgScreenshot.measuredHeight
		)
	}
}

fun View.measureExactly(width: Int, height: Int) = measure(
	View.MeasureSpec.makeMeasureSpec(
		width,
		View.MeasureSpec.EXACTLY
	),
	View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
)
