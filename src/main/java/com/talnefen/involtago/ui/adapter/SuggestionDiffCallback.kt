package com.talnefen.involtago.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class SuggestionDiffCallback : DiffUtil.ItemCallback<Suggestion>() {

    /**
     * A suggestion is identified by its kind and its text, so a Recent and an Approach with the
     * same text are different items.
     */
    override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem == newItem
    }

    /**
     * The text is all a row shows, so items that are the same also have the same contents.
     */
    override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem == newItem
    }
}
