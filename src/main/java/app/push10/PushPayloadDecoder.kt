/*
 * Decodes a JSON push payload into a PushMessage, or returns null when it has no landing URL.
 */
package app.push10

import app.data.Mapper
import app.push8.PushDto2
import app.push8.toPush
import app.push9.PushMessage
import kotlinx.serialization.json.Json

class PushPayloadDecoder(
    private val json: Json
) : Mapper<PushMessage> {

    override fun invoke(payload: String): PushMessage? {
        // Malformed JSON makes decodeFromString throw, and nothing here catches it.
        val pushJson = json.decodeFromString<PushDto2>(payload)
        val pushDefault = pushJson.toPush()
        // Pushes without a landing page are dropped
        return pushDefault.takeIf { it.landingUrl != null }
    }
}
