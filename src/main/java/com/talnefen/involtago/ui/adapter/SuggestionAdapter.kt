/*
 * Lists search suggestions. Every holder is bound with its Suggestion and the single listener,
 * which receives each tap as a SuggestionEvent.
 */
package com.talnefen.involtago.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class SuggestionAdapter(
    private val listener: (SuggestionEvent) -> Unit
) : ListAdapter<Suggestion, SuggestionHolder>(SuggestionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder {
        return SuggestionHolder.from(parent)
    }

    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }
}
