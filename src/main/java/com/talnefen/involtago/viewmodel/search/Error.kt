package com.talnefen.involtago.viewmodel.search

/**
 * Load page error state
 */
object Error : LoadingState
