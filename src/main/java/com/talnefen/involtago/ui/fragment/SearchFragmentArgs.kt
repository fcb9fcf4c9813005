/*
 * Holds the navigation arguments for the search screen: a single initialQuery string that defaults
 * to empty. It can be converted to a Bundle and rebuilt from a Bundle or a SavedStateHandle. A
 * missing key yields the default, while a key present with a null value throws
 * IllegalArgumentException, so a null query is never accepted.
 */
package com.talnefen.involtago.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
    val initialQuery: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("initialQuery", this.initialQuery)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Unparcels the bundle contents with this app's class loader.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __initialQuery : String?
            if (bundle.containsKey("initialQuery")) {
                __initialQuery = bundle.getString("initialQuery")
                // getString gives null when the key maps to null or to a value that is not a
                // String.
                if (__initialQuery == null) {
                    throw IllegalArgumentException("Argument \"initialQuery\" is marked as non-null but was passed a null value.")
                }
            } else {
                __initialQuery = ""
            }
            return SearchFragmentArgs(__initialQuery)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            val __initialQuery : String?
            if (savedStateHandle.contains("initialQuery")) {
                // Mirrors fromBundle, but reads from the saved state handle.
                __initialQuery = savedStateHandle["initialQuery"]
                if (__initialQuery == null) {
                    throw IllegalArgumentException("Argument \"initialQuery\" is marked as non-null but was passed a null value")
                }
            } else {
                __initialQuery = ""
            }
            return SearchFragmentArgs(__initialQuery)
        }
    }
}
