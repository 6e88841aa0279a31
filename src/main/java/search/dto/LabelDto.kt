/*
 * Holds label text with background and text colours, which Gson fills from snake_case JSON keys.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class LabelDto(
    @SerializedName("text") val text: String,
    @SerializedName("bg_color") val bgColor: String,
    @SerializedName("text_color") val textColor: String,
)
