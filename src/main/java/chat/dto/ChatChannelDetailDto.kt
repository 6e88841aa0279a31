/*
 * Carries a channel's product and call identifiers, both its own and the provider's, under
 * snake_case JSON keys.
 */
package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * ChatInformDto nests this as its channel_detail value.
 */
data class ChatChannelDetailDto(
    @SerializedName("product_code")              val productCode: String,
    @SerializedName("call_id")                   val callId: String,
    @SerializedName("provider_product_code")     val providerProductCode: String,
    @SerializedName("provider_call_id")          val providerCallId: String,
)
