/*
 * Maps ServiceHistory to and from ServiceHistoryDto, wrapping id and url in PlainText on the way
 * out and unwrapping them on the way back.
 */
package app.servicehistory

import app.crypto.PlainText
import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto

internal fun ServiceHistory.toDto() = ServiceHistoryDto(
    id = PlainText(id),
    productCode = productCode,
    message1 = message1,
    message2 = message2,
    expiredAt = expiredAt,
    updatedAt = updatedAt,
    url = PlainText(url),
)

/**
 * updatedAt is passed explicitly, so the now() default never replaces the stored time.
 */
internal fun ServiceHistoryDto.toEntity() = ServiceHistory(
    id = id.plainText,
    productCode = productCode,
    message1 = message1,
    message2 = message2,
    url = url.plainText,
    expiredAt = expiredAt,
    updatedAt = updatedAt,
)
