/*
 * Builds the ApiService Retrofit client from a builder the caller supplies, adding a Gson
 * converter with custom handling for LocationItem, Uri and Transaction. Uri values are parsed from
 * JSON strings. LocationItem and Transaction are handed to a fresh default Gson instead. One Gson
 * instance is shared by every service this object creates.
 */
package com.kakao.navi.data.remote

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.kakao.navi.model.LocationItem
import com.kakao.navi.model.Transaction
import java.lang.reflect.Type
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceFactory {

    /**
     * Reads the element as a primitive string, so a Uri field must arrive as a JSON string or
     * number.
     */
    private val uriDeserializer = JsonDeserializer { json: JsonElement, _: Type?, _: JsonDeserializationContext? ->
        Uri.parse(json.asString)
    }

    private val gson = GsonBuilder()
        .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .registerTypeAdapter(Transaction::class.java, TransactionDeserializer())
        .create()

    fun createApiService(gatewayRetrofitBuilder: Retrofit.Builder): ApiService =
        buildRetrofit(gatewayRetrofitBuilder).create(ApiService::class.java)

    private fun buildRetrofit(builder: Retrofit.Builder): Retrofit {
        // This changes the caller's builder, so reusing it adds another converter. Retrofit uses
        // the first converter that accepts a type.
        builder.addConverterFactory(
            GsonConverterFactory.create(gson)
        )

        return with(builder) {
            build()
        }
    }

    /**
     * The plain Gson has none of the adapters above, so nested Uri fields here get default
     * reflection parsing.
     */
    private class LocationDeserializer : JsonDeserializer<LocationItem> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): LocationItem = Gson().fromJson(json, LocationItem::class.java)
    }

    /**
     * A new default Gson is built on every call, so nested fields get no custom adapters.
     */
    private class TransactionDeserializer : JsonDeserializer<Transaction> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Transaction = Gson().fromJson(json, Transaction::class.java)
    }
}
