package app.pelsalio

import app.data.Mapper
import kotlinx.serialization.json.Json
import app.push13.PushMessage
import pushdto.PushDto
import pushdto.toPush

class PushPayloadParser(
    private val json: Json,
) : Mapper<PushMessage> {

    override fun invoke(payload: String) =
        json.decodeFromString(PushDto.serializer(), payload).toPush()
}
