package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 채팅 페이징 정보 및 데이터
 */
data class ChatPageDto(
    @SerializedName("pageable")
    val pageable: ChatPageableDto,
    @SerializedName("contents")
    val contents: List<ChatContentDto>
)
