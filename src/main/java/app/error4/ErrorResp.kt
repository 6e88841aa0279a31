/*
 * Holds an error response body; each property reads the JSON key named in its SerializedName
 * annotation, so property names may differ.
 */
package app.error4

import com.google.gson.annotations.SerializedName

data class ErrorResp(
    @SerializedName("debug") val debug: List<String> = emptyList(),
    @SerializedName("code") val code: Int? = null,
    @SerializedName("error_code") val errorCode: String = "",
    @SerializedName("tag_message") val tagMessage: String = "",
    @SerializedName("message") val message: String = "",
)
