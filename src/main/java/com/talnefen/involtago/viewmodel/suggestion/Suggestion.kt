/*
 * A suggestion is either Recent or Approach, each holding one text value.
 */
package com.talnefen.involtago.viewmodel.suggestion

sealed class Suggestion {
    abstract val value: String

    data class Recent(override val value: String) : Suggestion()
    data class Approach(override val value: String) : Suggestion()
}
