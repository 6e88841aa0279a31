/*
 * Decodes a JSON push string into a PushPayload, returning null unless both notification type and
 * landing URL are present.
 */
package app.flight.notification

import app.data.Mapper
import app.push.payload.PushPayload
import app.push4.PushDto
import app.push4.toPush
import kotlinx.serialization.json.Json

internal class PushPayloadDecoder(
    private val json: Json
): Mapper<PushPayload> {
    /**
     * Malformed JSON throws from decodeFromString instead of returning null.
     */
    override fun invoke(payload: String): PushPayload? =
        json.decodeFromString(PushDto.serializer(), payload).toPush()
            .takeIf { it.notiType != null && it.landingUrl != null }
}
