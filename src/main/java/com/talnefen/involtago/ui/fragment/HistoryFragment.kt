/*
 * Shows the saved history list and routes taps by entry type: search entries go back to the search
 * screen or open it with the saved query, and web entries open a page activity. Removals come from
 * the view model as events, and each one shows an undo snackbar. The removal is committed only
 * when the snackbar closes by any means other than its action. All navigation goes through
 * navigateSafe, which skips actions that cannot be found or that lead to the current destination.
 * The binding exists only between onCreateView and onDestroyView, and the !! accesses rely on
 * that.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.talnefen.involtago.MetricaEvent
import com.talnefen.involtago.R
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.databinding.FragmentHistoryBinding
import com.talnefen.involtago.ui.adapter.HistoryAdapter
import com.talnefen.involtago.ui.custom.HistoryItemTouchCallback
import com.talnefen.involtago.ui.custom.HistoryLayoutManager
import com.talnefen.involtago.ui.custom.RecyclerBounceEffect
import com.talnefen.involtago.util.extension.getViewModelFactory
import com.talnefen.involtago.viewmodel.EventObserver
import com.talnefen.involtago.viewmodel.history.HistoryViewModel
import com.yandex.metrica.YandexMetrica

class HistoryFragment : Fragment() {

    private val viewModel by viewModels<HistoryViewModel> { getViewModelFactory() }

    private var viewDataBinding: FragmentHistoryBinding? = null

    /**
     * One handler object is shared by the layout binding and the list adapter, so taps in both
     * reach the same code.
     */
    private val clickHandlers = object : ClickHandlers {

        override fun onOpenHistoryClick(history: History) {
            when (history.historyType) {
                // Any other historyType is ignored.
                History.TYPE_TALNEFEN_GO_PAGE -> loadSearchQueryResult(history)
                History.TYPE_WEB_BROWSER_PAGE -> loadWebPage(history)
            }
        }

        override fun onClearHistoryClick(v: View) {
            viewModel.clearHistory()
        }

        override fun onNewSearchClick(v: View) {
            openNewSearch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = FragmentHistoryBinding.inflate(inflater, container, false).apply {
            this.viewmodel = viewModel
            this.lifecycleOwner = viewLifecycleOwner
            this.handlers = clickHandlers
        }
        // The recycler and observers need the binding, so they are set up only after it is
        // assigned.
        setupRecycler()
        setupObservers()
        return viewDataBinding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        viewDataBinding = null
        super.onDestroyView()
    }

    private fun setupObservers() {
        // Each delivered event carries the list of entries just removed and shows one undo
        // snackbar for them.
        viewModel.dismissHistoryEvent.observe(viewLifecycleOwner, EventObserver { removeList ->
            showUndoSnackBar(removeList)
        })
    }

    private fun showUndoSnackBar(removeList: List<History>) {
        // A single removal uses its own string. Otherwise the plural resource gets the count as
        // both quantity and format argument, for example 3 and 3.
        val message = if (removeList.size == 1) {
            resources.getString(R.string.deleted_history_single_page)
        } else {
            resources.getQuantityString(
                R.plurals.deleted_history_pages, removeList.size, removeList.size
            )
        }
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).apply {
            this.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            // Anchoring to the activity's bottom navigation places the snackbar above that bar.
            this.anchorView = requireActivity().findViewById(R.id.bottom_navigation)
            this.setActionTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorBlueTalnefenGo)
            )
            this.setAction(resources.getString(R.string.cancel_snackbar)) {
                // The scope passed is the activity's lifecycleScope, or null when the view's
                // context is not an AppCompatActivity.
                viewModel.restoreHistory((it.context as? AppCompatActivity)?.lifecycleScope, removeList)
            }
            this.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // DISMISS_EVENT_ACTION means undo was tapped. A timeout, a swipe or being
                    // replaced by another snackbar commits the removal instead.
                    if (event != DISMISS_EVENT_ACTION) {
                        viewModel.removeHistoryData(
                            (transientBottomBar?.context as? AppCompatActivity)?.lifecycleScope,
                            removeList
                        )
                    }
                }
            })
            this.show()
        }
    }

    fun loadSearchQueryResult(history: History) {
        findNavController().let { controller ->
            if (!controller.popBackStack(R.id.fragmentSearch, false)) {
                val action =
                    HistoryFragmentDirections.actionFragmentHistoryToFragmentSearch(history.query)
                findNavController().navigateSafe(action)
            } else {
                setFragmentResult(
                    SearchFragment.LOAD_SEARCH_RESULT_REQUEST_KEY,
                    bundleOf(SearchFragment.SEARCH_QUERY_BUNDLE_KEY to history.query)
                )
            }
        }
    }

    fun loadWebPage(history: History){
        findNavController().let { controller ->
            val action = HistoryFragmentDirections.actionFragmentHistoryToSerpActivity(
                history.url, history.query
            )
            controller.navigateSafe(action)
        }
    }

    private fun setupRecycler() {
        viewDataBinding!!.historyList.let { recycler ->
            val adapter = HistoryAdapter(viewModel, clickHandlers)
            // The dimension is passed as extra elevation to the touch callback that drives item
            // gestures.
            val callback = HistoryItemTouchCallback(
                resources.getDimension(R.dimen.elevation_history_item_additional), adapter
            )
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(recycler)
            recycler.layoutManager = HistoryLayoutManager(recycler.context)
            recycler.adapter = adapter
            recycler.edgeEffectFactory = RecyclerBounceEffect()
            // Fixed size lets item changes skip relayout of the RecyclerView itself.
            recycler.setHasFixedSize(true)
            recycler.itemAnimator?.apply {
                // Removed rows disappear at once, while added rows (for example restored by undo)
                // animate in over 150 ms.
                removeDuration = 0L
                addDuration = 150L
            }
        }
    }

    private fun openNewSearch() {
        findNavController().let { controller ->
            val action =
                HistoryFragmentDirections.actionFragmentHistoryToFragmentSuggestions()
            // The analytics event is reported only when navigation actually happened.
            if (controller.navigateSafe(action)) {
                YandexMetrica.reportEvent(MetricaEvent.CLICK_NEW_SEARCH_BUTTON_ON_HISTORY_SCREEN)
            }
        }
    }

    // Navigates only if the action is known and does not lead to the current destination
    private fun NavController.navigateSafe(directions: NavDirections): Boolean {
        // A destination-level action is preferred, with a fallback to the graph's global actions.
        val action: NavAction? = currentDestination?.getAction(directions.actionId)
            ?: graph.getAction(directions.actionId)
        // For example, if the action leads to the destination already shown, nothing is navigated
        // and false is returned.
        if (action != null && currentDestination?.id != action.destinationId) {
            navigate(directions)
            return true
        }
        return false
    }

    /**
     * Implemented by clickHandlers and used by the layout binding and HistoryAdapter.
     */
    interface ClickHandlers {

        fun onOpenHistoryClick(history: History)

        fun onClearHistoryClick(v: View)

        fun onNewSearchClick(v: View)
    }
}
