/*
 * Binds one suggestion row. The Suggestion's kind picks the leading drawable, the action button
 * icon and the event the button sends, while a tap on the row always sends OnViewHolderClick. Both
 * click listeners are replaced on every bind, so a recycled holder reports only its current item.
 */
package com.talnefen.involtago.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.HolderSuggestionBinding
import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class SuggestionHolder(
    private val binding: HolderSuggestionBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These fields hold the last resource ids applied, and both start at -1. The views are touched
     * only when a recycled holder switches kind.
     */
    private var suggestionDrawable = -1
    private var actionButtonIcon = -1

    private fun setSuggestionDrawable(value: Int) {
        if (suggestionDrawable != value) {
            // Only the start drawable is set, and the zeros leave top, end and bottom empty.
            binding.suggestion.setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

        suggestionDrawable = value
    }

    private fun setActionButtonIcon(value: Int) {
        if (actionButtonIcon != value) {
            binding.actionButton.setImageResource(value)
        }

        actionButtonIcon = value
    }

    fun bind(item: Suggestion, listener: (SuggestionEvent) -> Unit) {
        // This when is an expression with no else, so it compiles only while it covers every
        // Suggestion kind.
        val clickEvent = when (item) {
            is Suggestion.Approach -> {
                setSuggestionDrawable(R.drawable.ic_search_suggestion_txv)
                setActionButtonIcon(R.drawable.ic_arrow_add_to_query)
                OnAppendQueryClick(item)
            }
            is Suggestion.Recent -> {
                setSuggestionDrawable(R.drawable.ic_recent_txv)
                setActionButtonIcon(R.drawable.ic_clear_search_box)
                OnDeleteRecentClick(item)
            }
        }

        binding.suggestion.text = item.value

        binding.root.setOnClickListener {
            listener(OnViewHolderClick(item))
        }

        binding.actionButton.setOnClickListener {
            listener(clickEvent)
        }
    }

    companion object {

        fun from(parent: ViewGroup): SuggestionHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = HolderSuggestionBinding.inflate(inflater, parent, false)
            return SuggestionHolder(binding)
        }
    }
}
