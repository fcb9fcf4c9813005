/*
 * Gives the browser screen its navigation actions by passing each call unchanged to
 * MainGraphDirections. The private constructor leaves only the companion functions to call.
 */
package com.talnefen.involtago.ui.activity

import androidx.navigation.NavDirections

import com.talnefen.involtago.MainGraphDirections

class BrowserActivityDirections private constructor() {
    companion object {
        fun actionGlobalFragmentHome(): NavDirections = MainGraphDirections.actionGlobalFragmentHome()

        fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections = MainGraphDirections.actionGlobalFragmentSearch(initialQuery)
        fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections = MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)

        /**
         * Both arguments default to empty strings, as do the query arguments of the two fragment
         * actions above.
         */
        fun actionGlobalActivitySerp(
            initialUrl: String = "",
            searchQuery: String = ""
        ): NavDirections = MainGraphDirections.actionGlobalActivitySerp(initialUrl, searchQuery)
    }
}
