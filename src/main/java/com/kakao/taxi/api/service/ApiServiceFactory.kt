/*
 * Builds the shared Gson and Retrofit objects once, when the object is first touched. A default
 * Gson is added to the plugin context's gateway Retrofit builder to create the taxi API service. A
 * second Gson, exposed as htmlDisableGson, uses snake_case names, parses Uri fields, reads dates
 * with a zone offset and does not escape HTML.
 */
package com.kakao.taxi.api.service

import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.kakao.taxi.TaxiPlugin
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceFactory {

    /**
     * Must stay above taxiService, because object properties are set in declaration order and
     * taxiService reads gson while it is built.
     */
    private val gson = GsonBuilder().create()
    private val taxiService: TaxiApiService = TaxiPlugin.pluginContext.run {
        gatewayRetrofitBuilder
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(TaxiApiService::class.java)
    }
    private val uriJsonDeserializer: JsonDeserializer<Uri> = UriJsonDeserializer
    /**
     * Reads uriJsonDeserializer during setup, so that property must stay declared above this one.
     */
    private val htmlEscapeDisabledGson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Uri::class.java, uriJsonDeserializer)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .disableHtmlEscaping()
        .create()

    /**
     *  gateway api
     */
    val taxi: TaxiApiService
        get() = taxiService

    /**
     *  html 변환 금지를 제외한 gson
     */
    val htmlDisableGson: Gson
        get() = htmlEscapeDisabledGson

}
