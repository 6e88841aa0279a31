/*
 * Decodes one notice entry: a numeric id with an optional image, title and link url, each left
 * null when the JSON omits it.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroNoticeResp(
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("url")
        val url: String?,
)
