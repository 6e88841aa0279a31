/*
 * Builds an Android Uri from a JSON element's string value with Uri.parse. It ignores the declared
 * type and the context.
 */
package com.kakao.taxi.api.service

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal object UriJsonDeserializer : JsonDeserializer<Uri> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Uri {
        return Uri.parse(json.asString)
    }

}
