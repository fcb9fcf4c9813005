package com.talnefen.involtago.viewmodel

/**
 * Wraps a value exposed through LiveData that must be acted on only once, such as a navigation or
 * an error to show. Declared out T, so an Event<T> is also an Event<out T>.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The first call hands out the content, every later call returns null, so a re-delivered
     * value (for example after a configuration change) is not handled twice.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
