/*
 * Builds the NavDirections that move away from the search screen, each pairing an action id with a
 * Bundle of string arguments. The private data classes pack their fields into the Bundle under
 * fixed keys, while the global actions are delegated to MainGraphDirections. Callers reach all of
 * these only through the companion's factory functions.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.R

/**
 * The private constructor means this class is never instantiated and only groups the factories.
 */
class SearchFragmentDirections private constructor() {
  private data class ActionFragmentSearchToFragmentSuggestions(
    public val searchQuery: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_fragmentSearch_to_fragmentSuggestions

    /**
     * Even the empty-string default is stored, so the "searchQuery" key is always present for the
     * destination to read.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  private data class ActionFragmentSearchToSerpActivity(
    public val initialUrl: String = "",
    public val searchQuery: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_fragmentSearch_to_serpActivity

    /**
     * For example, initialUrl "" and searchQuery "cats" yield a Bundle holding both keys, with
     * initialUrl set to "".
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialUrl", this.initialUrl)
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  public companion object {
    public fun actionFragmentSearchToFragmentSuggestions(searchQuery: String = ""): NavDirections =
        ActionFragmentSearchToFragmentSuggestions(searchQuery)

    public fun actionFragmentSearchToSerpActivity(initialUrl: String = "", searchQuery: String = ""): NavDirections =
        ActionFragmentSearchToSerpActivity(initialUrl, searchQuery)

    /**
     * This action carries no arguments, so it needs only the action id.
     */
    public fun actionFragmentSearchToFragmentHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentSearch_to_fragmentHistory)

    /**
     * The global actions are delegated here so that callers can reach them through this class as
     * well.
     */
    public fun actionGlobalFragmentHome(): NavDirections = MainGraphDirections.actionGlobalFragmentHome()

    public fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSearch(initialQuery)

    public fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)

    public fun actionGlobalActivitySerp(initialUrl: String = "", searchQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalActivitySerp(initialUrl, searchQuery)
  }
}
