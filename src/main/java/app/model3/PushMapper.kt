/*
 * Maps a push DTO to a PushNotification, or null when noti_type is null; unknown type or status
 * strings become null fields.
 */
package app.model3

import app.model3.PushNotification.NotiType
import booking.BookingStatus
import com.kakao.galnemex.data.model.remote.PushDto

fun PushDto.toPush(): PushNotification? = noti_type?.let { type ->
    PushNotification(
        NotiType.entries.firstOrNull { it.value == type },
        title,
        message,
        BookingStatus.entries.firstOrNull { it.value == status },
        booking_srl
    )
}
