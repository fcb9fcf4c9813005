/*
 * Runs the search suggestion screen: each edit in the search box is written into the view model's
 * searchQuery, and the fragment renders the view state and suggestion list that the view model
 * emits back. Suggestion taps, the keyboard's search action and voice input all submit a query
 * through loadSearchQuery. That method either returns to a search screen already on the back stack
 * and hands it the query as a fragment result, or opens a new search screen with the query as its
 * argument. The binding exists only between onCreateView and onDestroyView, so every listener that
 * touches it depends on the view being alive.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.R
import com.talnefen.involtago.databinding.FragmentSuggestionBinding
import com.talnefen.involtago.ui.adapter.OnAppendQueryClick
import com.talnefen.involtago.ui.adapter.OnDeleteRecentClick
import com.talnefen.involtago.ui.adapter.OnViewHolderClick
import com.talnefen.involtago.ui.adapter.SuggestionAdapter
import com.talnefen.involtago.util.extension.getViewModelFactory
import com.talnefen.involtago.util.extension.gone
import com.talnefen.involtago.util.extension.hideKeyboard
import com.talnefen.involtago.util.extension.showKeyboard
import com.talnefen.involtago.util.extension.showToast
import com.talnefen.involtago.util.extension.visible
import com.talnefen.involtago.viewmodel.suggestion.SuggestionViewModel
import com.talnefen.involtago.viewmodel.suggestion.SuggestionViewState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SuggestionFragment : BaseFragment() {
    private var _binding: FragmentSuggestionBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws, so
     * late callbacks must not use it.
     */
    private val binding get() = _binding!!
    private val viewModel: SuggestionViewModel by viewModels { getViewModelFactory() }
    /**
     * Built with the fragment rather than the view, so one adapter is reused each time the view is
     * recreated.
     */
    private val suggestionAdapter: SuggestionAdapter =
        SuggestionAdapter { clickType ->
            when(clickType) {
                is OnViewHolderClick -> {
                    loadSearchQuery(clickType.suggestion.value)
                }
                is OnDeleteRecentClick -> {
                    viewModel.deleteRecentSuggestion(clickType.suggestion.value)
                }
                is OnAppendQueryClick -> {
                    // The trailing space lets the user type the next word at once, e.g. "kotlin"
                    // becomes "kotlin " with the cursor at index 7, after the space.
                    val query = clickType.suggestion.value + " "
                    binding.searchBox.run {
                        setText(query)
                        setSelection(query.length)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSuggestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearchBox()
        setupButtons()
        setupSuggestions()
        setOnVoiceQueryListener { voiceQuery ->
            loadSearchQuery(voiceQuery)
        }
        observeViewModel()
        setupKeyboardInsets()
        showKeyboard(binding.searchBox)
    }

    private fun setupSearchBox(): EditText = binding.searchBox.apply {
        // The stored query is restored before the watcher is attached, so this first setText does
        // not write back into the view model.
        setText(viewModel.searchQuery.value)

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Fires for typed text and for programmatic changes alike, such as the append click or
            // the clear button, so the view model always holds the box's full current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = viewModel.searchQuery.run { value = s.toString() }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadSearchQuery(v.text.toString())
            }
            // Returns true for every IME action, not only search, so the editor never falls back
            // to its default handling.
            true
        }
    }

    private fun setupButtons() = binding.apply {
        backButton.setOnClickListener {
            it.findNavController().popBackStack()
        }
        clearButton.setOnClickListener {
            searchBox.text.clear()
        }
        micButton.setOnClickListener {
            runVoiceSearch()
        }
    }

    private fun setupSuggestions() {
        // Each insertion jumps the list to position 0, so rows added at the top are not left above
        // the visible area.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.suggestionList.scrollToPosition(0)
            }
        }
        suggestionAdapter.registerAdapterDataObserver(observer)
        // The adapter outlives the view, so this observer and the list let go of it with the view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                suggestionAdapter.unregisterAdapterDataObserver(observer)
                binding.suggestionList.adapter = null
            }
        })
        binding.suggestionList.apply {
            adapter = suggestionAdapter
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun observeViewModel() {
        // Both collectors run in the view's lifecycle scope, so they are cancelled when the view
        // is destroyed and never touch a cleared binding.
        viewModel.viewState
            .onEach { state ->
                when (state) {
                    // Recent shows the mic button and the recent-queries label; Approach shows the
                    // clear button and its own label instead.
                    SuggestionViewState.Recent -> {
                        binding.clearButton.gone()
                        binding.micButton.visible()
                        binding.queriesInfo.setText(R.string.recent_queries)
                    }
                    SuggestionViewState.Approach -> {
                        binding.clearButton.visible()
                        binding.micButton.gone()
                        binding.queriesInfo.setText(R.string.approach_queries)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.suggestions
            .onEach { suggestions ->
                suggestionAdapter.submitList(suggestions)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupKeyboardInsets() {
        // Pads the bottom of the list by the keyboard's height so the last rows stay above it;
        // returning CONSUMED keeps these insets from passing on to the list's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.suggestionList) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.updatePadding(bottom = imeInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDestroyView() {
        hideKeyboard()
        // The view lifecycle has already reached ON_DESTROY at this point, so the observer in
        // setupSuggestions can still read binding before it is cleared here.
        _binding = null
        super.onDestroyView()
    }

    private fun loadSearchQuery(searchQuery: String) {
        // Blank covers both empty and whitespace-only text; for example, "   " shows a toast and
        // no navigation happens.
        if (searchQuery.isBlank()) {
            showToast(R.string.blank_query_error, Toast.LENGTH_SHORT)
            return
        }

        val navController = findNavController()
        // A non-inclusive pop succeeds only if fragmentSearch is already on the back stack; it
        // then becomes the top destination again and receives the query below as a result.
        val success = navController.popBackStack(R.id.fragmentSearch, false)

        if (success) {
            // The request key and the bundle key must match what the search screen listens for, or
            // the query is silently dropped.
            setFragmentResult(
                requestKey = SearchFragment.LOAD_SEARCH_RESULT_REQUEST_KEY,
                result = bundleOf(SearchFragment.SEARCH_QUERY_BUNDLE_KEY to searchQuery)
            )
        } else {
            // No search entry is on the stack, so a new one is opened and the query travels as its
            // navigation argument.
            val direction = MainGraphDirections.actionGlobalFragmentSearch(searchQuery)
            navController.navigate(direction, navOptions {
                anim {
                    enter = -1
                    exit = -1
                    popEnter = -1
                    popExit = -1
                }
            })
        }
    }
}
