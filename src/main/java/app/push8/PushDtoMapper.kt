/*
 * Copies each of the four push fields unchanged, nulls included, into a PushMessage.
 */
package app.push8

import app.push9.PushMessage

fun PushDto2.toPush(): PushMessage = PushMessage(
    pushType = pushType,
    landingUrl = landingUrl,
    title = title,
    message = message
)
