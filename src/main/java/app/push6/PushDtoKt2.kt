/*
 * Copies each field of a decoded push payload into a PushMessage.
 */
package app.push6

import push3.PushMessage

fun PushDto2.toPush() = PushMessage(
    notiType = notiType,
    landingUrl = landingUrl,
    title = title,
    message = message
)
