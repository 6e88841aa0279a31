/*
 * Converts a push payload into a PushMessage.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.PushMessage

internal fun PushDto.toPush() =
    PushMessage(
        this.call_id,
        this.review_request_id,
        this.body,
        PushMessage.EventCode.values().firstOrNull { it.value == this.event_code } ?: throw IllegalStateException(),
    )
