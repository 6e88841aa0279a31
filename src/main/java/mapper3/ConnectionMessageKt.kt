/*
 * Maps a data-layer connection message to its domain form, copying fields across unchanged.
 */
package mapper3

import com.kakao.rentcar.common.data.entity.ConnectionMessageVO
import com.kakao.rentcar.common.domain.entity.ConnectionMessage

/**
 * The type string is matched to enum names ignoring case, and a null type or a type with no
 * matching name becomes UNKNOWN.
 */
fun ConnectionMessageVO.toConnectionMessage(): ConnectionMessage = ConnectionMessage(
    bookingId = booking_id,
    type = type?.let { typeName ->
        ConnectionMessage.Type.values().firstOrNull { it.name.equals(typeName, ignoreCase = true) } ?: ConnectionMessage.Type.UNKNOWN
    } ?: ConnectionMessage.Type.UNKNOWN,
    title = title,
    message = message,
    url = url,
    key = key,
)
