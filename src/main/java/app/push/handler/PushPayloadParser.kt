package app.push.handler

import app.data.Mapper
import app.model2.PushMessage
import app.push3.PushDto2
import app.push3.toPush
import serialization.json.JsonCodec

class PushPayloadParser(private val json: JsonCodec) : Mapper<PushMessage> {
    override fun invoke(payload: String): PushMessage? {
        val push = json.decodeFromString(PushDto2.serializer(), payload)
            .toPush()

        // A push missing notiType or landingUrl yields null instead of a partial message.
        return if (push.notiType == null || push.landingUrl == null) {
            null
        } else {
            push
        }
    }
}
