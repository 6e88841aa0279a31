/*
 * Backs DebtRepository with one PaymentApi built from the given Retrofit; listing, lookup and
 * collection all go through it.
 */
package app.payment.data

import payment.api.PaymentApi
import com.kakao.t.library.payment.data.model.remote.Debt
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.DebtRepository
import retrofit2.Retrofit

class DebtRepositoryImpl(
    retrofit: Retrofit,
) : DebtRepository {

    /**
     * Built on first use, so no service proxy is created until a debt call runs.
     */
    private val debtService: PaymentApi by lazy { retrofit.create(PaymentApi::class.java) }

    override suspend fun list(productCode: String?): List<Debt> {
        return debtService.debts(productCode = productCode)
    }

    /**
     * The debt supplies id, product and call id; the method supplies its id as the card key and
     * its type's enum name.
     */
    override suspend fun collect(debt: Debt, paymentMethod: PaymentMethod2) {
        debtService.collect(
            debtId = debt.id,
            productCode = debt.product_code,
            callId = debt.call_id,
            autopayCardKey = paymentMethod.id,
            paymentMethodType = paymentMethod.type.name,
        )
    }

    override suspend fun getByCallId(productCode: String, callId: String): Debt? {
        // Filters the product's full list locally: null when nothing matches, the first match when
        // several share a call id.
        return debtService.debts(productCode = productCode).firstOrNull { it.call_id == callId }
    }
}
