/*
 * Feeds History rows into a RecyclerView. Each holder is built by HistoryHolder.from and bound
 * with the view model, the row's entity and the click handlers, and a swipe passes the swiped row
 * to the view model for dismissal.
 */
package com.talnefen.involtago.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.ui.fragment.HistoryFragment
import com.talnefen.involtago.viewmodel.history.HistoryViewModel

class HistoryAdapter(
    private val viewModel: HistoryViewModel,
    private val clickHandlers: HistoryFragment.ClickHandlers
) : ListAdapter<History, HistoryHolder>(HistoryDiffCallback()) {

    init {
        // Scroll state is held back while the list is empty, so it is restored only once rows
        // exist.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        return HistoryHolder.from(parent)
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        holder.bind(viewModel, getItem(position), clickHandlers)
    }

    fun onSwipe(position: Int) {
        // The position must index the current list, because getItem throws when it is out of
        // range.
        val item = getItem(position)
        viewModel.dismissHistory(item)
    }
}
