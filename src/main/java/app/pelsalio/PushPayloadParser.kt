/*
 * Decodes a push payload string as PushDto JSON with the injected Json, then converts it to
 * PushMessage.
 */
package app.pelsalio

import app.data.Mapper
import kotlinx.serialization.json.Json
import app.push13.PushMessage
import app.push11.PushDto
import app.push11.toPush

class PushPayloadParser(
    private val json: Json,
) : Mapper<PushMessage> {

    override fun invoke(payload: String) =
        json.decodeFromString(PushDto.serializer(), payload).toPush()
}
