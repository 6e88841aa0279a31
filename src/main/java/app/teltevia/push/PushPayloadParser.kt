package app.teltevia.push

import app.data.Mapper
import app.push.model.PushDto2
import app.push.model.toPush
import app.push.model2.PushMessage
import serialization.json.JsonCodec

internal class PushPayloadParser(private val json: JsonCodec) : Mapper<PushMessage> {
    override fun invoke(payload: String): PushMessage? {
        val pushDto = json.decodeFromString(PushDto2.serializer(), payload)
        val push = pushDto.toPush()
        return if (push.notiType != null && push.landingUrl != null) {
            push
        } else {
            null
        }
    }
}
