/*
 * Declares listing debts by an optional product code, finding one by call id, and collecting it
 * with a payment method.
 */
package app.paymentmethod.repository

import com.kakao.t.library.payment.data.model.remote.Debt
import payment4.PaymentProviders

interface DebtRepository {
    suspend fun list(productCode: String?): List<Debt>
    suspend fun getByCallId(productCode: String, callId: String): Debt?
    suspend fun collect(debt: Debt, paymentMethod: PaymentProviders.PaymentMethod2)
}
