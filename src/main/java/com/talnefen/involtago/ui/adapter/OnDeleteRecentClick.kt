/*
 * Event sent when the action button of a Recent suggestion is tapped.
 */
package com.talnefen.involtago.ui.adapter

import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class OnDeleteRecentClick(s: Suggestion) : SuggestionEvent(s)
