/*
 * Pairs a config id with a raw JSON string, which is parsed into HomeTPointArea again on every
 * request.
 */
package com.kakao.t.data.api.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

data class HomeConfig (
    val id: Int,
    private val values: String
) {
    fun getConfigValue(): HomeTPointArea? = parseValues()

    private fun parseValues(): HomeTPointArea? {
        return  try {
            Gson().fromJson(values, HomeTPointArea::class.java)
        } catch (e: JsonSyntaxException) {
            // Malformed JSON gives null rather than an exception.
            null
        }
    }
}
