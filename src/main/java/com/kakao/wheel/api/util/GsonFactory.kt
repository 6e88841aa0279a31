/*
 * Builds shared Gson instances for reading and writing the app's API JSON and hands them out
 * through three accessors. The main instance maps Kotlin fields to snake_case keys, parses
 * leniently and adds custom deserializers for WheelCall, LocationItem, Uri and card payment
 * methods. The identity instance keeps field names as written and only adds Uri parsing. The
 * HTML-disabled instance writes characters such as < and & unescaped and has no card adapter. All
 * instances are created once, when the object is first touched, and reused afterwards.
 */
package com.kakao.wheel.api.util

import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.t.library.payment.PaymentMethodSource.PaymentMethodType
import com.kakao.wheel.api.model.receive.LocationItem
import com.kakao.wheel.api.model.receive.WheelCall
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Objects

object GsonFactory {

    @JvmStatic
    fun getConnection() = identityGson
    fun get(): Gson = gson
    fun getHtmlDisableGson(): Gson = htmlDisableGson

    /**
     * Reads the element as a string and parses it with Uri.parse; a JSON object or array in that
     * position makes asString throw. Only reading is covered, so writing a Uri is left to Gson's
     * default handling.
     */
    private val uriDeserializer = JsonDeserializer<Uri> { json, typeOfT, context ->
        Uri.parse(json.asString)
    }

    /**
     * With LOWER_CASE_WITH_UNDERSCORES a field named smallImage maps to the key small_image. The
     * policy does not apply inside the custom adapters below, which read their keys by literal
     * name.
     */
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(WheelCall::class.java, CallDeserializer())
        .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .registerTypeAdapter(PaymentMethodSource.Method.Card::class.java, PaymentMethodrTypeAdapter())
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .setLenient()
        .create()

    /**
     * IDENTITY naming means a field named smallImage maps to the key smallImage. This instance is
     * not lenient and has no WheelCall, LocationItem or payment adapters.
     */
    private val identityGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .create()

    private val paymentMethodGsonFactory = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(WheelCall::class.java, CallDeserializer())
        .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .registerTypeAdapter(PaymentMethodSource.Method.Card::class.java, PaymentMethodTypeAdapter())
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .setLenient()
        .create()

    private val htmlDisableGson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(WheelCall::class.java, CallDeserializer())
        .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .disableHtmlEscaping()
        .create()

    private class CallDeserializer : JsonDeserializer<WheelCall> {
        // Parses with a freshly built Gson that lacks this deserializer. Handing the same
        // WheelCall type back to a Gson that has this adapter registered would call it again
        // endlessly. A new builder is created on every call, and Uri fields inside WheelCall get
        // no custom Uri adapter here.
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WheelCall {

            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create().fromJson(json, WheelCall::class.java)
        }
    }

