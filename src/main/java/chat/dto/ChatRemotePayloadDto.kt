package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * 플랫폼 원격 페이로드 데이터
 */
data class ChatRemotePayloadDto(
    @SerializedName("platform_type")
    val platformType: String?,
    @SerializedName("platform_payload")
    val platformPayload: ChatInformDto?,
)
