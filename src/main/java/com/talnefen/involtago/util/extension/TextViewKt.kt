/*
 * Runs block with the text on the IME search action; the listener returns true, consuming every
 * editor action.
 */
package com.talnefen.involtago.util.extension

import android.view.inputmethod.EditorInfo
import android.widget.TextView

inline fun TextView.doOnImeActionSearch(crossinline block: (String) -> Unit) =
    setOnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            block(v.text.toString())
        }
        true
    }
