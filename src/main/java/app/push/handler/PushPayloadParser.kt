/*
 * Decodes a JSON push payload into a PushMessage, returning null when the type or the landing URL
 * is missing.
 */
package app.push.handler

import app.data.Mapper
import app.model2.PushMessage
import app.push3.PushDto
import app.push3.toPush
import kotlinx.serialization.json.Json

class PushPayloadParser(private val json: Json) : Mapper<PushMessage> {
    override fun invoke(payload: String): PushMessage? {
        // Malformed JSON makes decodeFromString throw, and nothing here catches it.
        val push = json.decodeFromString(PushDto.serializer(), payload)
            .toPush()

        return if (push.notiType == null || push.landingUrl == null) {
            null
        } else {
            push
        }
    }
}
