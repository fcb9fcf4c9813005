/*
 * Sealed, so a when over events can cover every subclass exhaustively.
 */
package com.talnefen.involtago.ui.adapter

import com.talnefen.involtago.viewmodel.suggestion.Suggestion

sealed class SuggestionEvent(val suggestion: Suggestion)
