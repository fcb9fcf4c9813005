/*
 * Observes Event wrappers and calls the callback with whatever getContentIfNotHandled returns,
 * skipping null events and null content.
 */
package com.talnefen.involtago.viewmodel

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
