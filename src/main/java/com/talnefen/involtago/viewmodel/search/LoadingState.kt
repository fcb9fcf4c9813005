package com.talnefen.involtago.viewmodel.search

/**
 * States for loading page
 */
sealed interface LoadingState
