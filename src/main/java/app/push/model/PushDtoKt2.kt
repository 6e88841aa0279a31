/*
 * Copies a PushDto's four fields into a PushMessage, passed by position in declaration order.
 */
package app.push.model

import app.push.model2.PushMessage

fun PushDto.toPush() = PushMessage(notiType, landingUrl, title, message)
