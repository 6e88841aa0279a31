/*
 * Turns a JSON push payload into PushData and keeps only pushes that have both a notification type
 * and a landing URL.
 */
package app.push12

import app.data.Mapper
import push5.PushData
import push.dto.PushDto2
import push.dto.toPush
import kotlinx.serialization.json.Json

class PushMessageParser(private val json: Json) : Mapper<PushData> {
    override fun invoke(payload: String): PushData? {
        // Malformed JSON makes decodeFromString throw instead of returning null.
        val push = json.decodeFromString<PushDto2>(payload).toPush()
        // Pushes without a type or landing URL are dropped
        if (push.notiType == null || push.landingUrl == null) {
            return null
        }
        return push
    }
}
