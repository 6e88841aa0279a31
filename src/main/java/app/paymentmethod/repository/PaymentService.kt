/*
 * Declares suspending operations for payment-method management: querying providers, groups,
 * notices and method info, editing or deleting registered cards, registering and closing phone and
 * PayPal methods, and fetching URLs or client tokens. Every member except invalidateCache is a
 * suspend function, so callers must invoke them from a coroutine.
 */
package app.paymentmethod.repository

import payment4.PaymentMethodGroup
import payment4.PaymentMethodInfo
import payment4.PaymentNotice
import payment4.PaymentProviders
import payment4.UnpaidInfo

interface PaymentService {
    /**
     * All four filters default to null, so callers may pass any subset by name.
     */
    suspend fun getPaymentProviders(
        productCode: String? = null,
        types: Array<PaymentProviders.PaymentMethodType2>? = null,
        payType: String? = null,
        paymentCategory: String? = null
    ): PaymentProviders

    suspend fun getPaymentMethodGroupList(productCode: String? = null): List<PaymentMethodGroup>

    suspend fun getNotice(productCode: String): List<PaymentNotice>

    suspend fun updateCardNickname(paymentMethodType: String, autoPayCardKey: String, newNickname: String)

    suspend fun deleteCard(paymentsMethodType: String, autoPayCardKey: String)

    suspend fun deleteGlobalCard(autoPayCardKey: String)

    suspend fun getGlobalCardRegisterUrl(): String

    suspend fun unpaidInfo(
        accountType: String,
        requestedApp: String
    ): UnpaidInfo

    suspend fun preparePhoneRegister(): String

    suspend fun closePhone()

    suspend fun registerPaypal(nonce: String)

    suspend fun closePaypal()

    suspend fun getPaypalClientToken(): String

    suspend fun isReadyToConnectAndUseKakaoPay(): Boolean

    suspend fun getPaymentMethodInfoList(): List<PaymentMethodInfo>

    fun invalidateCache()
}
