/*
 * Wraps the pre-payment response's booking id in the ElectroPrePay domain model.
 */
package app.charging.mapper

import app.electro2.ElectroPrePayResp
import app.electro5.ElectroPrePay

fun ElectroPrePayResp.toPrePay(): ElectroPrePay {
    return ElectroPrePay(
        bookingId = this.bookingId
    )
}
