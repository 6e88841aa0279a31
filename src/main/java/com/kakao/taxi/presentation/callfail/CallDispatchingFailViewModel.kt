/*
 * Backs the screen shown after a taxi call fails to dispatch. It loads the fail options, refreshes
 * the fares of the current and recommended ride items, and prepares payment info, coupons and
 * point status. It also computes coupon- and point-adjusted fares and retries the call. Work runs
 * in viewModelScope coroutines and results reach the UI through the LiveData pairs below. A retry
 * goes retryCall → getLastUsePaymentMethod (which may fill in the payment method and estimated
 * fare) → launchCall. Coupon state written by getCouponList2 and setInitialPaymentInfo is later
 * read by calculateFare, so those must run first. pointRepository must be assigned before
 * initPointEnable.
 */
package com.kakao.taxi.presentation.callfail

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import payment4.UseStatus as PointEnabledStatus
import app.payment.PaymentSetupConfig
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.Combination
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.CouponServiceType
import com.kakao.taxi.model.FailOptionV2
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.TaxiServiceKind
import com.kakao.taxi.model.WrappedCallDispatchingFail
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.home.toLiveData
import com.kakao.taxi.ui.home.toPaymentCoupon
import com.kakao.taxi.ui.home.toPaymentCouponForRiding
import app.retry.CouponHelper as CouponTypeResolver
import app.belreria.CallDispatchingFailOptionUseCase as CallDispatchingFailUseCase
import app.lifecycle.SingleUpdateLiveData
import kotlinx.coroutines.launch
import app.call.session.LocalUserPrefs
import app.ongoingcall.OnGoingCallUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment4.PaymentInfo
import app.paymentmethod.repository.PaymentInfoProvider
import payment.tpoint.MethodPicker
import payment.tpoint.ImageResources
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.UserInfoService as PointRepository
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.paymentmethod.repository.toPayExtraSupport
import payment5.PaymentMethodSelector as PaymentMethodUseCase
import com.kakao.taxi.R
import app.call.GetCallQueries as CallUseCase
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import timber.log.Timber
import taxi.usecase.CouponUseCase
import taxi.usecase.RideItemUseCase as RideOptionsUseCase
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import kotlin.math.min

/**
 * _currentCall, read in calculateFare, comes from TaxiCallFlowViewModel. KoinComponent is what
 * lets paymentInfoService be injected lazily instead of through the constructor.
 */
