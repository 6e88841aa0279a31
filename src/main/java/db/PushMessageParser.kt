/*
 * Decodes a JSON push payload into a PushMessage and rejects any message lacking a notification
 * type or landing URL.
 */
package db

import app.data.Mapper
import app.push3.PushDto
import app.push3.toPush
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.model2.PushMessage

internal class PushMessageParser(
  private val json: Json,
) : Mapper<PushMessage> {
  override fun invoke(payload: String): PushMessage? {
    // Malformed JSON throws from decodeFromString rather than yielding null.
    return json.decodeFromString<PushDto>(payload).toPush().takeIf {
      it.notiType != null && it.landingUrl != null
    }
  }
}
