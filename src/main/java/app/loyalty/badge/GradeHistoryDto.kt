/*
 * Holds one grade history entry as deserialized from JSON with snake_case keys.
 */
package app.loyalty.badge

import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "call_id" and "order_id" may be missing and then default to null; "created_at" needs a
 * contextually registered ZonedDateTime serializer.
 */
@Serializable
data class GradeHistoryDto(
    @SerialName("history_id") val historyId: Int,
    @SerialName("call_id") val callId: Int? = null,
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("history_description") val historyDescription: String,
    @SerialName("score") val score: Int,
    @SerialName("created_at") @Contextual val createdAt: ZonedDateTime,
)
