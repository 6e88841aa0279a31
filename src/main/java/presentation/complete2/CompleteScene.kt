/*
 * Holds the values the completion scene displays; every field except the payment method type
 * defaults to an empty string or list.
 */
package presentation.complete2

import app.coupon.PaymentMethodType
import app.coupon.Payment

data class CompleteSceneModel(
    val paymentMethodType: PaymentMethodType?,
    val pickUpSearchKeyword: String = "",
    val dropOffSearchKeyword: String = "",
    val operationTime: String = "",
    val deposits: List<Payment> = emptyList(),
    val prePayedCharge: String = "",
    val paymentMethodString: String = ""
)
