/*
 * Converts a decoded push payload into a PushMessage.
 */
package app.push3

import app.model2.PushMessage

fun PushDto.toPush(): PushMessage {
    // A notiType with no entry whose value equals it becomes a null notiType.
    val firstOrNull = PushMessage.NotiType.entries.firstOrNull { it.value == notiType }
    return PushMessage(
        notiType = firstOrNull,
        landingUrl = landingUrl,
        title = title,
        message = message
    )
}
