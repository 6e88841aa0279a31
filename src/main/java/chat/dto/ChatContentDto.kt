/*
 * Represents one chat message entry, pairing an id, sequence number and sender type with a nested
 * ChatMessageDto.
 */
package chat.dto

import java.time.ZonedDateTime
import com.google.gson.annotations.SerializedName

/**
 * translatedMessage is the only nullable property, so an entry without translated_message maps to
 * null there.
 */
data class ChatContentDto constructor(
    @SerializedName("id")               val id: String,
    @SerializedName("seq")              val seq: Long,
    @SerializedName("sender_type")      val senderType: String,
    @SerializedName("message")          val message: ChatMessageDto,
    @SerializedName("translated_message") val translatedMessage: String?,
    @SerializedName("created_at")       val createdAt: ZonedDateTime,
)
