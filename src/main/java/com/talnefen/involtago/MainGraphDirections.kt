/*
 * Builds the navigation directions for the app's global actions. Each companion factory returns
 * either a bare action or a private data class that pairs a fixed action id with a Bundle of
 * string arguments. The navigation component then reads getActionId and getArguments from the
 * result. The constructor is private, so only the companion's factories are used.
 */
package com.talnefen.involtago

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainGraphDirections private constructor() {
  private data class ActionGlobalFragmentSearch(
    val initialQuery: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_fragmentSearch

    /**
     * A fresh Bundle is built on every call, and the query is always written under "initialQuery",
     * even when the default is used.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialQuery", this.initialQuery)
        return result
      }
  }

  private data class ActionGlobalFragmentSuggestions(
    val searchQuery: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_fragmentSuggestions

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  private data class ActionGlobalActivitySerp(
    val initialUrl: String = "",
    val searchQuery: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_activitySerp

    /**
     * Both keys are always written, defaults included, so the destination finds each argument
     * present.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialUrl", this.initialUrl)
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  companion object {
    /**
     * Home takes no arguments, so the library's ActionOnlyNavDirections, with its empty bundle,
     * stands in for a private class.
     */
    fun actionGlobalFragmentHome(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragmentHome)

    fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections =
        ActionGlobalFragmentSearch(initialQuery)

    fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections =
        ActionGlobalFragmentSuggestions(searchQuery)

    fun actionGlobalActivitySerp(initialUrl: String = "", searchQuery: String = ""): NavDirections =
        ActionGlobalActivitySerp(initialUrl, searchQuery)
  }
}
