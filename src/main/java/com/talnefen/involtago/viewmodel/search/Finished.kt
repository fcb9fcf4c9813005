package com.talnefen.involtago.viewmodel.search

/**
 * Page load finished state
 */
object Finished : LoadingState
