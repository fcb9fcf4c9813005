/*
 * Builds the app's view models from one shared repository, giving each the SavedStateHandle from
 * the saved-state base class when its constructor takes one. The create method checks the
 * requested class against each known type in turn. The first match wins, and an unmatched class
 * throws IllegalArgumentException.
 */
package com.talnefen.involtago.viewmodel.factory

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.viewmodel.browser.BrowserViewModel
import com.talnefen.involtago.viewmodel.history.HistoryViewModel
import com.talnefen.involtago.viewmodel.search.SearchViewModel
import com.talnefen.involtago.viewmodel.suggestion.SuggestionViewModel

class ViewModelFactory(
    private val appRepository: AppRepository,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    
    override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return when {
            // isAssignableFrom is also true when the requested class is a supertype of the listed
            // type, so a request for ViewModel itself is satisfied by the first branch.
            modelClass.isAssignableFrom(SuggestionViewModel::class.java) -> {
                SuggestionViewModel(appRepository, handle)
            }
            modelClass.isAssignableFrom(HistoryViewModel::class.java) -> {
                // HistoryViewModel is the only model built without the saved-state handle.
                HistoryViewModel(appRepository)
            }
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> {
                SearchViewModel(appRepository, handle)
            }
            modelClass.isAssignableFrom(BrowserViewModel::class.java) -> {
                // Only BrowserViewModel also receives the Application.
                BrowserViewModel(appRepository, handle, application)
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        } as T
    }
}
