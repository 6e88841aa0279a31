/*
 * Parses a push payload as JSON into a DTO, maps it to a `PushNotification`, and accepts it only
 * if both type and landing URL are set.
 */
package notification

import app.data.Mapper
import app.push7.PushNotification
import kotlinx.serialization.json.Json
import leisure.push.data.PushDto
import leisure.push.data.toPush

internal class PushPayloadParser(private val json: Json) : Mapper<PushNotification> {
    override operator fun invoke(payload: String): PushNotification? {
        // Malformed JSON throws from `decodeFromString` instead of yielding null.
        val pushDto2 = this.json.decodeFromString(PushDto.serializer(), payload)
        val pushMessage = pushDto2.toPush()
        return if (pushMessage.notiType != null && pushMessage.landingUrl != null) {
            pushMessage
        } else null
    }
}
