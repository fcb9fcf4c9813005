package com.talnefen.involtago.ui.custom

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.talnefen.involtago.ui.adapter.HistoryAdapter

/**
 * Swipe-to-dismiss for the history cards. The list scrolls horizontally, and ItemTouchHelper never
 * starts a swipe along the scrolling axis, so a card is swiped away up or down. Dragging to reorder
 * is off.
 */
class HistoryItemTouchCallback(
	private val elevation: Float,
	private val adapter: HistoryAdapter
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN) {

	override fun onMove(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		target: RecyclerView.ViewHolder
	): Boolean = false

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		// A holder whose item is already gone from the adapter has no position to dismiss.
		val position = viewHolder.bindingAdapterPosition
		if (position != RecyclerView.NO_POSITION) {
			adapter.onSwipe(position)
		}
	}

	/**
	 * Lifts the card by the extra elevation while it moves, so it casts a shadow over its
	 * neighbours. clearView puts it back down.
	 */
	override fun onChildDraw(
		c: Canvas,
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		dX: Float,
		dY: Float,
		actionState: Int,
		isCurrentlyActive: Boolean
	) {
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
		viewHolder.itemView.translationZ = elevation
	}

	override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
		super.clearView(recyclerView, viewHolder)
		viewHolder.itemView.translationZ = 0f
	}
}
