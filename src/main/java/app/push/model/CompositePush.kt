package app.push.model

/**
 * A composite push as read from its payload (CompositePushDto.toCompositePush). A push that
 * carries a pick status is about a booking (pick) and refreshes the active calls when shown.
 */
data class CompositePush(
    val title: String,
    val message: String?,
    val bookingId: String?,
    val pickStatus: String?,
    val presentation: Boolean,
    val payload: String,
) {
    val isPickPush: Boolean
        get() = pickStatus != null
}
