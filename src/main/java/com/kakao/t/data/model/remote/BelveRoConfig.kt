/*
 * Wraps a raw JSON string and parses it into guide text values on every read.
 */
package com.kakao.t.data.model.remote

import com.google.gson.Gson

data class BelveRoConfig(
    @Suppress("PropertyName")
    private val values: String
) {
    val getValues: BelveRoConfigValues
        get() = kotlin.runCatching {
            Gson().fromJson(values, BelveRoConfigValues::class.java)
        }.getOrElse {
            BelveRoConfigValues(emptyList())
        }
}
