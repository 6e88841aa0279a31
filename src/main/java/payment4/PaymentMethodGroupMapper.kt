/*
 * Maps a remote group DTO to PaymentMethodGroup, with the type supplied by the caller.
 */
package payment4

import com.kakao.t.library.payment.data.model.remote.PaymentMethodGroupDto

fun PaymentMethodGroupDto.toEntity(type: PaymentMethodGroup.PaymentMethodGroupType) = PaymentMethodGroup(
    type = type,
    title = title,
    priority = priority,
    methods = methods,
)
