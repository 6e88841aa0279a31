/*
 * Describes a chat image upload target: the file name, the HTTP method to use and the URL.
 */
package chat.dto

import com.google.gson.annotations.SerializedName

data class ChatImageUploadUrlDto(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("method") val method: String,
    @SerializedName("url") val url: String,
)
