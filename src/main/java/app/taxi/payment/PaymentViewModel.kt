/*
 * Holds the payment state of a ride request in LiveData fields and computes the fare shown for the
 * selected ride item, coupon and point balance. calculateFare reads currentTaxiItem and takes one
 * of two paths: a single-item path with a coupon discount, or a combination path that returns a
 * price range. The KakaoPay methods each launch a coroutine in viewModelScope, pass cancellation
 * through, post results to their LiveData and send other failures to payError. The last used card
 * id is saved through the PaymentMethodSelector, but selections of taxi_offline_payment or
 * CORPORATE_CARD are not saved. Subclasses reach the injected repositories through protected
 * properties.
 */
package app.taxi.payment
import kotlinx.coroutines.launch

import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import app.location8.toUpperCase
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.RideItem
import java.util.concurrent.CancellationException
import kotlin.comparisons.compareValues
import kotlin.math.ceil
import org.koin.core.component.KoinComponent
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculator.Amount
import payment5.PaymentMethodSelector
import taxi.usecase.CouponUseCase
import timber.log.Timber

abstract class PaymentViewModel(
    protected val paymentMethodUseCase: PaymentMethodSelector,
    protected val getCouponUseCase: CouponUseCase,
    protected val paymentMethodRepository: PaymentService,
    protected val paymentInfoRepository: PaymentInfoProvider,
    private val payIntentGenerator: KakaoPayIntentGenerator,
    protected val tPointRepository: UserInfoService
) : ViewModel(), KoinComponent {

    /**
     * Orders ride items ascending by getAmount(true), so after sortWith the cheapest item is first
     * and the most expensive is last.
     */
    class RideItemAmountComparator : Comparator<RideItem> {

        override fun compare(o1: RideItem, o2: RideItem): Int =
            compareValues(o1.getAmount(true), o2.getAmount(true))
    }

    var currentCategory: String = "TAXI"
    /**
     * Read by calculateFare. It decides whether the combination path is possible, and on the
     * single-item path it is the item whose commission fare is used.
     */
    var currentTaxiItem: RideItem = RideItem.createDefaultItem()
    /**
     * When true, resultCheckUseKakaoPay asks only for CARD providers instead of the plugin's
     * permitted types.
     */
    var isBizCall: Boolean = false
    var useTPoint = false
    var useCoupon = false
    /**
     * Passed to every save made by the first setLastUsePaymentMethodCardId overload; the second
     * overload takes its own value.
     */
    var isPersonalBizCall = false
    val cardListLiveData = MutableLiveData<List<PaymentMethod2>>()
    val hasPaymentMethod = MutableLiveData(true)
    val taxiSelectedCoupon = MutableLiveData<Coupon>()
    val initialPaymentInfo = MutableLiveData<PaymentInfo?>()
    val selectedPaymentMethod = MutableLiveData<PaymentMethod2?>()
    val taxiCouponList = MutableLiveData<List<Coupon>?>()
    val readyToConnectAndUseKakaoPay = MutableLiveData<Boolean?>()
    val createdIntent = MutableLiveData<Intent?>()
    val payError = SingleUpdateLiveData<Throwable>()
    val payConnectedPaymentMethod = SingleUpdateLiveData<PaymentMethod2?>()
    val paymentErrorOccurred = SingleUpdateLiveData<Throwable>()

    /**
     * Returns the coupon discount, usable points and payable amount. The combination path needs
     * both a combination item and a non-empty list. It sorts that list in place, so the caller's
     * list order changes.
     */
    fun calculateFare(
        originPrice: Long,
        paymentProviderType: PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo,
        combinationRideItemList: ArrayList<RideItem>? = null
    ): TPointCalculator.CalculatorResult {
        val isCombination = currentTaxiItem.isCombinationItem() && !combinationRideItemList.isNullOrEmpty()

        val filteredRideItem = when (isCombination) {
            true -> {

                combinationRideItemList?.let {
                    if (it.size > 1) {
                        // Sorting ascending makes last() the most expensive item, and that item
                        // supplies the commission fare.
                        it.sortWith(RideItemAmountComparator())
                    }
                }

                combinationRideItemList?.last()
            }

            else -> currentTaxiItem
        }

        val firstRideItem = when (isCombination) {
            true -> combinationRideItemList?.first()
            else -> null
        }

        val lastRideItem = when (isCombination) {
            true -> combinationRideItemList?.last()
            else -> null
        }

        val firstFare = when (isCombination) {
            // A lower bound exists only when the cheapest and dearest items differ in type. A
            // one-item list has first == last, so firstFare is 0 and the result is a fixed amount.
            true -> if (firstRideItem?.rideItemType != lastRideItem?.rideItemType) {
                firstRideItem?.getAmount(true)?.toLong() ?: 0L
            } else {
                0L
            }
            else -> 0L
        }

        // Platform commission of the chosen item, added on top of the rounded fare; it is 0 when
        // the item has none.
        val additionalFare =
            filteredRideItem?.multiPlatformCommissionItem?.run { platformFare.toLong() } ?: 0

        // 일단, 조합 카드가 할인 되는 가격이 가장 비싼 가격이 되도록 한다.

        val roundedFare = ceil(originPrice / 100.0) * 100.0
        // Fare rounded up to the next 100: 12340 gives 123.4, ceil gives 124, so the result is
        // 12400; 12300 stays 12300.
        val originPriceRoundedUpBaseOn100 = roundedFare.toLong()

        // Coupons apply only on the single-item path; the combination result reports a discount of
        // 0.
        val couponDiscountedAmount = when (isCombination.not()) {
            true -> {
                var isApplicable2 = false
                val couponAmount = when {
                    coupon != null -> {
                        val coupon = coupon.verticalCoupon as? Coupon
                        when {
                            coupon != null -> {
                                // 일단 첫번째
                                val couponServiceType = coupon.serviceTypes.firstOrNull()
                                // Only the first service type is checked. The coupon counts as
                                // fare-applicable when any of its payment types contains FARE; a
                                // missing service type or list counts as not applicable.
                                isApplicable2 = couponServiceType?.paymentTypes?.any { serviceTypString ->
                                    serviceTypString.contains("FARE")
                                } ?: false

                                // 전체 요금을 넘어갈 수는 없으므로 minAmount 는 적용해야 한다.
                                when (isApplicable2) {
                                    true -> {
                                        // Fare coupon: with a rounded fare of 12400, a 3000 coupon
                                        // gives 3000, and a 20000 coupon is capped at 12400.
                                        minOf(
                                            originPriceRoundedUpBaseOn100,
                                            // 감면 금액이 0 일때, 원 할인금액으로 계산한다.
                                            if (coupon.discountAmount == 0) coupon.originDiscountAmount.toLong() else coupon.discountAmount.toLong()
                                        )
                                    }
                                    else -> {
                                        // A rate-based coupon applies only to additionalFare,
                                        // capped by the coupon amount. With additionalFare 3000 and
                                        // rate 20, that is 3000 * 20 / 100 = 600. With rate 30, the
                                        // result is 900.
                                        coupon.discountRate
                                            ?.let { discountRate ->
                                                // 할인금액
                                                val convertDiscountRateFare =
                                                    additionalFare * discountRate.toInt() / 100
                                                // Takes the smallest of the rate amount,
                                                // additionalFare and the coupon amount. When
                                                // discountRate is null, the fallback below caps the
                                                // coupon amount by additionalFare alone.
                                                minOf(
                                                    convertDiscountRateFare,
                                                    additionalFare, if (coupon.discountAmount == 0) {
                                                        coupon.originDiscountAmount.toLong()
                                                    } else {
                                                        coupon.discountAmount.toLong()
                                                    }
                                                )
                                            } ?: minOf(
                                            additionalFare,
                                            if (coupon.discountAmount == 0) {
                                                coupon.originDiscountAmount.toLong()
                                            } else {
                                                coupon.discountAmount.toLong()
                                            }
                                        )
                                    }
                                }
                            }
                            else -> 0
                        }
                    }
                    else -> 0
                }

                // The base passed on is the rounded fare for fare coupons and the commission fare
                // otherwise, together with the payment method type.
                Coupon2.getDiscountedAmount(
                    couponAmount,
                    if (isApplicable2) originPriceRoundedUpBaseOn100 else additionalFare,
                    paymentProviderType
                )
            }
            else -> 0
        }

        // Payable amount before points is the rounded fare minus the coupon discount plus
        // commission, e.g. 12400 - 3000 + 500 = 9900. Points are then limited against this total.
        val basePriceAmount = (originPriceRoundedUpBaseOn100 - couponDiscountedAmount) + additionalFare
        val usablePoint = tPointInfo.getApplicablePoint(basePriceAmount, paymentProviderType)


        return when (isCombination) {
            true -> {

                val lastRideItemAmount = lastRideItem?.getAmount() ?: 0
                // The combination price comes from the most expensive item's getAmount() without
                // the true argument, rounded up to 100 the same way.
                val secondRideItemAmount = (ceil(lastRideItemAmount / 100.0) * 100.0).toLong()

                val totalAmount = secondRideItemAmount + additionalFare
                val usablePoint = tPointInfo.getApplicablePoint(totalAmount, paymentProviderType)

                // Lower bound after points, floored at 0: firstFare 8000 with 1000 points gives
                // 7000.
                val calFirstFare =
                    (firstFare.minus(usablePoint)).let { if (it < 0) 0 else it }

                val amount = totalAmount - usablePoint

                // Example: the last item's 15050 rounds to 15100; with no commission and 1000
                // points, amount is 14100. With firstFare 8000 the range is 7000..14100; with
                // firstFare 0 it is a fixed 14100.
                val range = when (firstFare == 0L) {
                    true -> {
                        Amount.FixedAmount(amount)
                    }

                    false -> {
                        Amount.RangedAmount(calFirstFare..amount)
                    }
                }

                TPointCalculator.CalculatorResult(0, usablePoint, range)
            }
            else -> {
                TPointCalculator.CalculatorResult(
                    couponDiscountedAmount,
                    usablePoint,
                    Amount.FixedAmount(basePriceAmount - usablePoint)
                )
            }
        }
    }

    /**
     * Sets createdIntent to null; its observers then receive null and must handle it.
     */
    fun clearKakaoPayIntent() {
        createdIntent.value = null
    }

    @SuppressLint("CheckResult")
    fun createKakaoPayIntent() {
        // Rethrowing cancellation keeps a job cancelled with the ViewModel from reaching payError.
        // The intent is posted, while errors are logged with Timber and set directly through
        // value.
        viewModelScope.launch {
            // Cancellation is passed on; any other failure ends up in the result
            val result = try {
                Result.success(payIntentGenerator.createKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                createdIntent.postValue(it)
            }.onFailure {
                Timber.w(it)
                payError.value = it
            }
        }
    }

    /**
     * Returns null when the coupon list is not loaded or no id matches. couponId must be a decimal
     * integer, because toInt throws NumberFormatException otherwise.
     */
    fun getCouponFromId(couponId: String): Coupon? = taxiCouponList.value?.find { it.id == couponId.toInt() }

    fun initPaymentMethod() {
        // Posts null, so the selection is cleared on a later main-thread pass, not at once. A
        // setLastUsePaymentMethodCardId call right after this still reads the old method.
        selectedPaymentMethod.postValue(null)
    }

    @SuppressLint("CheckResult")
    fun initReadyToConnectAndUseKakaoPay() {
        viewModelScope.launch {
            // Cancellation is passed on; any other failure ends up in the result
            val result = try {
                Result.success(paymentMethodRepository.isReadyToConnectAndUseKakaoPay())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                readyToConnectAndUseKakaoPay.postValue(it)
            }.onFailure {
                // Unlike createKakaoPayIntent, failures here are only set on payError and are not
                // logged.
                payError.value = it
            }
        }
    }

    fun resetInitPaymentInfo() {
        initialPaymentInfo.postValue(null)
    }

    @SuppressLint("CheckResult")
    fun resultCheckUseKakaoPay() {
        viewModelScope.launch {
            // Cancellation is passed on; any other failure ends up in the result
            val result = try {
                val useKakaoPay = paymentMethodRepository.isReadyToConnectAndUseKakaoPay()

                // When KakaoPay is ready, nothing is searched and null is posted. Otherwise the
                // first valid CARD method from the TAXI providers is posted; that value is also
                // null when no such method exists.
                val kakaoCardMethod = when (useKakaoPay) {
                    true -> null
                    false -> {
                        // The cache is invalidated only on this path, before the provider query.
                        paymentMethodRepository.invalidateCache()

                        val methodTypes = when(isBizCall) {
                            true -> arrayOf(PaymentMethodType2.CARD)
                            else -> TaxiPlugin.instance.getPermittedPaymentMethodTypes()
                        }

                        paymentMethodRepository.getPaymentProviders(
                            "TAXI",
                            methodTypes
                        ).methods.find { method ->
                            if (method.type == PaymentMethodType2.CARD && method.valid) {
                                return@find true
                            }
                            return@find false
                        }
                    }
                }

                payConnectedPaymentMethod.postValue(kakaoCardMethod)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onFailure {
                // Failures here are posted, while the other launchers set payError.value directly.
                payError.postValue(it)
            }
        }
    }

    /**
     * Without bizPayType, the selected method's id is saved and the id argument is ignored.
     * Nothing is saved when no method is selected or the selection is taxi_offline_payment. With
     * bizPayType the match goes through toUpperCase, so corporate_card also skips the save. Any
     * other type saves id, or an empty string when id is null.
     */
    fun setLastUsePaymentMethodCardId(bizPayType: String? = null, id: String? = null) {
        var tempCardId = id ?: ""

        if (bizPayType.isNullOrEmpty()) {
            when (selectedPaymentMethod.value?.id != "taxi_offline_payment") {
                true -> {
                    selectedPaymentMethod.value?.id?.let {
                        paymentMethodUseCase.setLastUsePaymentMethodCardId(isPersonalBizCall, it)
                    }
                }
                else -> return
            }
        } else {
            when (bizPayType.toUpperCase()) {
                "CORPORATE_CARD" -> return
                else -> paymentMethodUseCase.setLastUsePaymentMethodCardId(isPersonalBizCall, tempCardId)
            }
        }
    }

    /**
     * Saves id directly. The parameter shadows the isPersonalBizCall property and defaults to
     * false, not to the property's value.
     */
    fun setLastUsePaymentMethodCardId(isPersonalBizCall: Boolean = false, id: String){
        paymentMethodUseCase.setLastUsePaymentMethodCardId(isPersonalBizCall, id)
    }
}
