/*
 * Two view modes, chosen by whether the search query is empty.
 */
package com.talnefen.involtago.viewmodel.suggestion

sealed class SuggestionViewState {
    object Recent : SuggestionViewState()
    object Approach : SuggestionViewState()
}
