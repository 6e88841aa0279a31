package model

import com.kakao.parking.push.PushPayload

/** One parking push as PushDelegate hands it to the registered screens. */
data class PushEvent(
    val payload: PushPayload,
    /** The season ticket a SEASON_TICKET push is about (none for other pushes). */
    val garriVexToken: String? = null,
) {
    /** The kind of the push (the older screens read it under this name). */
    val pushType: PushPayload get() = payload
}
