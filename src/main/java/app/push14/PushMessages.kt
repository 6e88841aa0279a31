/*
 * Converts a push DTO into a CompositePush, keeping the given raw payload and defaulting a missing
 * presentation flag to true.
 */
package app.push14

import app.push.dto.CompositePushDto
import app.push.model.CompositePush

internal fun CompositePushDto.toCompositePush(payload: String): CompositePush {
    return CompositePush(
        title = this.title,
        message = this.message,
        bookingId = this.bookingId?.toString(),
        pickStatus = this.pickStatus,
        presentation = this.presentation ?: true,
        payload = payload
    )
}
