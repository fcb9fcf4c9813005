/*
 * Saves and restores the search query through a Bundle under fixed keys.
 */
@file:JvmName("SuggestionViewModelKt")

package com.talnefen.involtago.viewmodel.suggestion

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.talnefen.involtago.ui.fragment.SuggestionFragmentArgs
import kotlinx.coroutines.flow.StateFlow

/**
 * Outer key: the provider's Bundle is stored in SavedStateHandle under this name.
 */
internal const val KEY_SEARCH_PROVIDER = "key_search_provider"

private const val KEY_SEARCH_QUERY = "key_search_query"

// Prefers the query saved by the provider, otherwise falls back to the navigation argument
internal fun SavedStateHandle.restoreSearchQuery(): String {
    return get<Bundle>(KEY_SEARCH_PROVIDER)?.getString(KEY_SEARCH_QUERY)
        ?: SuggestionFragmentArgs.fromSavedStateHandle(this).searchQuery
}

/**
 * Captures only the flow's current value, at the moment the provider is called.
 */
internal fun StateFlow<String>.saveSearchQuery(): Bundle {
    return bundleOf(KEY_SEARCH_QUERY to value)
}
