/*
 * Wraps a user API and a roaming booking API for payment screens. It holds one in-memory payment
 * info value that callers set, read and clear. It turns the callback-based debt collection into an
 * RxJava Single and fetches coupons for an amount in the last network country. The two private
 * callback classes each hold that Single's emitter: one ends it with Unit whatever payment method
 * arrives, the other fails it with a bare IllegalStateException.
 */
package app.core2

import app.api6.DebtCollector
import app.coupon.Coupon
import app.coupon.toCoupon
import app.prefs2.CountrySettings
import payment4.PaymentProviders
import payment4.PaymentInfo
import roaming.api.RoamingBookingApi
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PaymentRepository(
    private val userApi: DebtCollector,
    private val roamingService: RoamingBookingApi,
    private val networkCountryLocalCache: CountrySettings
) {

    /**
     * Plain field with no synchronization; it stays null until set and returns to null on clear.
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
        // Single.create is lazy, so collectDebts is called again on every subscription and never
        // before one.
        return Single.create { emitter ->
            userApi.collectDebts(
                CollectDebtsSuccessCallback(emitter),
                CollectDebtsErrorCallback(emitter)
            )
        }
    }

    suspend fun getCouponList(amount: Long, estimateSrl: String?): List<Coupon> {
        // The !! throws NullPointerException on a null response; each item is mapped with toCoupon
        // in the same order, using a fixed product code.
        return roamingService
            .getCouponList(
                amount = amount,
                countryCode = networkCountryLocalCache.lastNetworkCountryIso,
                productCode = "SPLYT",
                estimateSrl = estimateSrl
            )!!.map { it.toCoupon() }
    }

    // Opens the KakaoPay page; the remaining options keep their defaults
    fun showKakaoPayPage() {
        userApi.showKakaoPay(true)
    }

    private class CollectDebtsSuccessCallback(
        private val emitter: SingleEmitter<Unit>
    ) : (PaymentProviders.PaymentMethod2) -> Unit {

        override fun invoke(it: PaymentProviders.PaymentMethod2) {
            emitter.onSuccess(Unit)
        }
    }

    private class CollectDebtsErrorCallback(
        private val emitter: SingleEmitter<Unit>
    ) : () -> Unit {
        override fun invoke() {
            emitter.onError(IllegalStateException())
        }
    }


}
