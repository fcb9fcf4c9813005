/*
 * Maps stored recent rows to Recent suggestions, keeping only each row's query, in order.
 */
@file:JvmName("SuggestionKt")

package com.talnefen.involtago.viewmodel.suggestion

import com.talnefen.involtago.database.entity.Recent

fun List<Recent>.asDomainModel(): List<Suggestion> = map { Suggestion.Recent(it.query) }
