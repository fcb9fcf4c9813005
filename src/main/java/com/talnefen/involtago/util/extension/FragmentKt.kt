/*
 * Fragment helpers for building the view-model factory, showing and hiding the soft keyboard,
 * navigating through the main graph, handling back presses, showing toasts and observing LiveData.
 * navigateToDirection checks an action before using it, while the global-action helpers navigate
 * directly. Observers and back-press callbacks are bound to viewLifecycleOwner, so they need a
 * created view and stop when it is destroyed.
 */
package com.talnefen.involtago.util.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.talnefen.involtago.AppRepository
import com.talnefen.involtago.MainGraphDirections
import com.talnefen.involtago.viewmodel.Event
import com.talnefen.involtago.viewmodel.EventObserver
import com.talnefen.involtago.viewmodel.factory.ViewModelFactory

fun Fragment.getViewModelFactory(): ViewModelFactory {
    // The fragment's arguments become defaultArgs and the fragment is the owner, unlike the
    // activity version, which uses intent extras.
    return requireActivity().application.run {
        ViewModelFactory(
            appRepository = AppRepository.getInstance(this),
            application = this,
            owner = this@getViewModelFactory,
            defaultArgs = arguments
        )
    }
}

fun Fragment.showKeyboard(view: View) {
    // The keyboard is requested only if the view actually took focus; a detached fragment with no
    // context shows nothing.
    if (view.requestFocus()) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Yields null and does nothing when no insets controller is available for the view.
 */
fun Fragment.hideKeyboard() = ViewCompat.getWindowInsetsController(requireView())
    ?.hide(WindowInsetsCompat.Type.ime())

inline fun Fragment.navigateToDirection(direction: NavDirections, onSuccess: () -> Unit = {}) {
    val navController = findNavController()
    // The action is looked up on the current destination first, then among the graph's global
    // actions.
    val action = navController.run {
        currentDestination?.getAction(direction.actionId) ?: graph.getAction(direction.actionId)
    }

    val isSameDestination = navController.currentDestination?.id == action?.destinationId

    // Navigation is skipped when the action cannot be resolved or already leads to the current
    // destination, so a repeated tap after the first navigation is ignored and onSuccess is not
    // called.
    if (action != null && !isSameDestination) {
        navController.navigate(direction)
        onSuccess()
    }
}

fun Fragment.doOnBackPressed(onBackPressed: (OnBackPressedCallback) -> Unit) {
    // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so stale
    // callbacks do not pile up.
    requireActivity().onBackPressedDispatcher
        .addCallback(viewLifecycleOwner, onBackPressed = onBackPressed)
}

fun Fragment.navigateToWebBrowserActivity(url: String, fromQuery: String) {
    findNavController().navigate(
        MainGraphDirections.actionGlobalActivitySerp(initialUrl = url, searchQuery = fromQuery)
    )
}

fun Fragment.navigateToSuggestionFragment(searchQuery: String = "") {
    findNavController().navigate(
        MainGraphDirections.actionGlobalFragmentSuggestions(searchQuery)
    )
}

fun Fragment.navigateToHomeFragment() {
    findNavController().navigate(
        MainGraphDirections.actionGlobalFragmentHome()
    )
}

fun Fragment.showToast(@StringRes textRes: Int, duration: Int) {
    Toast.makeText(requireContext(), textRes, duration)
       .show()
}

inline fun <T, reified LD : LiveData<T>> Fragment.observe(liveData: LD, crossinline block: (T) -> Unit) {
    // viewLifecycleOwner must exist, so call this only once the fragment's view has been created.
    liveData.observe(viewLifecycleOwner, Observer { block(it) })
}

inline fun <T, reified LD : LiveData<Event<out T>>> Fragment.observeEvent(
    liveData: LD,
    crossinline block: (T) -> Unit
) {
    liveData.observe(viewLifecycleOwner, EventObserver { block(it) })
}
