/*
 * LoadingState held before the WebView reports any load start.
 */
package com.talnefen.involtago.viewmodel.search

object Uninitialized : LoadingState
