/*
 * Keys under which BrowserViewModel reads and writes its SavedStateHandle values.
 */
package com.talnefen.involtago.viewmodel.browser

internal const val ARG_QUERY_SAVED_STATE_KEY = "searchQuery"
internal const val ARG_URL_SAVED_STATE_KEY = "initialUrl"
internal const val WEB_VIEW_SAVED_STATE_KEY = "web_view_saved_state_key"
