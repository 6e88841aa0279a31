/*
 * Implements PaymentService on top of PaymentApi, where most methods forward one call and map the
 * returned DTO to a domain type. The exception is getPaymentProviders, which turns the
 * payment-methods response into a PaymentProviders map keyed by method type and caches it in
 * providerCache under a normalized CacheKey. Cache misses run inside requestQueue, and the cache
 * is checked again there so that a call which waited can reuse a result stored in the meantime.
 * invalidateCache empties the cache, and deleteGlobalCard calls it. isReadyToConnectAndUseKakaoPay
 * reads the CARD status from a cached entry before it asks the API.
 */
package app.payment.data

import app.flow.SequentialRunner
import com.kakao.t.library.payment.data.model.remote.DeleteTCardRequestDto
import com.kakao.t.library.payment.data.model.remote.UpdateTCardNicknameRequestDto
import com.kakao.t.library.payment.data.model.remote.toPayPalClientTokenResponse
import com.kakao.t.library.payment.data.model.remote.toPaymentMethods
import com.kakao.t.library.payment.data.model.remote.toPaymentNotice
import com.kakao.t.library.payment.data.model.remote.toPhoneRegisterUri
import com.kakao.t.library.payment.data.model.remote.toUnpaidInfo
import payment.api.PaymentApi
import payment4.PaymentMethodGroup
import payment4.toEntity
import payment4.PaymentMethodInfo
import payment4.toPaymentMethodInfoList
import payment4.PaymentMethods
import payment4.PaymentNotice
import payment4.PaymentProviders
import payment4.UnpaidInfo
import app.paymentmethod.repository.PaymentService
import java.util.concurrent.ConcurrentHashMap

