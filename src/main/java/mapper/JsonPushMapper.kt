package mapper

import app.data.Mapper
import app.notification2.PushMessage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Car inspection push payload (noti_type, landing_url, title, message) to [PushMessage]; pushes
 * of an unknown type or without a landing page are dropped.
 */
class JsonPushMapper(private val json: Json) : Mapper<PushMessage> {
    override fun invoke(payload: String): PushMessage? {
        val fields = json.parseToJsonElement(payload).jsonObject
        fun field(name: String) = fields[name]?.jsonPrimitive?.contentOrNull
        val type = PushMessage.NotiType.entries.firstOrNull { it.value == field("noti_type") }
        val landingUrl = field("landing_url")
        if (type == null || landingUrl == null) return null
        return PushMessage(type, landingUrl, field("title"), field("message"))
    }
}
