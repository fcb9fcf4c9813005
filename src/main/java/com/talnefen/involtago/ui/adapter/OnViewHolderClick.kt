/*
 * Event sent when a suggestion row itself is tapped, whatever its kind.
 */
package com.talnefen.involtago.ui.adapter

import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class OnViewHolderClick(s: Suggestion) : SuggestionEvent(s)
