/*
 * Bundle keys under which SearchViewModel saves its stack and history list.
 */
@file:JvmName("SearchViewModelKt")

package com.talnefen.involtago.viewmodel.search

internal const val SEARCH_VM_PROVIDER_KEY = "stack_provider"
internal const val ENTITIES_BUNDLE_KEY = "saved_entities"
internal const val SAVED_HISTORY_BUNDLE_KEY = "saved_history"
