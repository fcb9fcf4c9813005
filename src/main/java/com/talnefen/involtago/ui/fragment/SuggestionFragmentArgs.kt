/*
 * Converts the suggestion screen's single searchQuery argument between a Bundle or
 * SavedStateHandle and a typed value. If the key is absent, the constructor default is used.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SuggestionFragmentArgs(
    val searchQuery: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("searchQuery", this.searchQuery)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SuggestionFragmentArgs {
      bundle.classLoader = SuggestionFragmentArgs::class.java.classLoader
      val __searchQuery : String?
      if (bundle.containsKey("searchQuery")) {
        __searchQuery = bundle.getString("searchQuery")
        if (__searchQuery == null) {
          throw IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value.")
        }
      } else {
        __searchQuery = ""
      }
      return SuggestionFragmentArgs(__searchQuery)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SuggestionFragmentArgs {
      val __searchQuery : String?
      if (savedStateHandle.contains("searchQuery")) {
        __searchQuery = savedStateHandle["searchQuery"]
        if (__searchQuery == null) {
          throw IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value")
        }
      } else {
        __searchQuery = ""
      }
      return SuggestionFragmentArgs(__searchQuery)
    }
  }
}
