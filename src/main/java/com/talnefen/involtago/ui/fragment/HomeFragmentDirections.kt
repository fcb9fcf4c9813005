/*
 * Builds the navigation directions for leaving the home screen, each pairing an action id with the
 * arguments that action needs. The companion's factories return a private data class that puts one
 * string into a fresh Bundle, an ActionOnlyNavDirections for an action without arguments, or, for
 * global actions, the result of MainGraphDirections. The private constructor leaves the companion
 * as the only way in.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.R

class HomeFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding the same query compare equal.
   */
  private data class ActionFragmentHomeToFragmentSuggestions(
    val searchQuery: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentHome_to_fragmentSuggestions

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key must match the argument name the destination reads; with the default, an empty
        // string is stored, never null.
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  private data class ActionFragmentHomeToFragmentSearch(
    val initialQuery: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentHome_to_fragmentSearch

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialQuery", this.initialQuery)
        return result
      }
  }

  companion object {
    public fun actionFragmentHomeToFragmentSuggestions(searchQuery: String = ""): NavDirections =
        ActionFragmentHomeToFragmentSuggestions(searchQuery)

    /**
     * This action takes no arguments, so the id alone is enough.
     */
    public fun actionFragmentHomeToFragmentHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentHome_to_fragmentHistory)

    public fun actionFragmentHomeToFragmentSearch(initialQuery: String = ""): NavDirections =
        ActionFragmentHomeToFragmentSearch(initialQuery)

    /**
     * Global actions are forwarded to MainGraphDirections rather than built here.
     */
    public fun actionGlobalFragmentHome(): NavDirections = MainGraphDirections.actionGlobalFragmentHome()

    public fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSearch(initialQuery)

    public fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)

    public fun actionGlobalActivitySerp(initialUrl: String = "", searchQuery: String = ""):
        NavDirections = MainGraphDirections.actionGlobalActivitySerp(initialUrl, searchQuery)
  }
}
