/*
 * Picks and remembers the payment method a logistics order starts with. The two fixed external
 * methods, corporate auto-pay and on-the-spot payment, are built here from local resources, while
 * all other methods come from the PaymentService provider list. getLastUsedPaymentMethod reads the
 * saved id from PreferenceStorage, rewrites it for biz users, and either resolves a fixed method
 * or looks the id up among the provider methods before falling back to resolveLastUsedMethod. A
 * fixed method that gets resolved is saved again through setLastUsedPaymentMethod, which encodes
 * biz phone ids with a prefix and invalidates the service cache for biz corporate auto-pay.
 */
package app.data.repository2

import activecount.PaymentMethodRepository
import app.biz2.BizPayInitInfo
import app.logistics.strings.LogisticsStringIds
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentService
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.util.StringProvider
import payment.tpoint.ImageResources
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import repository3.PreferenceStorage
import java.util.LinkedList

class PaymentMethodProviderImpl(
    private val paymentMethodRepository: PaymentService,
    private val prefsStore: PreferenceStorage,
    private val resourceProvider: StringProvider,
) : PaymentMethodRepository {

    /**
     * A null exposeStatement becomes empty text for both the message and the description; the
     * image URL is always empty, so the card display type and the local small image carry the
     * visuals.
     */
    private fun createCorporateAutoPayMethod(exposeStatement: String?): PaymentMethod2.ExternalMethod {
        return PaymentMethod2.ExternalMethod(
            id = LOGISTICS_BIZ_AUTOPAY,
            displayMethodNameMessage = exposeStatement ?: "",
            description = exposeStatement ?: "",
            displayImageUrl = "",
            displayType = PaymentMethod2.ExternalMethod.ExternalDisplayType.Card,
            name = resourceProvider.getString(StringIds.lib_pay_corp_autopay),
            externalMethodType = PaymentMethod2.ExternalMethod.ExternalMethodType.BizCard,
            smallImage = ImageResources.img_18_card_b2b,
        )
    }

    private fun createOnTheSpotMethod(): PaymentMethod2.ExternalMethod {
        return PaymentMethod2.ExternalMethod(
            id = LOGISTICS_ON_THE_SPOT_PAYMENT,
            displayMethodNameMessage = resourceProvider.getString(LogisticsStringIds.logistics_order_payment_payment_method_user_direct),
            description = resourceProvider.getString(LogisticsStringIds.logistics_order_payment_payment_method_user_direct),
            displayImageUrl = "",
            displayType = PaymentMethod2.ExternalMethod.ExternalDisplayType.CustomDrawableRes(
                resId = DrawableResources.img_24_payment_directlycash_small,
            ),
            name = resourceProvider.getString(StringIds.lib_pay_set_no_coupon_discount),
            externalMethodType = PaymentMethod2.ExternalMethod.ExternalMethodType.DirectPay,
            smallImage = ImageResources.img_18_directly_money,
        )
    }

    /**
     * The order is fixed, with auto-pay first and on-the-spot second, and with both flags false
     * the list is empty; bizPayInitInfo only supplies the auto-pay statement.
     */
    override fun getExternalPaymentMethodList(
        isBizAndSupportAutoPay: Boolean,
        isUseOnTheSpot: Boolean,
        bizPayInitInfo: BizPayInitInfo?,
    ): LinkedList<PaymentMethod2.ExternalMethod> {
        return LinkedList<PaymentMethod2.ExternalMethod>().apply {
            if (isBizAndSupportAutoPay) {
                add(createCorporateAutoPayMethod(exposeStatement = bizPayInitInfo?.exposeStatement))
            }
            if (isUseOnTheSpot) {
                add(createOnTheSpotMethod())
            }
        }
    }

    override suspend fun getLastUsedPaymentMethod(
        isBiz: Boolean,
        isBizAndSupportAutoPay: Boolean,
        isDelivery: Boolean,
        productCode: String,
        bizPayInitInfo: BizPayInitInfo?,
        permittedPaymentMethodTypes: Array<PaymentMethodType2>,
    ): PaymentMethod2? {

        var lastSavedPaymentMethodId = prefsStore.getLastPaymentMethod(isBiz)

        // Biz 잔고결제 or 법카 자동결제 외엔 lastPaymentCardKey로 카드 선택 여부 판별
        if (bizPayInitInfo != null && isBiz && !isBizAndSupportAutoPay && LOGISTICS_ON_THE_SPOT_PAYMENT != lastSavedPaymentMethodId) {
            // Applies to a biz user without auto-pay who has bizPayInitInfo and whose saved id is
            // not on-the-spot: a saved "BIZ_PHONE||abc" becomes "abc", and any other saved id,
            // including null, is replaced by bizPayInitInfo.lastPaymentCardKey.
            lastSavedPaymentMethodId = when {
                isBizPhonePaymentMethodId(lastSavedPaymentMethodId) -> {
                    stripBizPhonePrefix(lastSavedPaymentMethodId)
                }
                else -> {
                    bizPayInitInfo.lastPaymentCardKey
                }
            }
        }

        // 법카 자동결제 or 현장결제이면
        if (isBizAndSupportAutoPay || LOGISTICS_ON_THE_SPOT_PAYMENT == lastSavedPaymentMethodId) {
            // This branch never queries the provider list, so with auto-pay on, a non-delivery
            // order whose saved id is a card id resolves to null rather than to that card.
            return resolveLastUsedMethod(
                lastSavedPaymentMethodId,
                isBiz,
                isBizAndSupportAutoPay,
                isDelivery,
                bizPayInitInfo,
            )
        } else {

            // The provider list is fetched only on this path, filtered by product code and
            // permitted types; a matching id must also be valid, otherwise control falls through
            // to the fixed resolution below.
            val paymentProviders = paymentMethodRepository.getPaymentProviders(
                productCode = productCode,
                types = permittedPaymentMethodTypes,
            )

            // 동적할당 pm 리스트에 저장된 pm이 있으면 반환
            paymentProviders.methods.firstOrNull { it.id == lastSavedPaymentMethodId && it.valid }
                ?.let { return it }

            // Reached when the saved id is absent from the list or invalid; for a delivery order
            // without auto-pay this always returns null.
            return resolveLastUsedMethod(
                lastSavedPaymentMethodId,
                isBiz,
                isBizAndSupportAutoPay,
                isDelivery,
                bizPayInitInfo,
            )
        }
    }

    /**
     * Only delivery orders with auto-pay get a method regardless of the saved id; a delivery order
     * without auto-pay gets null even when the saved id is on-the-spot. For non-delivery orders,
     * an empty or null id yields auto-pay only when auto-pay is supported.
     */
    private fun resolveLastUsedMethod(
        lastSavedPaymentMethodId: String?,
        isBiz: Boolean,
        isBizAndSupportAutoPay: Boolean,
        isDelivery: Boolean,
        bizPayInitInfo: BizPayInitInfo?,
    ): PaymentMethod2? {
        val result = when {
            isDelivery && isBizAndSupportAutoPay -> {
                createCorporateAutoPayMethod(exposeStatement = bizPayInitInfo?.exposeStatement)
            }
            !isDelivery -> when (lastSavedPaymentMethodId) {
                LOGISTICS_BIZ_AUTOPAY -> {
                    createCorporateAutoPayMethod(exposeStatement = bizPayInitInfo?.exposeStatement)
                }
                LOGISTICS_ON_THE_SPOT_PAYMENT -> {
                    createOnTheSpotMethod()
                }
                else -> when {
                    lastSavedPaymentMethodId.isNullOrEmpty() && isBizAndSupportAutoPay -> {
                        createCorporateAutoPayMethod(exposeStatement = bizPayInitInfo?.exposeStatement)
                    }
                    else -> null
                }
            }
            else -> null
        }

        // Each non-null result is written back, so the on-the-spot id stays stored for biz and
        // non-biz users alike, and a biz auto-pay result also invalidates the service cache.
        result?.let {
            setLastUsedPaymentMethod(
                isBiz = isBiz,
                isBizCorpAutoPay = isBizAndSupportAutoPay,
                paymentMethodId = it.id,
            )
        }
        return result
    }

    /**
     * Returns false as soon as a method is already chosen; otherwise it is true only when every
     * provider's method list is empty, which also holds when there are no providers.
     */
    override suspend fun isPaymentMethodEmpty(
        paymentInfo: PaymentInfo,
        productCode: String,
        permittedPaymentMethodTypes: Array<PaymentMethodType2>?,
    ): Boolean {

        // 선언된 결제수단이 있으면
        if (paymentInfo.paymentMethod !is PaymentMethodChoice.UndeterminedPaymentChoice) return false

        // 추가된 결제수단이 있으면
        return paymentMethodRepository.getPaymentProviders(
            productCode = productCode,
            types = permittedPaymentMethodTypes,
        ).providers.all { it.value.methods.isEmpty() }
    }

    override fun setLastUsedPaymentMethod(
        isBiz: Boolean,
        isBizCorpAutoPay: Boolean,
        paymentMethodId: String,
        paymentMethodType: PaymentMethodType2?,
    ) {
        // For biz users, "123" of type PHONE is stored as "BIZ_PHONE||123", the on-the-spot id is
        // stored unchanged, and every other id is stored as null, so biz card choices are later
        // recovered from lastPaymentCardKey. Non-biz ids are stored as given.
        val actualId = when {
            isBiz && paymentMethodId == LOGISTICS_ON_THE_SPOT_PAYMENT ->
                paymentMethodId
            isBiz && paymentMethodType == PaymentMethodType2.PHONE ->
                paymentMethodId.toBizPhonePaymentMethodId()
            isBiz -> null
            else -> paymentMethodId
        }

        prefsStore.setLastPaymentMethod(isBiz, actualId)

        // The cache is invalidated only after the preference write, and only for biz corporate
        // auto-pay.
        if (isBiz && isBizCorpAutoPay) {
            paymentMethodRepository.invalidateCache()
        }
    }

    companion object {
        private const val LOGISTICS_BIZ_AUTOPAY = "logistics_corporate_payment"
        private const val LOGISTICS_ON_THE_SPOT_PAYMENT = "logistics_on_the_spot_payment"

        // Marks a saved biz phone payment method id
        private const val BIZ_PHONE_PREFIX = "BIZ_PHONE||"

        /**
         * Must stay the inverse of stripBizPhonePrefix so that a saved phone id round-trips to the
         * plain id.
         */
        private fun String.toBizPhonePaymentMethodId() = "$BIZ_PHONE_PREFIX$this"

        /**
         * A null saved id counts as not prefixed.
         */
        private fun isBizPhonePaymentMethodId(savedPaymentMethodId: String?) =
            savedPaymentMethodId?.startsWith(BIZ_PHONE_PREFIX) == true

        /**
         * Leaves an id unchanged when it lacks the prefix, and keeps null as null.
         */
        private fun stripBizPhonePrefix(savedPaymentMethodId: String?): String? =
            savedPaymentMethodId?.removePrefix(BIZ_PHONE_PREFIX)
    }
}
