/*
 * Converts the remote booking payment DTO into the domain BookingPaymentInfo. It maps the method
 * and each payment entry, resolving payment-type strings against PaymentType.value.
 */
package booking

import com.kakao.galnemex.data.model.remote.booking.BookingPaymentInfoDto

fun BookingPaymentInfoDto.toBookingPaymentInfo(): BookingPaymentInfo = BookingPaymentInfo(
    paymentMethod = this.payment_method.toPaymentMethod(),
    payments = this.payments.map { it.toPayments() },
)

// 알 수 없는 결제 수단 값은 CARD로 처리
fun BookingPaymentInfoDto.PaymentMethodDto.toPaymentMethod(): BookingPaymentInfo.PaymentMethod = BookingPaymentInfo.PaymentMethod(
    type = BookingPaymentInfo.PaymentType.entries.find { it.value == type } ?: BookingPaymentInfo.PaymentType.CARD,
    name = this.name,
    imageUrl = this.image_url,
)

/**
 * method is looked up by value, so "TPOINT" maps to T_POINT. The nullable type string is copied
 * unchanged.
 */
fun BookingPaymentInfoDto.PaymentsDto.toPayments(): BookingPaymentInfo.Payments = BookingPaymentInfo.Payments(
    type = this.type,
    typeLabel = this.type_label,
    amount = this.amount,
    method = BookingPaymentInfo.PaymentType.entries.find { it.value == this.method } ?: BookingPaymentInfo.PaymentType.CARD,
)
