/*
 * Holds one chat channel's type, product and call identifiers, translation setting and lifecycle
 * times, with each property bound to a snake_case JSON key for Gson.
 */
package chat.dto

import java.time.ZonedDateTime
import com.google.gson.annotations.SerializedName

/**
 * closedAt is the only nullable property, so a channel with no closed_at value maps to null there;
 * the other ten properties are non-null types.
 */
data class ChannelInformDto constructor(
    @SerializedName("channel_id")           val id: String,
    @SerializedName("channel_type")         val channelType: String,
    @SerializedName("channel_sub_type")     val channelSubType: String,
    @SerializedName("product_code")         val productCode: String,
    @SerializedName("call_id")              val callId: String,
    @SerializedName("provider_product_code") val providerProductCode: String,
    @SerializedName("provider_call_id")     val providerCallId: String,
    @SerializedName("translate")            val translate: Boolean,     // 번역 설정 값.
    @SerializedName("created_at")           val createdAt: ZonedDateTime,     // 채팅 세션 생성시간
    @SerializedName("updated_at")           val updatedAt: ZonedDateTime,     // 채팅 설정 수정 시간,
    @SerializedName("closed_at")            val closedAt: ZonedDateTime?,
)
