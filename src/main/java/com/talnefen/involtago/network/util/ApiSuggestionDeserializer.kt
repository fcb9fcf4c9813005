/*
 * Builds each suggestion from a JSON object by keeping only its "title" string as the value and
 * ignoring every other field.
 */
package com.talnefen.involtago.network.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.talnefen.involtago.viewmodel.suggestion.Suggestion
import java.lang.reflect.Type

class ApiSuggestionDeserializer : JsonDeserializer<Suggestion.Approach> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Suggestion.Approach {

        // A non-object element makes asJsonObject throw, and a missing "title" key gives null, so
        // asString then throws.
        val phrase = json.asJsonObject["title"].asString

        return Suggestion.Approach(value = phrase)
    }
}
