package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 실제 채팅 메시지 데이터
 */
data class ChatMessageDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("url")
    val url: String?,
)
