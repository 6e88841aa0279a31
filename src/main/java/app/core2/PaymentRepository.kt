package app.core2

import app.api6.DebtCollector
import app.coupon.Coupon2
import app.coupon.toCoupon
import app.prefs2.CountrySettings
import payment6.ConsignCallViewModel.PaymentMethodDetailDto
import payment4.PaymentInfo
import roaming.api.RoamingBookingApi
import rx.Single
import rx.SingleEmitter

class PaymentRepository(
    private val userApi: DebtCollector,
    private val roamingService: RoamingBookingApi,
    private val networkCountryLocalCache: CountrySettings
) {

    /**
     * Held in memory only. Null means nothing has been cached or the cache was cleared.
     */
    private var cachedPaymentInfo: PaymentInfo? = null

    fun clearCachedPaymentInfo() {
        cachedPaymentInfo = null
    }

    fun getCachedPaymentInfo(): PaymentInfo? {
        return cachedPaymentInfo
    }

    fun setCachedPaymentInfo(paymentInfo: PaymentInfo) {
        cachedPaymentInfo = paymentInfo
    }

    fun collectDepts(): Single<Unit> {
        // Adapts the callback-based debt collection to a Single. The payment method passed on
        // success is dropped, since only completion matters.
        return Single.create { emitter ->
            userApi.collectDebts(
                CollectDebtsSuccessCallback(emitter),
                CollectDebtsErrorCallback(emitter)
            )
        }
    }

    suspend fun getCouponList(amount: Long, estimateSrl: String?): List<Coupon2> {
        // The country code is read from the settings on every call.
        return roamingService
            .getCouponList(
                totalPrice = amount,
                countryCode = networkCountryLocalCache.lastNetworkCountryIso,
                service = "SPLYT",
                estimateSrl = estimateSrl
            ).map { it.toCoupon() }
    }

    // Opens the KakaoPay page; the remaining options keep their defaults
    fun showKakaoPayPage() {
        userApi.showKakaoPay(true)
    }

    private class CollectDebtsSuccessCallback(
        private val emitter: SingleEmitter<Unit>
    ) : (PaymentMethodDetailDto) -> Unit {

        override fun invoke(it: PaymentMethodDetailDto) {
            emitter.onSuccess(Unit)
        }
    }

    private class CollectDebtsErrorCallback(
        private val emitter: SingleEmitter<Unit>
    ) : () -> Unit {
        override fun invoke() {
            // The error callback carries no detail, so subscribers only ever see an
            // IllegalStateException without a message.
            emitter.onError(IllegalStateException())
        }
    }


}