internal class PaymentRepositoryImpl(
    private val billingService: PaymentApi
) : PaymentService {

    companion object {
        /**
         * getPaymentProviders substitutes this when the category is null, so a null category and
         * "FARE" produce the same cache key.
         */
        const val PAYMENT_CATEGORY_DEFAULT = "FARE"
    }

    /**
     * Every getPaymentProviders call that misses the cache runs its fetch inside this runner's
     * afterPrevious block.
     */
    private val requestQueue = SequentialRunner()
    /**
     * Only fetchProviders writes to this map and only invalidateCache clears it. Entries stay
     * until that clear.
     */
    private var providerCache = ConcurrentHashMap<CacheKey, PaymentProviders>()

    /**
     * Builds a PaymentProviders entity from an API response.
     * The priority list determines which providers are included in the result.
     */
    private fun PaymentMethods.buildProviders(): PaymentProviders {
        // Walks the response's priority list. Types with no branch here, or whose provider
        // function returns null, are dropped. associateBy keeps the last provider when a type
        // appears twice.
        val providers = priority.mapNotNull { type ->
            when (type) {
                PaymentProviders.PaymentMethodType2.CARD -> kakaoPayCardProvider(this)
                PaymentProviders.PaymentMethodType2.TCARD -> tCardProvider(this)
                PaymentProviders.PaymentMethodType2.GLOBAL_CARD -> globalCardProvider(this)
                PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> familyShareProvider(this)
                PaymentProviders.PaymentMethodType2.PHONE -> phoneProvider(this)
                PaymentProviders.PaymentMethodType2.PAYPAL -> payPalProvider(this)
                PaymentProviders.PaymentMethodType2.TPOINT -> tpointProvider(this)
                else -> null
            }
        }.associateBy { it.type }

        // The priority list is passed through unchanged, so it may name types that have no entry
        // in providers.
        return PaymentProviders(providers = providers, limitedPointRate = limitedPointRate, priority = priority)
    }

    /**
     * Returns null when the response has no family-share container. Ok maps to LINKED, not
     * connected maps to UNLINKED, and any other status maps to UNAVAILABLE. The other provider
     * functions below follow the same shape.
     */
    private fun familyShareProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.familyShare?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.FAMILY_SHARE,
                status = when (it.status) {
                    PaymentMethods.FamilyShareContainer.FamilyShareStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.FamilyShareContainer.FamilyShareStatus.FamilyShareNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun globalCardProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.globalCard?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.GLOBAL_CARD,
                status = when (it.status) {
                    PaymentMethods.GlobalCardContainer.GlobalCardStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.GlobalCardContainer.GlobalCardStatus.GlobalCardNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun kakaoPayCardProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.kakaoPayCard?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.CARD,
                status = when (it.status) {
                    PaymentMethods.CardContainer.CardStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.CardContainer.CardStatus.PayNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    // CARD is the only provider whose status can become INACTIVE.
                    PaymentMethods.CardContainer.CardStatus.InvalidPayAccount -> PaymentProviders.PaymentProvider.ProviderStatus.INACTIVE
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun payPalProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.payPal?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.PAYPAL,
                status = when (it.status) {
                    PaymentMethods.PayPalContainer.PayPalStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.PayPalContainer.PayPalStatus.PaypalNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun phoneProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.phone?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.PHONE,
                status = when (it.status) {
                    PaymentMethods.PhoneContainer.PhoneStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.PhoneContainer.PhoneStatus.PhoneNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun tCardProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.tCard?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.TCARD,
                status = when (it.status) {
                    PaymentMethods.TCardContainer.TCardStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.TCardContainer.TCardStatus.TCardNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private fun tpointProvider(methods: PaymentMethods): PaymentProviders.PaymentProvider? {
        return methods.tpoint?.let {
            PaymentProviders.PaymentProvider(
                type = PaymentProviders.PaymentMethodType2.TPOINT,
                status = when (it.status) {
                    PaymentMethods.TPointContainer.TPointStatus.Ok -> PaymentProviders.PaymentProvider.ProviderStatus.LINKED
                    PaymentMethods.TPointContainer.TPointStatus.TPointNotConnected -> PaymentProviders.PaymentProvider.ProviderStatus.UNLINKED
                    else -> PaymentProviders.PaymentProvider.ProviderStatus.UNAVAILABLE
                },
                methods = it.methods,
                description = it.description
            )
        }
    }

    private suspend fun fetchProviders(
        productCode: String?,
        types: List<PaymentProviders.PaymentMethodType2>?,
        payType: String?,
        paymentCategory: String?
    ): PaymentProviders {
        // A null type list is sent as an empty array, so the request still carries a types
        // argument.
        val dto = billingService.paymentMethods(
            productCode = productCode,
            types = types?.map { it.name }?.toTypedArray() ?: emptyArray(),
            payment_type = payType,
            payment_category = paymentCategory
        )
        val entity = dto.toPaymentMethods().buildProviders()
        // The key is built from the same arguments getPaymentProviders used, with the category
        // already defaulted, so the stored entry matches later lookups.
        providerCache[CacheKey.create(productCode, types, payType, paymentCategory)] = entity
        return entity
    }

    override suspend fun closePaypal() {
        billingService.closePaypal()
    }

    override suspend fun closePhone() {
        billingService.closePhone()
    }

    override suspend fun deleteCard(paymentsMethodType: String, autoPayCardKey: String) {
        val requestDto = DeleteTCardRequestDto(paymentsMethodType, autoPayCardKey)
        billingService.deleteCard(requestDto)
    }

    override suspend fun deleteGlobalCard(autoPayCardKey: String) {
        billingService.deleteGlobalCard(autoPayCardKey)
        // Clears every cached provider set, not just entries that mention global cards, so the
        // next getPaymentProviders call fetches again.
        invalidateCache()
    }

    override suspend fun getGlobalCardRegisterUrl(): String {
        return billingService.registerGlobalCard("APP").init_url
    }

    override suspend fun getNotice(productCode: String): List<PaymentNotice> {
        return billingService.getPaymentNotice(productCode).map { it.toPaymentNotice() }
    }

    override suspend fun getPaymentMethodGroupList(productCode: String?): List<PaymentMethodGroup> {
        // Each group that is present is converted with its own group type. A null group or a null
        // toEntity result is skipped.
        val response = billingService.paymentMethodGroupList(productCode)
        val result = mutableListOf<PaymentMethodGroup>()

        response.tpoint_group?.let {
            val entity = it.toEntity(PaymentMethodGroup.PaymentMethodGroupType.TPOINT)
            if (entity != null) result.add(entity)
        }
        response.tcard_group?.let {
            val entity = it.toEntity(PaymentMethodGroup.PaymentMethodGroupType.TCARD)
            if (entity != null) result.add(entity)
        }
        response.kakaopay_group?.let {
            val entity = it.toEntity(PaymentMethodGroup.PaymentMethodGroupType.KAKAOPAY)
            if (entity != null) result.add(entity)
        }
        response.etc_group?.let {
            val entity = it.toEntity(PaymentMethodGroup.PaymentMethodGroupType.ETC)
            if (entity != null) result.add(entity)
        }
        response.family_share_group?.let {
            val entity = it.toEntity(PaymentMethodGroup.PaymentMethodGroupType.FAMILY_SHARE)
            if (entity != null) result.add(entity)
        }

        // sortedBy is stable, so groups with equal priority keep the fixed order above (tpoint,
        // tcard, kakaopay, etc, family share).
        return result.sortedBy { it.priority }
    }

    override suspend fun getPaymentMethodInfoList(): List<PaymentMethodInfo> {
        return billingService.paymentMethodsInfo().toPaymentMethodInfoList()
    }

    override suspend fun getPaymentProviders(productCode: String?, types: Array<PaymentProviders.PaymentMethodType2>?, payType: String?, paymentCategory: String?): PaymentProviders {
        // The category is defaulted before the key is built, so a null category and the default
        // category share one entry.
        val category = paymentCategory ?: PAYMENT_CATEGORY_DEFAULT
        // Removing EXTERN here can leave an empty list, for example when the types are [EXTERN].
        // That case is handled at the empty-list check below.
        val typeList = types
            ?.filter { type -> type != PaymentProviders.PaymentMethodType2.EXTERN }
        val cacheKey = CacheKey.create(productCode, typeList, payType, category)

        // Fast path: a hit returns at once without waiting on requestQueue.
        providerCache[cacheKey]?.let { return it }

        return requestQueue.afterPrevious {
            // An earlier queued request may already have filled the cache for this key.
            providerCache[cacheKey] ?: run {
                // An empty list, as opposed to a null one, means every requested type was EXTERN.
                // In that case the result is an empty provider map with rate 0.0 and the default
                // priority, built without an API call and never stored in the cache.
                if (typeList != null && typeList.isEmpty()) {
                    PaymentProviders(emptyMap(), 0.0, PaymentMethods.DEFAULT_PRIORITY)
                } else {
                    // A null typeList reaches here and fetches all types.
                    fetchProviders(productCode, typeList, payType, category)
                }
            }
        }
    }

    override suspend fun getPaypalClientToken(): String {
        return billingService.getPaypalClientToken().toPayPalClientTokenResponse().clientToken
    }

    override fun invalidateCache() {
        providerCache.clear()
    }

    override suspend fun isReadyToConnectAndUseKakaoPay(): Boolean {
        // Takes CARD's status from whichever entry the map iterates first. With an empty cache, or
        // no CARD provider, the status is null.
        val kakaopayCardStatus = providerCache.values.firstOrNull()
            ?.providers?.get(PaymentProviders.PaymentMethodType2.CARD)
            ?.status

        // A null status counts as not LINKED, so the API is asked. When the status is LINKED, &&
        // short-circuits and no request is made.
        return kakaopayCardStatus != PaymentProviders.PaymentProvider.ProviderStatus.LINKED
            && billingService.isReadyToConnectAndUseKakaoPay().show_fast_connected
    }

    override suspend fun preparePhoneRegister(): String {
        return billingService.preparePhoneRegister().toPhoneRegisterUri().paymentUri
    }

    override suspend fun registerPaypal(nonce: String) {
        billingService.registerPaypal(nonce)
    }

    override suspend fun unpaidInfo(
        accountType: String,
        requestedApp: String
    ): UnpaidInfo {
        return billingService.unpaidInfo(accountType, requestedApp).toUnpaidInfo()
    }

    override suspend fun updateCardNickname(paymentMethodType: String, autoPayCardKey: String, newNickname: String) {
        val request = UpdateTCardNicknameRequestDto(paymentMethodType, autoPayCardKey, newNickname)
        billingService.updateCardNickname(request)
    }

    private data class CacheKey private constructor(
        val productCode: String?,
        val types: List<PaymentProviders.PaymentMethodType2>?,
        val payType: String?,
        val paymentCategory: String?
    ) {
        companion object {
            /**
             * Normalizes types so that argument order does not matter. [TCARD, CARD] and [CARD,
             * TCARD] both become [CARD, TCARD] in enum declaration order, assuming CARD is
             * declared first. EXTERN is removed, and null stays null, which keeps it distinct from
             * an empty list.
             */
            fun create(productCode: String?, types: List<PaymentProviders.PaymentMethodType2>?, payType: String?, paymentCategory: String?): CacheKey {
                val sortedTypes = types
                    ?.filter { type -> type != PaymentProviders.PaymentMethodType2.EXTERN }
                    ?.sorted()
                    ?.toList()
                return CacheKey(productCode, sortedTypes, payType, paymentCategory)
            }
        }
    }
}
