/*
 * Supplies the navigation directions used from the suggestions screen. Global actions are passed
 * through to MainGraphDirections, while the single local action wraps its query in a private
 * NavDirections value. Every factory returns a NavDirections object, and an empty string is the
 * default for each argument.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.R

/**
 * The private constructor blocks instances, so callers use only the companion's factory functions.
 */
class SuggestionFragmentDirections private constructor() {

    private data class ActionFragmentSuggestionsToFragmentSearch(
        val initialQuery: String = ""
    ) : NavDirections {

        override fun getActionId() = R.id.action_fragmentSuggestions_to_fragmentSearch

        /**
         * Packs the query under the key "initialQuery", which the destination must read by the
         * same key; an empty string is sent when no query was given.
         */
        override fun getArguments(): Bundle = Bundle().apply {
                putString("initialQuery", initialQuery)
            }
    }

    companion object {

        fun actionGlobalFragmentHome(): NavDirections = MainGraphDirections.actionGlobalFragmentHome()

        fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections =
            MainGraphDirections.actionGlobalFragmentSearch(initialQuery)

        fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections =
            MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)

        fun actionGlobalActivitySerp(
            initialUrl: String = "",
            searchQuery: String = ""
        ): NavDirections = MainGraphDirections.actionGlobalActivitySerp(initialUrl, searchQuery)

        fun actionFragmentSuggestionsToFragmentSearch(
            initialQuery: String = ""
        ): NavDirections = ActionFragmentSuggestionsToFragmentSearch(initialQuery)
    }

}
