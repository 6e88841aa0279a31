/*
 * Decodes a JSON push payload into a PushMessage and returns null unless notiType and landingUrl
 * are both set.
 */
package app.teltevia.push

import app.data.Mapper
import app.push.model.PushDto
import app.push.model.toPush
import app.push.model2.PushMessage
import kotlinx.serialization.json.Json

internal class PushPayloadParser(private val json: Json) : Mapper<PushMessage> {
    override fun invoke(payload: String): PushMessage? {
        // Malformed JSON makes this call throw, and nothing here catches it.
        val pushDto = json.decodeFromString(PushDto.serializer(), payload)
        val push = pushDto.toPush()
        return if (push.notiType != null && push.landingUrl != null) {
            push
        } else {
            null
        }
    }
}
