/*
 * Replaces the overscroll glow with motion of the list's items. Pulling past an edge shifts every
 * visible child's translationX, and releasing or flinging into the edge starts each holder's
 * overscrollAnim to carry the items back. Every child's holder must be a HistoryHolder, or the
 * casts throw.
 */
package com.talnefen.involtago.ui.custom

import android.graphics.Canvas
import android.os.SystemClock
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

import com.talnefen.involtago.ui.adapter.HistoryHolder

/**
 * Edge effect for a horizontal list of history items: overscroll shifts the items
 * and their spring animations bounce them back.
 */
class RecyclerBounceEffect : RecyclerView.EdgeEffectFactory() {
	override fun createEdgeEffect(rv: RecyclerView, direction: Int): EdgeEffect =
		object : EdgeEffect(rv.context) {
			// Pulling at the left edge moves items right and pulling at the right edge moves them
			// left; vertical directions are rejected.
			private val sign: Int =
				when (direction) {
					DIRECTION_LEFT -> 1
					DIRECTION_RIGHT -> -1
					else -> throw IllegalArgumentException(
						"RecyclerBounceEffect only support horizontal orientation"
					)
				}

			override fun onPull(deltaDistance: Float, displacement: Float) {
				val translationDiff = calculateOverscrollX(deltaDistance)
				val childCount = rv.childCount
				if (childCount <= 0) return
				for (i in 0 until childCount) {
					val child = rv.getChildAt(i)
					val holder = rv.getChildViewHolder(child) as HistoryHolder
					// Cancels any running return animation so it does not fight the manual shift.
					holder.overscrollAnim.cancel()
					child.translationX += translationDiff
				}
			}

			override fun onRelease() {
				val childCount = rv.childCount
				if (childCount <= 0) return
				for (i in 0 until childCount) {
					val child = rv.getChildAt(i)
					val holder = rv.getChildViewHolder(child) as HistoryHolder
					holder.overscrollAnim.start()
				}
			}

			override fun onAbsorb(velocity: Int) {
				val velocityDiff = calculateBounceVelocity(velocity)
				// One timestamp is shared, so every child's animation gets the same first frame.
				val frameTime = SystemClock.uptimeMillis()
				val childCount = rv.childCount
				if (childCount <= 0) return
				for (i in 0 until childCount) {
					val child = rv.getChildAt(i)
					val holder = rv.getChildViewHolder(child) as HistoryHolder
					val anim = holder.overscrollAnim
					anim.setStartVelocity(velocityDiff)
					anim.start()
					anim.doAnimationFrame(frameTime)
				}
			}

			// The shift is 0.40 of the list width per unit of pull: with a 1000 px list and
			// deltaDistance 0.05, items move 20 px.
			private fun calculateOverscrollX(deltaDistance: Float) =
				OVERSCROLL_TRANSLATION_MAGNITUDE * rv.width * deltaDistance * sign

			private fun calculateBounceVelocity(velocity: Int) =
				BOUNCE_TRANSLATION_MAGNITUDE * velocity * sign

			// Nothing is drawn and no further frames are requested.
			override fun draw(canvas: Canvas) = false

			override fun isFinished() = true

			override fun setSize(width: Int, height: Int) {}
		}

	companion object {
		private const val OVERSCROLL_TRANSLATION_MAGNITUDE = 0.40f
		private const val BOUNCE_TRANSLATION_MAGNITUDE = 1f
	}
}
