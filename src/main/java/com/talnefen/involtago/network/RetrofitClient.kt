/*
 * Lazily builds one shared Retrofit client whose Gson parses suggestions through custom adapters,
 * and hands out ApiService proxies from it. getApiService creates a fresh proxy on each call,
 * while the Retrofit behind it is built once under double-checked locking. destroyInstance drops
 * the cached client, so the next call rebuilds it and reads the base-URL system property again.
 */
package com.talnefen.involtago.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talnefen.involtago.network.service.ApiService
import com.talnefen.involtago.network.util.ApiSuggestionDeserializer
import com.talnefen.involtago.network.util.ApiSuggestionTypeAdapterFactory
import com.talnefen.involtago.viewmodel.suggestion.Suggestion
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private const val BASE_URL = "https://api.search-service.example/"

    @Volatile
    private var retrofit: Retrofit? = null

    fun getApiService(): ApiService {
        return getRetrofitClient().create(ApiService::class.java)
    }

    private fun getRetrofitClient(): Retrofit {
        return retrofit ?: synchronized(this) {
            retrofit ?: buildRetrofitClient().also { retrofit = it }
        }
    }

    private fun buildRetrofitClient(): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash, so any override must keep the
        // trailing slash.
        return Retrofit.Builder()
            // The system property involtago.api.base_url points the app at another server, such as
            // the stand-in in stubs/searchapi.
            .baseUrl(System.getProperty("involtago.api.base_url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .build()
    }

    private fun getGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(ApiSuggestionTypeAdapterFactory())
            .registerTypeAdapter(Suggestion.Approach::class.java, ApiSuggestionDeserializer())
            .create()
    }

    fun destroyInstance() {
        retrofit = null
    }

}
