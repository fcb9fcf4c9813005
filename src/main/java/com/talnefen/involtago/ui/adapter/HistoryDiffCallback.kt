/*
 * Tells ListAdapter when two History rows are one entry and when a row needs rebinding.
 */
package com.talnefen.involtago.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.talnefen.involtago.database.entity.History

class HistoryDiffCallback : DiffUtil.ItemCallback<History>() {

    override fun areItemsTheSame(oldItem: History, newItem: History): Boolean {
        // Rows with equal timestamps count as the same entry, and only a changed url then triggers
        // a rebind.
        return oldItem.timestamp == newItem.timestamp
    }

    override fun areContentsTheSame(oldItem: History, newItem: History): Boolean {
        return oldItem.url == newItem.url
    }
}
