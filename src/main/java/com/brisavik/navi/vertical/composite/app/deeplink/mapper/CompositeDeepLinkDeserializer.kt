/*
 * Gson deserializer that picks a concrete DeepLink class from the object's "page" field, matched
 * case-insensitively, and delegates the whole object to the context as that class.
 */
package com.brisavik.navi.vertical.composite.app.deeplink.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import app.poi.DeepLink
import java.lang.reflect.Type
import java.util.Locale

class CompositeDeepLinkDeserializer : JsonDeserializer<DeepLink> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DeepLink? {
        // A null element or a missing "page" field returns null before any delegation.
        val type = json?.asJsonObject?.get("page")?.asString ?: return null
        // The "page" field selects the concrete deep link type
        val payload: Class<out DeepLink>? = when (type.uppercase(Locale.ROOT)) {
            "PRODUCT_DETAIL" -> DeepLink.ProductDetail::class.java
            "POI_DETAIL" -> DeepLink.PoiDetail::class.java
            else -> null
        }
        // Any Throwable from delegated deserialization becomes a null result.
        return try {
            context?.deserialize(json, payload)
        } catch (e: Throwable) {
            null
        }
    }

    companion object
}
