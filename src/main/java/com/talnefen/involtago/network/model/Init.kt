/*
 * Holds two optional string identifiers; either may be null.
 */
package com.talnefen.involtago.network.model

data class Init(
    val uuid: String?,
    val vuid: String?
)
