/*
 * Copies a decoded push payload field by field into a PushMessage.
 */
package app.push11

import app.push13.PushMessage

fun PushDto.toPush() = PushMessage(
    landingUrl = this.landingUrl,
    title = title,
    message = message,
)
