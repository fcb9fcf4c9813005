package com.talnefen.involtago.network.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ApiSuggestionTypeAdapterFactory : TypeAdapterFactory {

    /**
     * This returns a wrapper for every type, so any object with an array under data is unwrapped,
     * not only suggestions.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // The delegate skips this factory, so reading through it never comes back into this
        // adapter.
        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        // nullSafe turns a JSON null into null before read runs.
        return object : TypeAdapter<T>() {

            override fun read(reader: JsonReader?): T {
                var jsonElement = elementAdapter.read(reader)

                /*
                 * If the response is a json object whose "data" key holds an array,
                 * that array is read instead. A plain json array is read as it is.
                 */
                if (jsonElement.isJsonObject) {
                    val root = jsonElement.asJsonObject
                    if (root.has("data") && root["data"].isJsonArray) {
                        jsonElement = root["data"].asJsonArray
                    }
                }

                return delegate.fromJsonTree(jsonElement)
            }

            override fun write(out: JsonWriter?, value: T) {
                delegate.write(out, value)
            }
        }.nullSafe()
    }
}
