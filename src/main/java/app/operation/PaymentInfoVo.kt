/*
 * Payment-info booking row; its generated equality compares its three fields, not the view type.
 */
package app.operation

import booking.BookingPaymentInfo

data class PaymentInfoVo(
    val paymentMethod: BookingPaymentInfo.PaymentMethod,
    val isUsedTPoint: Boolean,
    val isUsedCoupon: Boolean,
) : BookingItem(ViewType.PAYMENT_INFO)
