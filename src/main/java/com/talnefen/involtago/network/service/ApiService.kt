/*
 * Declares suspending Retrofit GET calls that send the user id and vuid as query parameters, one
 * fetching the init data and one fetching suggestions for a search query.
 */
package com.talnefen.involtago.network.service

import com.talnefen.involtago.network.model.Init
import com.talnefen.involtago.viewmodel.suggestion.Suggestion
import retrofit2.http.GET
import retrofit2.http.Query

private const val INIT_END_POINT = "init"
private const val SUGGESTION_END_POINT = "v1/feed/suggest"

interface ApiService {

    @GET(INIT_END_POINT)
    suspend fun init(
        @Query("uuid") userId: String,
        @Query("vuid") vuid: String,
    ): Init


    @GET(SUGGESTION_END_POINT)
    suspend fun getSuggestions(
        @Query("query") searchQuery: String,
        @Query("uuid") userId: String,
        @Query("vuid") sessionId: String
    ): List<Suggestion.Approach>
}
