/*
 * Drives the suggestion screen from one query: an empty query shows recent suggestions, and any
 * other query shows debounced approach lookups. The query is restored at construction and saved
 * back through a provider registered in init, and both derived StateFlows start eagerly.
 */
package com.talnefen.involtago.viewmodel.suggestion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnefen.involtago.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SuggestionViewModel(
    private val repository: AppRepository,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Public and mutable, so edits pushed here re-evaluate viewState and the approach lookup.
     */
    val searchQuery = MutableStateFlow(savedState.restoreSearchQuery())

    /**
     * Example: "" maps to Recent and "ab" maps to Approach; Recent is the value before the first
     * emission.
     */
    val viewState: StateFlow<SuggestionViewState> = searchQuery.map { query ->
        if (query.isEmpty()) SuggestionViewState.Recent else SuggestionViewState.Approach
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SuggestionViewState.Recent
    )

    private val recentSuggestionsFlow = repository.getRecentSuggestionsFlow()

    /**
     * Emits only after the query stays unchanged for 300 ms, so rapid edits produce one lookup.
     */
    private val approachSuggestionsFlow = searchQuery.debounce(300).map {
        repository.getApproachSuggestions(it)
    }

    // Follows the flow that matches the current view state, dropping the previous one
    val suggestions: StateFlow<List<Suggestion>> = viewState.flatMapLatest {
        when (it) {
            SuggestionViewState.Recent -> recentSuggestionsFlow
            SuggestionViewState.Approach -> approachSuggestionsFlow
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    /**
     * The provider puts the current query into saved state, where restoreSearchQuery finds it
     * after recreation.
     */
    init {
        savedState.setSavedStateProvider(KEY_SEARCH_PROVIDER) {
            searchQuery.saveSearchQuery()
        }
    }

    /**
     * Runs in viewModelScope, so the delete is cancelled if the ViewModel is cleared first.
     */
    fun deleteRecentSuggestion(recentSuggestion: String) {
        viewModelScope.launch {
            repository.deleteRecentSuggestionByQuery(recentSuggestion)
        }
    }
}
