/*
 * Parses a JSON push payload into a PushMessage and discards any message that has no landing URL.
 */
package app.push.handler2

import app.data.Mapper
import app.push6.PushDto2
import app.push6.toPush
import push3.PushMessage
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

class PushPayloadDecoder(
    private val json: Json
) : Mapper<PushMessage> {
    /**
     * Malformed JSON makes decodeFromString throw rather than return null.
     */
    override operator fun invoke(payload: String): PushMessage? = json.decodeFromString<PushDto2>(payload).toPush().takeIf { it.landingUrl != null }
}
