/*
 * Passes tip requests straight to the remote API without caching or transforming results,
 * returning the amounts list as received.
 */
package app.payment.data

import app.paymentmethod.repository.TipService
import payment.api.TipApi
import payment4.PayTipInfo

class TipRepositoryImpl(private val service: TipApi): TipService {
    override suspend fun getAmountList(productCode: String, callId: String, tipType: String?): List<Int> {
        return service.amountList(
            productCode = productCode,
            callId = callId,
            tipType = tipType
        )
    }

    /**
     * Unpacks PayTipInfo into separate request arguments; the field autoPayCardKey maps to the
     * autopayCardKey parameter.
     */
    override suspend fun payTip(info: PayTipInfo) {
        service.payTip(
            productCode = info.productCode,
            callId = info.callId,
            amount = info.amount,
            paymentMethodType = info.paymentMethodType,
            autopayCardKey = info.autoPayCardKey,
            useTPoint = info.useTPoint
        )
    }
}
