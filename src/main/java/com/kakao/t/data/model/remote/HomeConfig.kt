/*
 * Wraps a home config entry whose values string holds JSON, which Gson parses into a
 * HomeTPointArea.
 */
package com.kakao.t.data.model.remote

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

data class HomeConfig(val id: Int, private val values: String) {

    /**
     * Parses again on each call and returns null when values is malformed JSON.
     */
    fun getConfigValue(): HomeTPointArea? {
        return parseValues()
    }

    private fun parseValues(): HomeTPointArea? {
        val gson = Gson()
        var result: HomeTPointArea? = null
        try {
            result = gson.fromJson(values, HomeTPointArea::class.java)
        } catch (e: JsonSyntaxException) {
            // Malformed JSON leaves the result null.
        }
        return result
    }
}
