/*
 * Suspending contract for listing tip amounts for a call and paying a tip.
 */
package app.paymentmethod.repository

import payment4.PayTipInfo

interface TipService {
    suspend fun getAmountList(productCode: String, callId: String, tipType: String?): List<Int>

    suspend fun payTip(info: PayTipInfo)
}
