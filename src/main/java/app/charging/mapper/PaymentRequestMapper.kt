/*
 * Builds the outgoing payment request from the ElectroPayment domain model, putting couponId and
 * tpointUseFlag into the request's snake_case fields.
 */
package app.charging.mapper

import app.electro2.ElectroPaymentRequest
import app.electro5.ElectroPayment

fun ElectroPayment.toElectroPaymentRequest(): ElectroPaymentRequest {
    return ElectroPaymentRequest(
        id = id,
        method = method,
        payKey = payKey,
        coupon_id = couponId,
        tpoint_use_flag = tpointUseFlag
    )
}
