package app.push12

import app.data.Mapper
import push5.PushData
import push.dto.PushDto
import push.dto.toPush
import serialization.json.JsonCodec

class PushMessageParser(private val json: JsonCodec) : Mapper<PushData> {
    override fun invoke(payload: String): PushData? {
        val push = json.decodeFromString<PushDto>(payload).toPush()
        // Pushes without a type or landing URL are dropped
        if (push.notiType == null || push.landingUrl == null) {
            return null
        }
        return push
    }
}
