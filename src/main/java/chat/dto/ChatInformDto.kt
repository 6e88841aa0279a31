/*
 * Wraps one chat event: its type and type name, the channel identity, a nested
 * ChatChannelDetailDto and the message as a ChatContentDto.
 */
package chat.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key message binds to chatContentDto, and the key here is channel_subtype, not the
 * channel_sub_type used in ChannelInformDto.
 */
data class ChatInformDto constructor(
    @SerializedName("type")             val type: String,
    @SerializedName("type_name")        val typeName: String,
    @SerializedName("channel_id")       val channelId: String,
    @SerializedName("channel_type")     val channelType: String,
    @SerializedName("channel_subtype")  val channelSubtype: String,
    @SerializedName("channel_detail")   val channelDetail: ChatChannelDetailDto,
    @SerializedName("message")          val chatContentDto: ChatContentDto,
)
