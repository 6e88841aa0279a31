/*
 * Declares how payment methods are offered and remembered: a synchronous list of external methods
 * shaped by business, auto-pay and on-the-spot flags, a setter plus suspending getter for the last
 * used method, and a suspending emptiness check that returns a nullable Boolean. Two constant ids
 * name on-the-spot and corporate payment.
 */
package activecount

import java.util.LinkedList

import app.biz2.BizPayInitInfo
import payment4.PaymentInfo
import payment4.PaymentProviders

interface PaymentMethodRepository {
    fun getExternalPaymentMethodList(
        isBizAndSupportAutoPay: Boolean,
        isUseOnTheSpot: Boolean,
        bizPayInitInfo: BizPayInitInfo?
    ): LinkedList<PaymentProviders.PaymentMethod2.ExternalMethod>

    /**
     * paymentMethodType defaults to null, so a caller may record an id alone.
     */
    fun setLastUsedPaymentMethod(
        isBiz: Boolean,
        isBizCorpAutoPay: Boolean,
        paymentMethodId: String,
        paymentMethodType: PaymentProviders.PaymentMethodType2? = null
    )

    /**
     * permittedPaymentMethodTypes is required here but nullable in isPaymentMethodEmpty.
     */
    suspend fun getLastUsedPaymentMethod(
        isBiz: Boolean,
        isBizAndSupportAutoPay: Boolean,
        isDelivery: Boolean,
        productCode: String,
        bizPayInitInfo: BizPayInitInfo?,
        permittedPaymentMethodTypes: Array<PaymentProviders.PaymentMethodType2>
    ): PaymentProviders.PaymentMethod2?

    suspend fun isPaymentMethodEmpty(
        paymentInfo: PaymentInfo,
        productCode: String,
        permittedPaymentMethodTypes: Array<PaymentProviders.PaymentMethodType2>?
    ): Boolean?

    companion object{
        const val LOGISTICS_PAYMENT_ON_THE_SPOT_ID: String = "logistics_on_the_spot_payment"
        const val LOGISTICS_PAYMENT_CORPORATE_CARD_ID: String = "logistics_corporate_payment"
    }
}
