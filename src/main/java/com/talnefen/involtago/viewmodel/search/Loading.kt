package com.talnefen.involtago.viewmodel.search

/**
 * Page loading state
 */
object Loading : LoadingState
