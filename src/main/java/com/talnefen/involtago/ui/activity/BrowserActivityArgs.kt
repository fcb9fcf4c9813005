/*
 * Carries a start URL and a search query, both strings, from a navigation call to its destination.
 * toBundle writes both keys. fromBundle and fromSavedStateHandle rebuild the object by the same
 * rule: a missing key gives an empty string, and a key that is present but holds null throws
 * IllegalArgumentException.
 */
package com.talnefen.involtago.ui.activity

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BrowserActivityArgs(
    val initialUrl: String = "",
    val searchQuery: String = ""
) : NavArgs {

    /**
     * Both keys are always written, so a bundle made here never falls back to the empty-string
     * default when it is read again.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("initialUrl", initialUrl)
        putString("searchQuery", searchQuery)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowserActivityArgs {
            // The class loader is set before any value is read, so the bundle is unpacked with
            // this app's loader.
            bundle.classLoader = BrowserActivityArgs::class.java.classLoader
            // For example, a bundle that holds only initialUrl "a" gives initialUrl "a" and
            // searchQuery "".
            return BrowserActivityArgs(
                initialUrl = if (bundle.containsKey("initialUrl")) {
                    bundle.getString("initialUrl")
                        ?: throw IllegalArgumentException("Argument \"initialUrl\" is marked as non-null but was passed a null value.")
                } else "",
                searchQuery = if (bundle.containsKey("searchQuery")) {
                    bundle.getString("searchQuery")
                        ?: throw IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value.")
                } else ""
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): BrowserActivityArgs {
            return BrowserActivityArgs(
                initialUrl = if (savedStateHandle.contains("initialUrl")) {
                    savedStateHandle["initialUrl"] ?: throw IllegalArgumentException("Argument \"initialUrl\" is marked as non-null but was passed a null value")
                } else "",
                searchQuery = if (savedStateHandle.contains("searchQuery")) {
                    savedStateHandle["searchQuery"] ?: throw IllegalArgumentException("Argument \"searchQuery\" is marked as non-null but was passed a null value")
                } else ""
            )
        }
    }
}
