package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 채팅 페이징 정보
 */
data class ChatPageableDto(
    @SerializedName("after")
    val after: String,
    @SerializedName("before")
    val before: String,
    @SerializedName("size")
    val size: Int,
    @SerializedName("count")
    val count: Int
)
