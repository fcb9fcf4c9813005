/*
 * Event sent when the action button of an Approach suggestion is tapped.
 */
package com.talnefen.involtago.ui.adapter

import com.talnefen.involtago.viewmodel.suggestion.Suggestion

class OnAppendQueryClick(s: Suggestion) : SuggestionEvent(s)