    private class LocationDeserializer : JsonDeserializer<LocationItem> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocationItem {
            // A default Gson() uses IDENTITY naming, so LocationItem fields must match their JSON
            // keys exactly, unlike the snake_case keys used by the outer instances.
            return Gson().fromJson(json, LocationItem::class.java)
        }
    }

    /**
     * Picks a Method subtype by comparing the integer "type" with PaymentMethodType ordinals, so
     * reordering that enum's constants changes which number selects which branch.
     */
    private class PaymentMethodTypeAdapter : JsonSerializer<PaymentMethodSource.Method?>, JsonDeserializer<PaymentMethodSource.Method?> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentMethodSource.Method {
            val jsonObject = json.asJsonObject
            Objects.requireNonNull(jsonObject, "Response Json String is null")
            // Logs at error level on every call, not only on failures.
            Timber.e("======type : PaymentMethodTypeAdapter : deserialize=" + jsonObject["type"].asInt)

            // A missing "type" key yields null, and asInt then throws. Keys read without ?. are
            // required in the same way. Keys read with ?. become null when absent, but an explicit
            // JSON null still reaches asString and throws.
            return if (jsonObject["type"].asInt == PaymentMethodType.CARD.ordinal) {
                val id = jsonObject["id"].asString
                val name = jsonObject["name"].asString
                val isValid = jsonObject["valid"].asBoolean
                val image = jsonObject["image"]?.asString
                val smallImage = jsonObject["smallImage"]?.asString
                val bgColor = jsonObject["bgColor"]?.asString
                val brandImageUrl = jsonObject["brandImageUrl"]?.asString
                val corpDisplayName = jsonObject["corpDisplayName"]?.asString

                PaymentMethodSource.Method.Card(id, name, isValid, image, smallImage, bgColor, brandImageUrl, corpDisplayName)
            } else if (jsonObject["type"].asInt == PaymentMethodType.PHONE.ordinal) {
                val id = jsonObject["id"].asString
                val name = jsonObject["name"].asString
                val number = jsonObject["number"].asString
                PaymentMethodSource.Method.Phone(id, name, number)
            } else if (jsonObject["type"].asInt == PaymentMethodType.PAYPAL.ordinal) {
                val id = jsonObject["id"].asString
                val email = jsonObject["email"].asString
                PaymentMethodSource.Method.Paypal(id, email)
            } else if (jsonObject["type"].asInt == PaymentMethodType.KAKAOPAY_MONEY.ordinal) {
                val name = jsonObject["name"].asString
                val isValid = jsonObject["valid"].asBoolean
                PaymentMethodSource.Method.KakaoPayMoney(name, isValid)
            } else {
                val id = jsonObject["id"].asString
                val name = jsonObject["name"].asString
                val image = jsonObject["image"].asJsonObject
                val description = jsonObject["description"]?.asString
                // The "source" element is passed to Other unparsed, as a raw JsonElement.
                val source = jsonObject["source"]

                PaymentMethodSource.Method.Other(id, name, null, description, source)
            }
        }

        /**
         * Writes only id, name and valid. Because of toString, a null name is written as the
         * string "null".
         */
        override fun serialize(src: PaymentMethodSource.Method?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            Objects.requireNonNull(src, "PaymentProviders.Method.Card Instance is null")
            val result = JsonObject()

            result.addProperty("id", src?.id)
            result.addProperty("name", src?.name.toString())
            result.addProperty("valid", src?.valid)

            return result
        }
    }

    /**
     * Registered on gson for Card only. It reads the same keys as the card branch above, without
     * looking at "type".
     */
    private class PaymentMethodrTypeAdapter() : JsonSerializer<PaymentMethodSource.Method.Card?>, JsonDeserializer<PaymentMethodSource.Method.Card?> {

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentMethodSource.Method.Card {
            val jsonObject = json.asJsonObject
            Objects.requireNonNull(jsonObject, "Response Json String is null")

            val id = jsonObject["id"].asString
            val name = jsonObject["name"].asString
            val isValid = jsonObject["valid"].asBoolean
            val image = jsonObject["image"]?.asString
            val smallImage = jsonObject["smallImage"]?.asString
            val bgColor = jsonObject["bgColor"]?.asString
            val brandImageUrl = jsonObject["brandImageUrl"]?.asString
            val corpDisplayName = jsonObject["corpDisplayName"]?.asString

            return PaymentMethodSource.Method.Card(id, name, isValid, image, smallImage, bgColor, brandImageUrl, corpDisplayName)
        }

        /**
         * Writes all eight card values under the same camelCase keys that deserialize reads, and
         * null optional values are added as JSON null.
         */
        override fun serialize(src: PaymentMethodSource.Method.Card?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            Objects.requireNonNull(src, "PaymentProviders.Method.Card Instance is null")
            val result = JsonObject()

            result.addProperty("id", src?.id)
            result.addProperty("name", src?.name.toString())
            result.addProperty("valid", src?.valid)
            result.addProperty("image", src?.image)
            result.addProperty("smallImage", src?.smallImage)
            result.addProperty("bgColor", src?.bgColor)
            result.addProperty("brandImageUrl", src?.brandImageUrl)
            result.addProperty("corpDisplayName", src?.corpDisplayName)

            return result
        }
    }
}
