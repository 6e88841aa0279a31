/*
 * One Gson-mapped experiment variation: id, key, on flag, and a properties object exposed as a
 * JSON string.
 */
package com.kakao.tiara.ab.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Variation(
    val id: String,
    val key: String,
    @SerializedName("is_on")
    val isOn: Boolean,
    @SerializedName("properties")
    private val propertiesJson: JsonObject,
) {
    /**
     * Serializes the JSON object again on every read.
     */
    val properties: String
        get() = propertiesJson.toString()

    fun isMatch(key: String) : Boolean = ( this.key == key )

    /**
     * Starts empty; only code in this module can assign it.
     */
    var experimentKey: String = ""
        internal set
}
