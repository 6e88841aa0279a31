/*
 * Turns a decoded push DTO into a PushPayload, copying all four fields as they are, nulls
 * included.
 */
package app.push4

import app.push.payload.PushPayload

fun PushDto.toPush(): PushPayload {
    return PushPayload(
        notiType = notiType,
        landingUrl = landingUrl,
        title = title,
        message = message
    )
}
