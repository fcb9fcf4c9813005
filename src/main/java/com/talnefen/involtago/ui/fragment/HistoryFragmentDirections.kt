/*
 * Builds the navigation requests the history screen hands to a NavController. Each private data
 * class pairs one action id with a Bundle of its string arguments. The companion functions are the
 * only way to create these requests, because all the constructors are private. The global actions
 * are passed through to MainGraphDirections, so they stay identical to the main graph's own.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.R

/**
 * The private constructor means this class is never created; callers use only the companion
 * functions.
 */
class HistoryFragmentDirections private constructor() {
  private data class ActionFragmentHistoryToFragmentSuggestions(
    val searchQuery: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentHistory_to_fragmentSuggestions

    /**
     * Each call builds a new Bundle, and it always holds the "searchQuery" key, holding an empty
     * string when no query was given.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  private data class ActionFragmentHistoryToFragmentSearch(
    val initialQuery: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentHistory_to_fragmentSearch

    /**
     * The key "initialQuery" must match the argument name the destination reads.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialQuery", this.initialQuery)
        return result
      }
  }

  private data class ActionFragmentHistoryToSerpActivity(
    val initialUrl: String = "",
    val searchQuery: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentHistory_to_serpActivity

    /**
     * Both keys are always written, even as empty strings, so the receiver never finds either one
     * missing.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("initialUrl", this.initialUrl)
        result.putString("searchQuery", this.searchQuery)
        return result
      }
  }

  companion object {
    fun actionFragmentHistoryToFragmentSuggestions(searchQuery: String = ""): NavDirections =
        ActionFragmentHistoryToFragmentSuggestions(searchQuery)

    fun actionFragmentHistoryToFragmentSearch(initialQuery: String = ""): NavDirections =
        ActionFragmentHistoryToFragmentSearch(initialQuery)

    fun actionFragmentHistoryToSerpActivity(initialUrl: String = "", searchQuery: String = ""):
        NavDirections = ActionFragmentHistoryToSerpActivity(initialUrl, searchQuery)

    /**
     * This delegates to MainGraphDirections, so the action id and arguments come from the shared
     * graph, not from this class.
     */
    fun actionGlobalFragmentHome(): NavDirections = MainGraphDirections.actionGlobalFragmentHome()

    fun actionGlobalFragmentSearch(initialQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSearch(initialQuery)

    fun actionGlobalFragmentSuggestions(searchQuery: String = ""): NavDirections =
        MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)

    fun actionGlobalActivitySerp(initialUrl: String = "", searchQuery: String = ""):
        NavDirections = MainGraphDirections.actionGlobalActivitySerp(initialUrl, searchQuery)
  }
}
