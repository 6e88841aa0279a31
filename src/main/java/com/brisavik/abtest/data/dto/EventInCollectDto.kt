/*
 * Gson model of one event entry: its key, timestamp, optional props and track identifiers. The
 * companion builds the trackId list by joining experiment details with pipes.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class EventInCollectDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("time")
    val time: Long,
    @SerializedName("props")
    val props: String?,
    @SerializedName("trackId")
    val trackId: List<String>
) {
    companion object {
        fun createTrackId(
            pKey: String,
            experimentKey: String,
            variationGroupStep: Int,
            variationValue: String,
            extra: String?
        ): List<String> {
            // The result always has one element. For example, ("p","exp",2,"B",null) gives
            // ["p|exp|2|B"], and passing an extra of "x" gives ["p|exp|2|B|x"]. An empty extra is
            // handled the same way as null.
            if (extra.isNullOrEmpty()) {
                return listOf("${pKey}|${experimentKey}|${variationGroupStep}|${variationValue}")
            } else {
                return listOf(
                    "${pKey}|${experimentKey}|${variationGroupStep}|${variationValue}|${extra}"
                )
            }
        }
    }
}