class CallDispatchingFailViewModel(
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val callDispatchingFailUseCase: CallDispatchingFailUseCase,
    private val getRideOptionsUseCase: RideOptionsUseCase,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    internal val getCallUseCase: CallUseCase,
    private val getCouponUseCase: CouponUseCase
) : TaxiCallFlowViewModel(), KoinComponent {

    private val paymentInfoService: PaymentInfoProvider by inject()

    /**
     * This field also serves as the cache for getPaymentInfo: once setInitialPaymentInfo has
     * posted a value, later getPaymentInfo calls return it without fetching again. Because
     * postValue is asynchronous, the cached value becomes visible only after the main thread
     * processes the post.
     */
    private val _initialPaymentInfo = SingleUpdateLiveData<PaymentInfo>()
    val initialPaymentInfo: LiveData<PaymentInfo> by _initialPaymentInfo.toLiveData()
    internal val _statusChanged = SingleUpdateLiveData<TaxiCall>()
    val statusChanged: LiveData<TaxiCall> by _statusChanged.toLiveData()
    internal val _callErrorOccurred = SingleUpdateLiveData<Throwable>()
    val callErrorOccurred: LiveData<Throwable> by _callErrorOccurred.toLiveData()
    internal val _callEventLog = MutableLiveData<CallOption>()
    val callEventLog: LiveData<CallOption> get() = _callEventLog
    private val _wrappedCallDispatchingFail = MutableLiveData<WrappedCallDispatchingFail>()
    val wrappedCallDispatchingFail: LiveData<WrappedCallDispatchingFail> get() = _wrappedCallDispatchingFail
    internal val _showProgressDialog = MutableLiveData<Boolean>()
    val showProgressDialog: LiveData<Boolean> get() = _showProgressDialog
    /**
     * Filled by initPointEnable from the repository's per-product status map. On any failure,
     * _pointEnableFail is posted with Unit instead, so observers get exactly one of the two per
     * attempt.
     */
    private val _pointEnableMap = MutableLiveData<Map<String, PointEnabledStatus>>()
    val pointEnableMap: LiveData<Map<String, PointEnabledStatus>> by _pointEnableMap.toLiveData()
    private val _pointEnableFail = MutableLiveData<Unit>()
    val pointEnableFail: LiveData<Unit> by _pointEnableFail.toLiveData()


    /**
     * Written only by getOnGoingCall. It starts true, so it stays enabled if that lookup fails or
     * was never made.
     */
    var isMultiCallEnabled: Boolean = true

    /**
     * Holds the last fail-option response that was fetched successfully. When a later fetch
     * throws, getCallDispatchingFailData reposts this cached value through postFailOptions. If no
     * fetch has succeeded yet, it is null and nothing is posted.
     */
    var callFailOption: WrappedCallDispatchingFail? = null

    /**
     * Chooses the ride item calculateFare reads its platform fare from: suggestItem when true,
     * otherwise the current call's ride item.
     */
    var isSuggestCall: Boolean = false

    /**
     * Written together by setCallInfo, read as a pair by getCallInfo, and reset together by
     * clearCallInfo.
     */
    private var failedCall: TaxiCall? = null
    private var currentCallOption: CallOption? = null

    /**
     * Must be assigned before initPointEnable runs. The access happens inside that method's try
     * block, so an unassigned repository ends up as a _pointEnableFail post rather than a crash.
     */
    lateinit var pointRepository: PointRepository


    /**
     * Each call starts a new coroutine, so two quick retries would run two RetryCallCoroutine
     * executions side by side.
     */
    internal fun launchCall(callOption: CallOption, call: TaxiCall) {
        viewModelScope.launch {
            RetryCallCoroutine(callOption, call, this@CallDispatchingFailViewModel).execute()
        }
    }


    /**
     * Shows the progress dialog first. Only IN_APP and TPOINT ride items look up the last used
     * payment method; any other payment location type goes straight to launchCall. If the lookup
     * returns null, the dialog is hidden and no call is made.
     */
    @SuppressLint("CheckResult")
    private fun getLastUsePaymentMethod(
        callOption: CallOption,
        personalCard: Boolean = false,
        taxiCall: TaxiCall
    ) {
        _showProgressDialog.postValue(true)
        if (callOption.rideItem?.paymentLocationType == RideItem.PaymentLocationType.IN_APP ||
            callOption.rideItem?.paymentLocationType == RideItem.PaymentLocationType.TPOINT
        ) {
            viewModelScope.launch {
                // Cancellation is rethrown so that clearing the ViewModel is not treated as a
                // lookup failure. Every other error is passed to NullPointerRetryHandler with the
                // same arguments, and this coroutine ends.
                val it = try {
                    paymentMethodUseCase.getLastUsePaymentMethod(personalCard)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    NullPointerRetryHandler(personalCard, this@CallDispatchingFailViewModel, callOption, taxiCall)(e)
                    return@launch
                }
                    if (it != null) {
                        // Only id, name and validity are copied from the returned method. The
                        // failed call's ride item is attached to the option before the fare is
                        // computed from it.
                        callOption.taxiPaymentMethod = TaxiPaymentMethod(it.id, it.name, it.valid)
                        callOption.addRideItem(taxiCall.rideItem)

                        val multiRouteFare = taxiCall.rideItem.multiRouteFare
                        // With no surge item, the multiplier is 1.0, so fares pass through
                        // unscaled.
                        val multiplier = taxiCall.rideItem.surgePricingItem?.multiplier ?: 1.0

                        // 예상 요금을 100원 단위로 반올림
                        val estimatedTotalFare = if (taxiCall.rideItem.rideItemType == "VAN" ||
                            taxiCall.rideItem.rideItemType == "BLACK"
                        ) {
                            // A multiplier below 1 scales only the fare and then adds the base and
                            // toll. Example: fare 20000, base 3000, multiplier 0.9, toll 0 gives
                            // 18000 + 3000 = 21000, which stays 21000 after rounding to hundreds.
                            if (multiplier < 1) {
                                val originFareFare = (multiRouteFare?.baseFare?.fare ?: (0 - (multiRouteFare?.baseFare?.base ?: 0)))
                                val originFareBase = (
                                        (originFareFare * multiplier) +
                                                (multiRouteFare?.baseFare?.base ?: 0) +
                                                taxiCall.rideItem.toll).toLong()
                                (Math.round(originFareBase.toDouble().div(100))
                                        .times(100)).toInt()
                            } else {
                                // Surge case: fare times multiplier plus toll, rounded half up to
                                // the nearest 100 by Math.round. Example: fare 15350, multiplier
                                // 1.0, toll 0 gives 153.5, which rounds to 154, so 15400.
                                val originFare = (multiRouteFare?.baseFare?.fare ?: 0).times(multiplier)
                                (Math.round(originFare.plus(taxiCall.rideItem.toll).div(100))
                                    .times(100)).toInt()
                            }
                        } else {
                            // Other ride types start from the minimum fare times the multiplier,
                            // truncated to Int, then add the platform fare, which business items
                            // skip. Example: minimum 4800, multiplier 1.1, platform 1000 gives
                            // 5280 + 1000 = 6280, then 62.8 rounds to 63, so 6300.
                            val originFare = (multiRouteFare?.baseFare?.minimum ?: 0)
                                .times(multiplier).toInt()
                            val platformFare = if (taxiCall.rideItem.isBizItem == true)
                                0.0
                            else
                                taxiCall.rideItem.multiPlatformCommissionItem?.platformFare ?: 0.0
                            (Math.round(originFare.plus(platformFare).div(100))
                                .times(100)).toInt()
                        }

                        callOption.estimatedTotalFare = estimatedTotalFare

                        // The card id is stored only after the method and fare are set on the
                        // option, and the call is launched last, so the retry sees the completed
                        // option.
                        paymentMethodUseCase.setLastUsePaymentMethodCardId(personalCard, it.id)
                        launchCall(callOption, taxiCall)
                    } else {
                        _showProgressDialog.postValue(false)
                    }
            }
        } else {
            launchCall(callOption, taxiCall)
        }
    }

    fun setLastUsePaymentMethodCardId(personalCard: Boolean = false, id: String) {
        paymentMethodUseCase.setLastUsePaymentMethodCardId(personalCard, id)
    }

    /**
     * Rounds originFare up to the next 100, works out a coupon discount, subtracts it, adds the
     * platform fare back, and then lets tPointInfo decide how many points apply to that total.
     * Example: originFare 12340 becomes 12400. With platformFare 1000 and a discount of 2000,
     * baseFare is 12400 - 2000 + 1000 = 11400, and the points are taken from 11400.
     */
    fun calculateFare(
        originFare: Long,
        paymentProviderType: PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo
    ): TPointCalculator.CalculatorResult {
        val rideItem = if (isSuggestCall) suggestItem else _currentCall.value?.rideItem

        val platformFare = rideItem?.multiPlatformCommissionItem?.platformFare?.toLong() ?: 0L
        var roundFare = (ceil(originFare/100.0) * 100).toLong()
        // The coupon is resolved against couponList, which getCouponList2 fills. Before that list
        // is loaded, every coupon misses and the discount is 0.
        val selectedCoupon = coupon?.let { coupon -> findCouponById(coupon.id) }

        // A coupon counts as a fare coupon when the payment types of its first service type
        // contain "FARE". A fare coupon discounts the rounded fare, capped at that fare. Other
        // coupons discount the platform fare, either by rate or by an amount capped at
        // platformFare.
        val (hasPlatFareCoupon, couponDiscount) = if (selectedCoupon != null) {
                val tool = selectedCoupon.serviceTypes.firstOrNull()
                val couponTypes = tool?.paymentTypes

                // 결제 타입에 FARE 가 있으면 요금 할인 쿠폰
                val hasPlatformFare = if (!couponTypes.isNullOrEmpty()) {
                    couponTypes.any { str ->
                        str.contains("FARE")
                    }
                } else {
                    false
                }


                val discountRate = selectedCoupon.discountRate
                if (hasPlatformFare) {
                    val couponFare = selectedCoupon.discountAmount
                    // A discountAmount of 0 falls back to originDiscountAmount. Example: a 3000
                    // coupon on a rounded fare of 2500 yields min(2500, 3000) = 2500.
                    val couponPlatFare = if (couponFare == 0) selectedCoupon.originDiscountAmount.toLong() else selectedCoupon.discountAmount.toLong()
                    val finalDiscount = min(roundFare, couponPlatFare)
                    true to finalDiscount
                } else if (discountRate != null) {
                    // Equivalent to platformFare × rate / 100. Example: platformFare 1000 at rate
                    // 20 gives 1000 / 5 = 200. A rate of 0 makes the divisor infinite, which
                    // yields 0.
                    false to (platformFare / (100.0f / discountRate)).toLong()
                } else {
                    false to min(platformFare, selectedCoupon.originDiscountAmount.toLong())
                }
        } else {
            false to 0L
        }

        // Coupon2.getDiscountedAmount receives the base the coupon was measured against. Either
        // way its result is subtracted from roundFare, and platformFare is added afterwards.
        val discount = Coupon2.getDiscountedAmount(couponDiscount, if (hasPlatFareCoupon) roundFare else platformFare , paymentProviderType)
        var baseFare = roundFare - discount
        baseFare += platformFare


        val amountDiscountForPoint = tPointInfo.getApplicablePoint(baseFare, paymentProviderType)
        val remaining = baseFare - amountDiscountForPoint
        val paymentBreakdown = TPointCalculator.Amount.FixedAmount(remaining)
        return TPointCalculator.CalculatorResult(
            discount,
            amountDiscountForPoint,
            paymentBreakdown
        )
    }

    /**
     * Coupon ids are compared as Int, so a non-numeric couponId makes toInt throw
     * NumberFormatException.
     */
    private fun findCouponById(couponId: String): Coupon? {
        return couponList.firstOrNull { coupon ->
            coupon.id == couponId.toInt()
        }
    }

    /**
     * Drops the pair stored by setCallInfo, so getCallInfo returns (null, null) until it is set
     * again.
     */
    fun clearCallInfo() {
        failedCall = null
        currentCallOption = null
    }

    // 실패했을 때 해당 api가 없거나 등등 발생 할 경우 기본 실패 옵션을 보이기 위함
    private fun postFailOptions(fail : WrappedCallDispatchingFail) {
        // Wraps each recommendation as-is, with fares that have not been refreshed. When there are
        // no recommendations, nothing is posted at all.
        if (fail.recommendations != null && fail.recommendations!!.isNotEmpty()) {
            val failOption = ArrayList<FailOptionV2>()

            for (item in fail.recommendations!!.iterator()) {
                failOption.add(FailOptionV2(rideItem = item))
            }

            fail.failOptionList = failOption
            _wrappedCallDispatchingFail.postValue(fail)
        }
    }

    /**
     * Fetches the fail option for the call. On failure it falls back to the cached callFailOption;
     * on success it caches the response. When there are no available ride items, the response is
     * shown unchanged. Otherwise route fares are fetched for those items and copied onto the
     * current item and every recommendation whose id matches, and the result is posted with
     * failOptionList filled in.
     */
    fun getCallDispatchingFailData(
        origin: LocationItem,
        destination: LocationItem,
        callId: String,
        call: TaxiCall
    ) {
        viewModelScope.launch {

            val baseFailOption = try {
                // The service kind is sent as the 1-based position of TAXI in TaxiServiceKind, as
                // a string.
                callDispatchingFailUseCase.getCallDispatchingFailOption(
                    (TaxiServiceKind.TAXI.ordinal + 1).toString(),
                    callId,
                    isBizCall = call.isBizCall())
            } catch (e: CancellationException) {
                // we got canceled
                throw e
            } catch (e: Throwable) {
                // we failed
                callFailOption?.let {
                    postFailOptions(it)
                }
                return@launch
            }
            // Cached before any early return, so a later failed fetch can still fall back to this
            // response.
            callFailOption = baseFailOption

                val callInfo = RequestRideOptionsUpdateData(
                    origin,
                    destination,
                    null
                )

                val filterList = baseFailOption.availableRideItemList?.toMutableList()
                if (filterList == null || filterList.isEmpty()) {
                    // Set directly rather than posted, since viewModelScope runs on the main
                    // dispatcher.
                    _wrappedCallDispatchingFail.value = baseFailOption
                    return@launch
                }


                val getRideOptionsRespEntity =
                    getRideOptionsUseCase.getRoutes(filterList, callInfo, path = false, bizGroupId = call.bizGroup?.id)


                val failOption = ArrayList<FailOptionV2>()

                // The current item is refreshed inside the recommendation loop, so it is rewritten
                // once per recommendation, each time with the same response values.
                baseFailOption.current.let { current ->
                    if (baseFailOption.recommendations != null && baseFailOption.recommendations!!.isNotEmpty()) {
                        for (item in baseFailOption.recommendations!!.iterator()) {

                            for (dataItem in getRideOptionsRespEntity.items) {
                                // 현재 차량 정보를 새로 받은 값으로 갱신
                                if (current.id == dataItem.id) {
                                    current.multiRouteFare =
                                        TaxiMultiRouteRideItemFareList(
                                            dataItem.id,
                                            Fare(
                                                dataItem.baseFare?:0,
                                                dataItem.fare ?: 0 + getRideOptionsRespEntity.toll,
                                                0,
                                                fare = dataItem.fare ?: 0
                                            ),
                                            dataItem.hasAdditionalFare ?: false)

                                    current.multiPlatformCommissionItem =
                                        MultiPlatformCommissionItem(
                                            dataItem.id,
                                            dataItem.basePlatformFare.toDouble(),
                                            dataItem.cancelPlatformFare.toDouble(),
                                            dataItem.cancelPlatformFareTime.toDouble(),
                                            dataItem.platformFare.toDouble(), dataItem.dispatchPoolFare.toDouble(), dataItem.baseDispatchPoolFare.toDouble()
                                        )
                                    current.surgePricingItem = MultiSurgeRideItemPriceItem(dataItem.id, dataItem.surgeMultiplier)
                                }


                                if (item.id == dataItem.id) {
                                    item.multiRouteFare =
                                        TaxiMultiRouteRideItemFareList(
                                            dataItem.id,
                                            Fare(
                                                dataItem.baseFare?:0,
                                                dataItem.fare ?: 0 + getRideOptionsRespEntity.toll,
                                                0,
                                                fare = dataItem.fare ?: 0
                                            ),
                                            dataItem.hasAdditionalFare ?: false)
                                    // Only recommendations receive the response's distance, time
                                    // and toll; the current item gets fare, commission and surge
                                    // only.
                                    item.distance = getRideOptionsRespEntity.distance
                                    item.time = getRideOptionsRespEntity.time
                                    item.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                                        dataItem.id,
                                        dataItem.basePlatformFare.toDouble(),
                                        dataItem.cancelPlatformFare.toDouble(),
                                        dataItem.cancelPlatformFareTime.toDouble(),
                                        dataItem.platformFare.toDouble(), dataItem.dispatchPoolFare.toDouble(), dataItem.baseDispatchPoolFare.toDouble()
                                    )

                                    item.surgePricingItem = MultiSurgeRideItemPriceItem(dataItem.id, dataItem.surgeMultiplier)
                                    item.toll = getRideOptionsRespEntity.toll
                                }
                            }
                            // Every recommendation is added, whether or not a response item
                            // matched its id. An unmatched one keeps its previous fare data.
                            failOption.add(FailOptionV2(rideItem = item))
                        }
                    } else {
                        // With no recommendations, only the current item is refreshed, and
                        // failOptionList is posted empty.
                        for (dataItem in getRideOptionsRespEntity.items) {
                            if (current.id == dataItem.id) {
                                current.multiRouteFare =
                                    TaxiMultiRouteRideItemFareList(
                                        dataItem.id,
                                        Fare(
                                            dataItem.baseFare?:0,
                                            dataItem.fare ?: 0 + getRideOptionsRespEntity.toll,
                                            0,
                                            fare = dataItem.fare ?: 0
                                        ),
                                        dataItem.hasAdditionalFare ?: false)

                                current.multiPlatformCommissionItem =
                                    MultiPlatformCommissionItem(
                                        dataItem.id,
                                        dataItem.basePlatformFare.toDouble(),
                                        dataItem.cancelPlatformFare.toDouble(),
                                        dataItem.cancelPlatformFareTime.toDouble(),
                                        dataItem.platformFare.toDouble(), dataItem.dispatchPoolFare.toDouble(), dataItem.baseDispatchPoolFare.toDouble()
                                    )

                                current.surgePricingItem = MultiSurgeRideItemPriceItem(dataItem.id, dataItem.surgeMultiplier)
                            }
                        }
                    }
                }
                baseFailOption.failOptionList = failOption
                _wrappedCallDispatchingFail.postValue(baseFailOption)
        }
    }

    /**
     * Loads the user's coupons for this ride item's amount and stores them in couponList, which
     * calculateFare reads. It returns them converted for payment, with the last selected coupon
     * (selectedCouponId) placed first. The converted list is also kept in availableCouponList.
     */
    suspend fun getCouponList2(requestRideItem: RideItem): List<Coupon2> {
        val fare = requestRideItem.getAmount()

        // 가지고 있는 쿠폰을 먼저 다 받아오고
        couponList = getCouponUseCase.getCouponList(fare, arrayListOf(), true, "TAXI")
        // 마지막으로 선택한 쿠폰정보
        val selectedExtraCoupon: Coupon? = couponList.firstOrNull { coupon -> coupon.id == selectedCouponId }

        // Working copy, so couponList keeps the order the server returned.
        val rideResult = couponList.toMutableList()

        if(selectedExtraCoupon != null) {
            // 가지고 있는 쿠폰목록에 선택된 쿠폰이 있으면 해당 객체를 0번 index에 표시
            val exist = rideResult.firstOrNull { coupon -> coupon.id == selectedExtraCoupon.id }
            if(exist != null) {
                rideResult.remove(exist)
            }
            // The selected coupon is replaced by a copy that differs only in the sixth constructor
            // field, which is set to true. Any duplicate with the same id is removed first, so it
            // appears once.
            rideResult.add(0, selectedExtraCoupon.copy(selectedExtraCoupon.id, selectedExtraCoupon.couponName, selectedExtraCoupon.expiredAt, selectedExtraCoupon.discountInfo, selectedExtraCoupon.condition, true, selectedExtraCoupon.discountAmount, selectedExtraCoupon.discountRate, selectedExtraCoupon.payAmount, selectedExtraCoupon.amount, selectedExtraCoupon.discountType, selectedExtraCoupon.rateMaxAmount, selectedExtraCoupon.useMinAmount, selectedExtraCoupon.useMaxAmount, selectedExtraCoupon.status, selectedExtraCoupon.originDiscountAmount, selectedExtraCoupon.serviceTypes))
        }

        val couponType: CouponServiceType.CouponType = CouponTypeResolver.getCouponType(requestRideItem)

        val paymentCoupons = couponList.map {
            it.toPaymentCoupon(
                    TaxiPlugin.applicationContext,
                    couponType,
                    requestRideItem
            )
        }.sortedWith(EnabledFirstComparator()).toMutableList()

        // 선택된 쿠폰이 있으면 0번에 표시
        if(selectedExtraCoupon != null){
            val exist = paymentCoupons.firstOrNull { coupon -> coupon.id == selectedExtraCoupon.id.toString() }
            if(exist != null) {
                paymentCoupons.remove(exist)
            }
            paymentCoupons.add(0, selectedExtraCoupon.toPaymentCouponForRiding(TaxiPlugin.applicationContext))
        }

        // Sorting happens after the selected coupon is moved to index 0, so EnabledOrderComparator
        // decides its final position. sortedWith is stable, so it stays ahead of coupons that
        // compare equal to it.
        availableCouponList = rideResult.map {it.toPaymentCoupon(TaxiPlugin.applicationContext, CouponTypeResolver.getCouponType(requestRideItem), requestRideItem)
        }.sortedWith(EnabledOrderComparator())
        return availableCouponList
    }

    /**
     * Multi-call stays enabled only while the number of ongoing calls is below freeMultiCallCount.
     * Example: 2 ongoing calls with a limit of 2 disables it. A null list counts as empty. On
     * error, the previous value is kept.
     */
    fun getOnGoingCall(freeMultiCallCount: Int) {
        viewModelScope.launch {
            try {
                val list = onGoingCallUseCase.getAllList().orEmpty()
                Timber.w("Dispatching getOnGoingCall $list")
                isMultiCallEnabled = (list.size < freeMultiCallCount)
            } catch (e: CancellationException) {
                // we got canceled
                throw e
            } catch (e: Throwable) {
                Timber.w("Dispatching getOnGoingCall $e")
            }
        }
    }

    /**
     * Returns the cached initial info when present. Otherwise it builds a request: the last
     * local-payment choice selects the "offline" method, and any other case selects the stored
     * normal method id. Business calls get no coupons, CARD as the only provider, and
     * extra-payment support switched off. This method does not cache its result; the caller has to
     * pass it to setInitialPaymentInfo.
     */
    suspend fun getPaymentInfo(call: TaxiCall): PaymentInfo {
        // 보관된 것 재사용
        _initialPaymentInfo.value?.let { initialPaymentInfo ->
            return initialPaymentInfo
        }

        val enableExtraPayment = call.isBizCall().not().toPayExtraSupport()
        val paymentService = paymentInfoService
        val productId = "TAXI"
        val paymentSelection = if (LocalUserPrefs.lastUsedLocalPayment()) {
            MethodPicker.ById("offline")
        } else {
            MethodPicker.ById(LocalUserPrefs.lastUsePaymentMethodIdForNormal)
        }

        // 법인 호출은 쿠폰 목록을 비움
        // 기타 나머지에서는 기존처럼 couponList 표시
        val coupons: List<Coupon2> = if(call.isBizCall()) {
            emptyList()
        } else {
            getCouponList2(call.rideItem)
        }

        return paymentService.getInitialPaymentInfo(
            productCode = productId,
            paymentMethodPickStrategy = paymentSelection,
            pointSupport = enableExtraPayment,
            couponSupport = enableExtraPayment,
            coupons = coupons,
            permittedPaymentProviders = if (call.isBizCall()) {
                listOf(PaymentMethodType2.CARD)
            } else {
                listOf(
                    PaymentMethodType2.CARD,
                    PaymentMethodType2.TPOINT,
                    PaymentMethodType2.FAMILY_SHARE,
                    PaymentMethodType2.EXTERN
                )
            }.toTypedArray(),
            extraPaymentMethods = emptyList()
        )
    }

    /**
     * Records whether a coupon is applied and its numeric id (0 when none), which getCouponList2
     * uses to put that coupon first. A non-numeric applied id makes toInt throw.
     */
    fun setInitialPaymentInfo(paymentInfo: PaymentInfo) {
        paymentInfo.let {
            this.useCoupon = it.isCouponApplied()
            this.selectedCouponId = it.getAppliedCouponId()?.let {str -> str.toInt()} ?: 0
        }
        _initialPaymentInfo.postValue(paymentInfo)
    }

    /**
     * couponList is the raw list calculateFare resolves coupon ids against. availableCouponList is
     * the converted, sorted list returned by getCouponList2.
     */
    var couponList: List<Coupon> = mutableListOf()
    var availableCouponList: List<Coupon2> = mutableListOf()
    var useCoupon = false
    var selectedCouponId = 0

    /**
     * Unlike getPaymentInfo, EXTERN is not among the providers here. Instead, a direct-pay
     * external method is offered, and only for non-business calls whose ride item type is NORMAL
     * or BLACK.
     */
    fun getPaymentSetupConfig(call: TaxiCall): PaymentSetupConfig {
        val enableExtraPayment = call.isBizCall().not().toPayExtraSupport()

        val paymentProviders = if (call.isBizCall()) {
            arrayOf(PaymentMethodType2.CARD)
        } else {
            arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.FAMILY_SHARE, PaymentMethodType2.TPOINT)
        }

        val options: List<ExternalMethod> = if (!call.isBizCall() && (call.rideItem.rideItemType == "NORMAL" || call.rideItem.rideItemType == "BLACK")) {
            listOf(
                ExternalMethod(
                    id = "extern",
                    name = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                    displayMethodNameMessage = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                    displayImageUrl = "",
                    displayType = ExternalMethod.ExternalDisplayType.CustomDrawableRes(DrawableResources.img_24_payment_directly_small),
                    description = "",
                    externalMethodType = ExternalMethod.ExternalMethodType.DirectPay,
                    smallImage = ImageResources.img_18_card_directly2
                )
            )
        } else {
            emptyList()
        }


        return PaymentSetupConfig(
            productCode = "TAXI",
            pointSupport = enableExtraPayment,
            couponSupport = enableExtraPayment,
            permittedPaymentProviders = paymentProviders,
            extraPaymentMethods = options
        )
    }

    /**
     * Starts from the price template filled with "-". Only options in the first combination's id
     * list whose ride type is among the user's last selected combination types and whose visible
     * type is listed are priced. Two or more give a low~high range after
     * FailOptionAmountComparator sorts them; exactly one gives a single price. If none match, "-"
     * stays.
     */
    fun getCombinationFare(failOptionList: List<FailOptionV2>) : String {

        var totalPrice : String =
            R.string.taxi_call_payment_popup_price.format(TaxiPlugin.applicationContext,
                "price" to "-"
            ).toString()

        val itemsContainCombination = failOptionList.filter {
            it.rideItem.displayAttribute?.combination != null
        }

        // combination getter
        if (itemsContainCombination.isNotEmpty()) {

            var combination: Combination? = itemsContainCombination.first().rideItem.displayAttribute?.combination
            val rideItemIds = combination?.rideItemIds

            // A missing visibleTypes becomes an empty list, which filters every option out, so the
            // result stays "-".
            val visibleTypes = itemsContainCombination.first().rideItem.displayAttribute?.combination?.visibleTypes ?: listOf()

            val selectedTypes = LocalUserPrefs.lastSelectedCombinationItems

            if (!rideItemIds.isNullOrEmpty()) {

                val filteredOnlyThree = failOptionList.filter {
                       rideItemIds?.contains(it.rideItem.id)==true
                               && selectedTypes.contains(it.rideItem.rideItemType)
                               && visibleTypes.contains(it.rideItem.visibleType)
                }.toMutableList()

                if (filteredOnlyThree.isNotEmpty()) {
                    // 금액 최저 최대 표시
                    if (filteredOnlyThree.size > 1) {
                        filteredOnlyThree.sortWith(FailOptionAmountComparator())
                        val lowAmount = filteredOnlyThree.first().rideItem.getAmount( true)
                        val highAmount = filteredOnlyThree.last().rideItem.getAmount(true)
                        totalPrice = "${TaxiPlugin.applicationContext.getString(R.string.taxi_callselect_activity_est)} ${lowAmount.toMoneyFormatString()}~" + R.string.taxi_call_payment_popup_price.format(TaxiPlugin.applicationContext,
                            "price" to  highAmount.toMoneyFormatString()
                        )

                    } else {
                        val amount = filteredOnlyThree.first().rideItem.getAmount(true)
                        totalPrice = R.string.taxi_callselect_activity_price.format(TaxiPlugin.applicationContext,
                            "price" to amount.toMoneyFormatString()
                        ).toString()
                    }
                }
            }
        }
        return totalPrice
    }

    /**
     * True only when the first combination found has a non-empty id list and at least one option's
     * id is in it. Unlike getCombinationFare, the user's selected types and the visible types are
     * not checked.
     */
    fun isCombination(failOptionList: List<FailOptionV2>): Boolean {
        val itemsContainCombination = failOptionList.filter {
            it.rideItem.displayAttribute?.combination != null
        }

        // 리스트 중 컴포지션 데이터가 있는 경우 조합 데이터가 기존 리스트 와 일치하는 값이 있다면 적합 한 데이터라 판단.
        // combination getter
        if (itemsContainCombination.isNotEmpty()) {
            val combination: Combination? = itemsContainCombination.first().rideItem.displayAttribute?.combination

            if (combination?.rideItemIds.isNullOrEmpty()) {
                return false
            }

            return failOptionList.filter {
                combination?.rideItemIds?.contains(it.rideItem.id)==true
            }.isNotEmpty()
        }

        return false
    }

    /**
     * Precondition: the list must contain a NORMAL item. Otherwise indexing the empty filter
     * result throws IndexOutOfBoundsException. When there are several, the first one wins.
     */
    fun getFailOptionNormalItem(failOptionList: List<FailOptionV2>): RideItem {
        val currentNormalItem = failOptionList.filter {
            it.rideItem.rideItemType == "NORMAL"
        }

        return currentNormalItem[0].rideItem
    }

    /**
     * Business calls paid by personal card look up the personal last used method. Other business
     * calls launch directly without any payment lookup or fare estimate. Non-business calls look
     * up the normal last used method.
     */
    fun retryCall(callOption: CallOption, call: TaxiCall) {
        if (call.bizGroup?.payType == "personal_card") {
            getLastUsePaymentMethod(callOption, true, call)
        } else if (call.bizGroup != null) {
            launchCall(callOption, call)
        } else {
            getLastUsePaymentMethod(callOption, taxiCall = call)
        }
    }

    fun setCallInfo(call: TaxiCall, callOption: CallOption) {
        failedCall = call
        currentCallOption = callOption
    }

    fun getCallInfo(): Pair<TaxiCall?, CallOption?> {
        return failedCall to currentCallOption
    }

    /**
     * suggestItem is the item calculateFare reads when isSuggestCall is set. Both start from
     * RideItem.createDefaultItem until assigned.
     */
    var suggestItem: RideItem = RideItem.createDefaultItem()
    var currentRideItem: RideItem = RideItem.createDefaultItem()

    /**
     * Each call starts a new fetch, and its map or failure signal is posted when the fetch
     * finishes. Cancellation is rethrown so it is not reported as a failure.
     */
    fun initPointEnable() {
        viewModelScope.launch {
            try {
                val pointEnableMap =
                    pointRepository.getPaymentEnableStatusInProduct("TAXI")
                _pointEnableMap.postValue(pointEnableMap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _pointEnableFail.postValue(Unit)
            }
        }
    }
}
