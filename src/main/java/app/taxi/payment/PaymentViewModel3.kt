/*
 * Holds the payment state for calling a taxi: which method, coupon and points go with the current
 * ride item, and the fare shown for them. buildPaymentInfo asks paymentInfoRepository for a
 * PaymentInfo built from the card list, saved last-used ids and the coupon list.
 * setInitialPaymentInfo turns the chosen PaymentInfo into selectedPaymentMethod,
 * paymentLocationType, paymentMethodState and a coupon, then posts initialPaymentInfo. The fare
 * methods round the ride amount, take off coupon and points, and publish totals through LiveData
 * or a TaxiItemFareResult. currentTaxiItem, isBizCall and the card list are read by nearly every
 * step, so they must be set first; paymentRequestCall snapshots the result for the call request.
 */
package app.taxi.payment
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException
import app.call.session.LocalUserPrefs
import app.lifecycle.SingleUpdateLiveData
import app.location8.getRideItemPaymentLocationType
import app.payment.PaymentSetupConfig
import app.reservation.ServiceMarker
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.retry.CouponHelper
import app.retry.TaxiCallFlags
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.biz2.BizPayInitInfo
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiItemFareResult
import com.kakao.taxi.model.TaxiPaymentInfoMethod
import timber.log.Timber
import kotlin.jvm.internal.Ref
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.math.ceil
import payment.tpoint.ImageResources
import payment.tpoint.MethodPicker
import payment.tpoint.TPointCalculator
import payment.tpoint.toTPointCalcInfo
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.FamilyShareMethod
import payment4.PaymentProviders.PaymentMethod2.GlobalCardMethod
import payment4.PaymentProviders.PaymentMethod2.KakaoPayCardMethod
import payment4.PaymentProviders.PaymentMethod2.PayPalMethod
import payment4.PaymentProviders.PaymentMethod2.TCardMethod
import payment4.PaymentProviders.PaymentMethod2.TPointMethod
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentMethodChoice.NormalPaymentChoice
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import payment5.PaymentMethodSelector
import taxi.usecase.CouponUseCase

/**
 * Extends PaymentViewModel, whose LiveData (selectedPaymentMethod, initialPaymentInfo,
 * cardListLiveData, taxiSelectedCoupon, taxiCouponList, paymentErrorOccurred) and flags
 * (useTPoint, useCoupon, isBizCall, isPersonalBizCall, currentTaxiItem, currentCategory) this
 * class reads and writes throughout; the constructor parameters are only handed to the parent.
 */
class PaymentViewModel3(
    paymentMethodUseCase: PaymentMethodSelector,
    getCouponUseCase: CouponUseCase,
    paymentMethodRepository: PaymentService,
    paymentInfoRepository: PaymentInfoProvider,
    payIntentGenerator: KakaoPayIntentGenerator,
    tPointRepository: UserInfoService
) : PaymentViewModel(paymentMethodUseCase, getCouponUseCase, paymentMethodRepository, paymentInfoRepository, payIntentGenerator, tPointRepository) {



    // The card chosen before the PIN screen; the retry after the PIN uses it, then it is cleared.
    var selectedPaymentMethodId: String = ""

    /**
     * Emits the option and call once the last used method has been chosen, so the screen can place
     * the retry call; getLastUsePaymentMethod fills it only when isRetryCall is true.
     */
    private val _createRetryCallCommand = SingleUpdateLiveData<Pair<CallOption, TaxiCall>>()
    val createRetryCallCommand by _createRetryCallCommand.toLiveData()

    /**
     * Selects the last used payment method (the personal card of a business call when
     * isPersonalBizCall), then asks the screen to create the retry call with it. A failed lookup
     * leaves no method selected.
     */
    fun getLastUsePaymentMethod(option: CallOption, call: TaxiCall, isPersonalBizCall: Boolean, isRetryCall: Boolean = true) {
        viewModelScope.launch {
            val lastUsed = try {
                // A failed lookup becomes null, so the old selection is cleared rather than kept.
                // CancellationException is rethrown so that cancelling viewModelScope still stops
                // the coroutine.
                paymentMethodUseCase.getLastUsePaymentMethod(isPersonalBizCall)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Throwable) {
                null
            }
            // The selection is written with setValue before the retry command fires, so an
            // observer of createRetryCallCommand already sees the chosen method, or null.
            selectedPaymentMethod.value = lastUsed
            if (isRetryCall) _createRetryCallCommand.value = option to call
        }
    }

    /**
     * Final amount after coupon and points for a reservation item. updateReservationPaymentInfo
     * writes it with setValue, so that method has to run on the main thread.
     */
    private val _priceValue = SingleUpdateLiveData<Int>()
    val priceValue by _priceValue.toLiveData()

    /**
     * Fare breakdown for the reservation screen: coupon, points used, point balance, toll,
     * platform fee, original price, surge text and card counts. It is rebuilt on every
     * updateReservationPaymentInfo call.
     */
    private val _reservationTaxiPaymentInfoMethod = SingleUpdateLiveData<TaxiPaymentInfoMethod>()
    val reservationTaxiPaymentInfoMethod by _reservationTaxiPaymentInfoMethod.toLiveData()

    /**
     * Mirrors reservationSetDriver for the screen. When true, the platform fee that is shown
     * includes the dispatch pool fare.
     */
    private val _driverInfoSet = SingleUpdateLiveData<Boolean>()
    val driverInfoSet by _driverInfoSet.toLiveData()

    /**
     * The ride item last handed to setReservationCurrentItem, posted for the screen.
     */
    private val _currentRideItem = SingleUpdateLiveData<RideItem>()
    val currentRideItem by _currentRideItem.toLiveData()

    /* 결제 수단 변경 버튼 클릭 */
    private val _showPaymentSetUpDialog = MutableLiveData(false)
    /**
     * Being a plain MutableLiveData, it replays its last value to new observers. It stays true
     * after changePaymentMethod until initShowPaymentState posts false.
     */
    val showPaymentSetUpDialog by _showPaymentSetUpDialog.toLiveData()

    /**
     * Point use status keyed by a ride item's getPaymentSetupValue(). getCheckPointEnable reads it
     * and fetches from the server when the map or the key is missing.
     */
    private val _pointEnableMap = MutableLiveData<Map<String, UseStatus>>()
    val pointEnableMap by _pointEnableMap.toLiveData()

    // The point status lookup failed.
    val pointEnableFail = SingleUpdateLiveData<Throwable>()

    /**
     * Point status for the ride item whose check is running. It is filled from the cached map or
     * from a fetch, together with setPointProcess.
     */
    private val _pointEnabledStatus = SingleUpdateLiveData<UseStatus>()
    val pointEnabledStatusLiveData by _pointEnabledStatus.toLiveData()

    /* 가장 최근에 사용한 결제 수단 */
    private val _lastPaymentMethodLiveData = MutableLiveData<PaymentMethod2>()
    /**
     * Coupon carried from one PaymentInfo build to the next. buildPaymentInfo prefers it over the
     * fetched coupon. applyAutoCoupon and applyPaymentInfoCoupon set it, and clearCoupon or a
     * change without a coupon drops it.
     */
    private var appliedCoupon : Coupon2? = null

    /* 탑승 중 콜에 적용된 쿠폰 (없으면 -1) */
    var selectedCouponId: Int = -1

    /* 탑승 중 콜이 현장 결제인지: 현장 결제면 쿠폰을 쓸 수 없습니다 */
    var isPaymentOffline: Boolean = false

    /* 탑승 중 쿠폰 변경이 끝났는지: 화면이 쿠폰을 다시 읽고 initChangeCouponFinish 로 되돌립니다 */
    val changeCouponFinish = MutableLiveData<Boolean>()

    fun initChangeCouponFinish() {
        changeCouponFinish.value = false
    }

    /**
     * 탑승 중 쿠폰 변경: the coupon applied on the riding sheet moves the call's coupon on the server from
     * selectedCouponId to the new one (none is sent as null); an unchanged choice sends nothing. The call keeps
     * the payment method it was placed with, so the sheet's coupon counts whatever method the sheet shows.
     * Failed or not, changeCouponFinish then has the screen read the call again, so it shows the server's coupon.
     */
    fun changeCoupon(callId: String, paymentInfo: PaymentInfo) {
        // The old id is kept for two reasons: the server is told which coupon to release, and a
        // failed request can put it back.
        val previous = selectedCouponId
        // A missing coupon maps to -1, the same no-coupon value that selectedCouponId starts with.
        val selected = paymentInfo.coupon?.id?.toInt() ?: -1
        if (previous == selected) return
        // Updated before the request goes out, so a second change made while this one is running
        // compares against the new id.
        selectedCouponId = selected
        viewModelScope.launch {
            try {
                // takeIf turns -1, and any id of 0 or below, into null. For example, removing
                // coupon 42 sends 42 as the old coupon and null as the new one.
                getCouponUseCase.changeCoupon(callId, currentCategory, previous.takeIf { it > 0 }, selected.takeIf { it > 0 })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                // Restoring the old id means the same selection can be tried again, instead of
                // returning early at the equality check.
                selectedCouponId = previous
            }
            // Set on success and on failure alike. It is assigned with setValue after the
            // suspending call, which is fine because viewModelScope resumes on the main
            // dispatcher.
            changeCouponFinish.value = true
        }
    }

    /**
     * Receives the call option once its point status is known, for the screen to act on;
     * clearSetPointProgress sets it back to null.
     */
    val setPointProcess = MutableLiveData<CallOption>()
    /**
     * Last refill amount from getTPointAutoRefillAmt or setFareValues; setFareValues returns it as
     * tPointAutoRefillAmt.
     */
    private var tPointRefillAmount : Long = 0L
    /**
     * The choice that setInitialPaymentInfo writes into the PaymentInfo it posts, in place of the
     * incoming choice. It is set by setPaymentMethodLocation and by some branches of
     * setInitialPaymentInfo, and reset by clearDetailSetting.
     */
    private var paymentMethodState: PaymentMethodChoice = PaymentMethodChoice.UndeterminedPaymentChoice
    /**
     * When true, updateReservationPaymentInfo adds the dispatch pool fare to the platform fee.
     */
    private var reservationSetDriver = false
    /**
     * Ride item type picked before the current one. A null, NORMAL or BLACK value lets a BLACK
     * reservation fall back to direct pay in setInitialPaymentInfo.
     */
    var beforeSelectedTaxiItem: String? = null
    var isBoosterCallCheck = false
    var isMoveScreen = false
    /**
     * Backing field for getCardListSCallFromDetail; clearDetailSetting resets it.
     */
    private var getCardListFromDetail = false
    var initCardListIsEmpty = false
    /**
     * Written by setFareValues and read by paymentSetupConfig. The config therefore shows
     * HYPHENATION only after a fare computation has chosen it.
     */
    private var calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL

    private var rideItems : ArrayList<RideItem> = ArrayList()
    /**
     * Where payment happens for the current choice. It is set from the method type
     * (setPaymentMethodLocation, setLastPaymentMethodForPlusCall), or to OFFLINE or TCARD in
     * setInitialPaymentInfo, and is sent in paymentRequestCall.
     */
    var paymentLocationType = RideItem.PaymentLocationType.IN_APP
    /**
     * Total from the last setFareValues call; paymentRequestCall sends 0 when it is null.
     */
    var estimatedTotalFare: Int? = 0

    /**
     * Combination ride items from setCombinationList. clearDetailSetting swaps in a new empty list
     * rather than clearing the caller's list.
     */
    var combinationRideList: ArrayList<RideItem> = arrayListOf()

    /**
     * Its exposeStatement labels the corporate card method; without it, the label falls back to
     * the consign_biz_auto_payment string.
     */
    private var bizPayInfo : BizPayInitInfo? = null

    fun setBizPayInfo(info: BizPayInitInfo?) {
        bizPayInfo = info
    }

    fun setCombinationList(list : ArrayList<RideItem> ){
        combinationRideList = list
    }

    /**
     * Resets the selection state before a new detail flow. With goToReservation true, useTPoint
     * and isBizCall are kept so a reservation carries over the point and business settings;
     * everything else is cleared either way.
     */
    fun clearDetailSetting(goToReservation: Boolean = false) {
        paymentMethodState = PaymentMethodChoice.UndeterminedPaymentChoice
        getCardListFromDetail = false
        initCardListIsEmpty = false
        // Cleared with setValue, so the next getPaymentInfo finds no cached PaymentInfo and builds
        // a fresh one.
        initialPaymentInfo.value = null
        taxiSelectedCoupon.value = null
        selectedPaymentMethod.value = null
        if (!goToReservation) {
            useTPoint = false
            isBizCall = false
        }
        combinationRideList = ArrayList()
    }

    fun clearSetPointProgress() {
        setPointProcess.value = null
    }

    /**
     * Steps in order: pick a method id from the current selection or the saved last-used id; ask
     * paymentInfoRepository for a PaymentInfo with the point and coupon support this call allows;
     * merge earlier state (previous tPoint, applied coupon); apply the one-shot TaxiCallFlags;
     * force the corporate card for company-paid business calls; then post and return the result.
     * It reads cardListLiveData, so a saved id is only found once a card list has been loaded.
     */
    private suspend fun buildPaymentInfo() : PaymentInfo {
        // Saved id to try first: the personal-biz id for a personal business call, none for a
        // company-paid business call, and the normal id otherwise.
        var preSelectedPaymentMethodId: String? = null
        if (isBizCall) {
            if (isPersonalBizCall) {
                preSelectedPaymentMethodId = LocalUserPrefs.lastUserPaymentMethodForPersonalBiz
            }
        } else {
            preSelectedPaymentMethodId = LocalUserPrefs.lastUsePaymentMethodIdForNormal
        }

        val targetPaymentMethods: List<PaymentMethod2>? = cardListLiveData.value
        // Fallback id for when nothing is selected. Example: if the saved id "c2" is invalid and
        // the list starts with card "c1", the result is "c1"; the same list led by a TPoint method
        // gives null. With no saved id, or an empty list, the result is null.
        val initialPaymentMethodId: String? = when {
            isBizCall -> {
                if (isPersonalBizCall) {
                    // For a personal business call only a valid CARD or TCARD with the saved id
                    // counts; there is no fallback to another card.
                    val paymentMethod = cardListLiveData.value?.filter { it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD }?.firstOrNull { it.id == preSelectedPaymentMethodId && it.valid }
                    paymentMethod?.id
                } else {
                    null
                }
            }
            targetPaymentMethods != null && targetPaymentMethods.isNotEmpty() -> {
                var paymentMethodId : String? = null
                if (!preSelectedPaymentMethodId.isNullOrEmpty()) {
                    val preSelectedPaymentMethod = cardListLiveData.value?.firstOrNull { it.id == preSelectedPaymentMethodId && it.valid }
                    if (preSelectedPaymentMethod != null) {
                        paymentMethodId = preSelectedPaymentMethod.id
                    }
                    if (paymentMethodId == null) {
                        // A TPoint method is never picked as the fallback, so a list led by points
                        // yields no method.
                        paymentMethodId = if (cardListLiveData.value?.firstOrNull() !is TPointMethod) {
                            cardListLiveData.value?.firstOrNull()?.id
                        } else {
                            null
                        }
                    }
                }
                paymentMethodId
            }
            else -> null
        }

        // Id handed to MethodPicker.ById; the current selection's id comes first. If nothing is
        // selected, direct pay was used last, the item is a non-reservation NORMAL or BLACK one
        // and this is not a business call, both arms give null: a non-empty list takes the first
        // arm, and an empty list leaves initialPaymentMethodId null.
        val paymentSetupId = when {
            selectedPaymentMethod.value == null -> {
                if (
                    LocalUserPrefs.lastUsedLocalPayment() &&
                    (currentTaxiItem.rideItemType == "NORMAL" || currentTaxiItem.rideItemType == "BLACK") &&
                    !currentTaxiItem.isReservationItem() &&
                    !isBizCall
                ) {
                    if (cardListLiveData.value != null && cardListLiveData.value!!.isNotEmpty()) null
                    else initialPaymentMethodId
                } else if (LocalUserPrefs.lastUsedLocalPayment() && !isBizCall) {
                    null
                } else {
                    initialPaymentMethodId
                }
            }
            else -> {
                selectedPaymentMethod.value?.id ?: initialPaymentMethodId
            }
        }

        // Business calls get no points, no coupons and the business provider list; combination
        // items get points but no coupons. The extra method is the corporate card for a
        // company-paid business call and the direct pay entry otherwise.
        var initPaymentInfo = paymentInfoRepository.getInitialPaymentInfo(
            productCode = currentCategory,
            paymentMethodPickStrategy = MethodPicker.ById(paymentSetupId),
            pointSupport = if (isBizCall) FeatureSupport.NotSupport else FeatureSupport.Support,
            couponSupport = if (isBizCall || currentTaxiItem.rideItemType == "COMBINATION") FeatureSupport.NotSupport else FeatureSupport.Support,
            coupons = if (isBizCall) emptyList() else getCouponList(),
            permittedPaymentProviders = if (isBizCall) TaxiPlugin.TAXI_BIZ_PAYMENT_PROVIDERS else TaxiPlugin.TAXI_PAYMENT_PROVIDERS_EXTERN,
            extraPaymentMethods = listOf(
                if (isBizCall && !isPersonalBizCall) {
                    ExternalMethod(
                        id = "CORPORATE_CARD",
                        name = bizPayInfo?.exposeStatement ?:TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayMethodNameMessage = bizPayInfo?.exposeStatement ?:TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayImageUrl = "",
                        imgUrl = null,
                        displayType = ExternalMethod.ExternalDisplayType.Card,
                        description = TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        externalMethodType = ExternalMethod.ExternalMethodType.BizCard,
                        smallImage = ImageResources.img_18_card_b2b
                    )
                } else {
                    ExternalMethod(
                        id = "taxi_offline_payment",
                        name = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                        displayMethodNameMessage = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                        displayImageUrl = "",
                        displayType = ExternalMethod.ExternalDisplayType.CustomDrawableRes(DrawableResources.img_24_payment_directly_small),
                        description = "",
                        externalMethodType = ExternalMethod.ExternalMethodType.DirectPay,
                        smallImage = ImageResources.img_18_card_directly2
                    )
                }
            ))

        // When an earlier PaymentInfo exists, its tPoint is carried over. The coupon becomes
        // appliedCoupon, or else the fetched coupon while useCoupon is set. In both branches,
        // direct pay used last resets the method to UndeterminedPaymentChoice.
        initialPaymentInfo.value?.let {
            initPaymentInfo = when {
                currentTaxiItem.isReservationItem() -> {
                    initPaymentInfo.copy(
                        paymentMethod =
                        if ((currentTaxiItem.rideItemType == "NORMAL" || currentTaxiItem.rideItemType == "BLACK") && !currentTaxiItem.isReservationItem() && LocalUserPrefs.lastUsedLocalPayment() && !isBizCall) it.paymentMethod
                        else if (LocalUserPrefs.lastUsedLocalPayment()) PaymentMethodChoice.UndeterminedPaymentChoice
                            else initPaymentInfo.paymentMethod,
                        isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false,
                        coupon = appliedCoupon ?: if (useCoupon) initPaymentInfo.coupon else null,
                        tPoint = it.tPoint
                    )
                }
                else -> {
                    initPaymentInfo.copy(
                        paymentMethod =
                        if (LocalUserPrefs.lastUsedLocalPayment()) PaymentMethodChoice.UndeterminedPaymentChoice
                            else initPaymentInfo.paymentMethod,
                        isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false,
                        coupon = appliedCoupon ?: if (useCoupon) initPaymentInfo.coupon else null,
                        tPoint = it.tPoint
                    )
                }
            }
        }

        // Direct pay used last on a NORMAL or BLACK item outside business calls clears the
        // selection. postValue applies this on a later main-thread pass.
        if ((currentTaxiItem.rideItemType == "NORMAL" || currentTaxiItem.rideItemType == "BLACK") && LocalUserPrefs.lastUsedLocalPayment() && !isBizCall) {
            selectedPaymentMethod.postValue(null)
        }

        // The TaxiCallFlags are global one-shot requests. Each is reset to false once consumed, so
        // a second build does not apply it again. Reservation items leave them pending.
        if (!currentTaxiItem.isReservationItem() && TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog) {
            if (TaxiCallFlags.goToCallSelectActivityAndSetTPoint) {
                initPaymentInfo = initPaymentInfo.copy(tPoint = TPointState(true, initPaymentInfo.tPoint.pointInfo),
                    isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false
                )
                useTPoint = true
                TaxiCallFlags.goToCallSelectActivityAndSetTPoint = false
            }

            if (TaxiCallFlags.goToCallSelectActivityAndSetCoupon) {
                // With no applied coupon and useCoupon off, this result has no coupon. useCoupon
                // is still switched on when the repository offered a coupon, so the next build
                // will include it.
                val coupon = appliedCoupon ?: if (useCoupon) initPaymentInfo.coupon else {
                    if (initPaymentInfo.coupon != null) {
                        useCoupon = true
                    }
                    null
                }
                initPaymentInfo = initPaymentInfo.copy(
                    coupon = coupon,
                    isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() == true
                )
                useTPoint = true
                TaxiCallFlags.goToCallSelectActivityAndSetCoupon = false
            } else {
                initPaymentInfo = initPaymentInfo.copy(
                    isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false
                )
            }

            TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog = false
        }
        // isEmptyPaymentMethods is recomputed on every path; when no card list has been loaded it
        // is false.
        initPaymentInfo = initPaymentInfo.copy(
            isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false
        )

        // A company-paid business call always ends with the corporate card as its method and
        // isEmptyPaymentMethods false, whatever was picked above.
        if (isBizCall && !isPersonalBizCall) {
            initPaymentInfo = initPaymentInfo.copy(
                paymentMethod = NormalPaymentChoice(
                    paymentMethod = ExternalMethod(
                        id = "CORPORATE_CARD",
                        name = bizPayInfo?.exposeStatement ?: TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayMethodNameMessage = bizPayInfo?.exposeStatement ?: TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayImageUrl = "",
                        imgUrl = null,
                        displayType = ExternalMethod.ExternalDisplayType.Card,
                        description = TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        externalMethodType = ExternalMethod.ExternalMethodType.BizCard,
                        smallImage = ImageResources.img_18_card_b2b
                    )
                ),
                isEmptyPaymentMethods = false
            )
        }
        // Posted and also returned: the caller gets the value at once, while observers get it on a
        // later main-thread pass.
        initialPaymentInfo.postValue(initPaymentInfo)
        return initPaymentInfo
    }

    /**
     * Fetches the point use status for the option's ride item from tPointRepository. On failure
     * the error goes to pointEnableFail and setPointProcess is left alone.
     */
    private fun fetchPointEnabledStatus(option: CallOption) {
        viewModelScope.launch {
            val result = try {
                Result.success(tPointRepository.getPointEnabledStatus("TAXI", option.rideItem?.getPaymentSetupValue()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onFailure {
                    Timber.w(it)
                    pointEnableFail.postValue(it)
                }
                .onSuccess {
                    _pointEnabledStatus.postValue(it)
                    // setPointProcess is set directly while the status goes through postValue, so
                    // setPointProcess observers can run before the new status is delivered.
                    setPointProcess.value = option
                }
        }
    }

    /**
     * Computes, into the Ref arguments, the rounded ride amount, the coupon plus point discount,
     * and the total to pay. The ride amount is rounded up to the next 100 (12,340 becomes 12,400).
     * A fixed coupon is capped by that amount; a rate or plain coupon is capped by the platform
     * fee. Points come off the total and off totalAmount2, which is clamped at 0.
     */
    private fun applyCouponAndPoint(
        deductedAmount : Ref.LongRef,
        isFixDiscountCoupon : Ref.BooleanRef,
        coupon: Coupon?,
        platformFee: Long,
        discountedAmount: Ref.LongRef,
        paymentType: PaymentMethodType2,
        totalAmount: Ref.LongRef,
        isPointApply: Boolean,
        pointState: TPointState,
        totalAmount2: Ref.LongRef
    ) {
        //100원 단위 올림
        val newFare = ceil((deductedAmount.element.toDouble()) / 100) * 100
        deductedAmount.element = newFare.toLong()

        // A coupon counts as fixed-amount when the first service type lists a payment type
        // containing "FARE". A null coupon, or a missing list, counts as not fixed.
        isFixDiscountCoupon.element = coupon?.serviceTypes?.firstOrNull()?.paymentTypes?.any {
            it.contains("FARE")
        } ?: false

        //할인될 총 금액 계산
        val deductedDiscountAmount = coupon?.run {
            // Fixed coupon: the smaller of the rounded amount and discountAmount, using
            // originDiscountAmount when discountAmount is 0. For example, 12,400 and 3,000 give
            // 3,000. Other coupons are limited by the platform fee and by the same coupon cap.
            if (isFixDiscountCoupon.element) {
                //정액제 쿠폰일때
                if (this.discountAmount == 0) {
                    minOf(deductedAmount.element, this.originDiscountAmount.toLong())
                } else {
                    minOf(deductedAmount.element, this.discountAmount.toLong())
                }
            } else {
                // 일반 쿠폰
                discountRate?.let {
                    val totalFarePrice = platformFee
                    // discountRate is a whole percent of the platform fee, so 20% of a 3,000
                    // platform fee is 3,000 * 20 / 100 = 600.
                    val discountPrice = totalFarePrice * it.toInt() / 100
                    //정률제 쿠폰일때
                    minOf(discountPrice, platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
                }
                    ?: minOf(platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
            }
        } ?: 0L

        // Coupon2.getDiscountedAmount gets the base that matches the coupon kind: the rounded ride
        // amount for fixed coupons, the platform fee otherwise. If it returns 3,000 on a 12,400
        // ride with a 1,000 fee, the total is 12,400 - 3,000 + 1,000 = 10,400.
        discountedAmount.element = Coupon2.getDiscountedAmount(deductedDiscountAmount, if (isFixDiscountCoupon.element) deductedAmount.element else platformFee, paymentType)
        totalAmount.element = deductedAmount.element - discountedAmount.element + platformFee

        if (isPointApply) {
            // Points come off after the coupon, sized by TPointCalculator from pointState's
            // payable balance, unit and minimum, against the current total.
            val point = TPointCalculator.TPointCalcInfo(pointState.pointInfo.paymentAvailableAmount, pointState.pointInfo.unitAmount, pointState.pointInfo.minAmount).getApplicablePoint(totalAmount.element, paymentType)
            discountedAmount.element += point
            totalAmount.element -= point
            totalAmount2.element -= point

            if (totalAmount2.element < 0) {
                totalAmount2.element = 0
            }
        }

        // 할인 금액이 없을 때에는 결제 금액을 100원 단위로 올림한다
        if (discountedAmount.element == 0L) {
            // With no discount at all, the total is rounded up again so the platform fee also
            // lands on 100: 12,400 + 1,050 = 13,450 becomes 13,500. Any coupon or point discount
            // leaves the total unrounded.
            val newTotalFare = ceil((totalAmount.element.toDouble()) / 100) * 100
            totalAmount.element = newTotalFare.toLong()
        }
    }

    /**
     * Same steps and rules as applyCouponAndPoint. setFareValues passes its display amounts here,
     * and its totalAmount2 is the lower price of a range, which points also reduce.
     */
    private fun applyCouponAndPointForFare(
        deductedAmount : Ref.LongRef,
        isFixDiscountCoupon : Ref.BooleanRef,
        coupon: Coupon?,
        platformFee: Long,
        discountedAmount: Ref.LongRef,
        paymentType: PaymentMethodType2,
        totalAmount: Ref.LongRef,
        isPointApply: Boolean,
        pointState: TPointState,
        totalAmount2: Ref.LongRef
    ) {
        //100원 단위 올림
        val newFare = ceil((deductedAmount.element.toDouble()) / 100) * 100
        deductedAmount.element = newFare.toLong()

        // Only the first service type is inspected. A coupon whose "FARE" entry sits in a later
        // service type is treated as a rate or plain coupon.
        isFixDiscountCoupon.element = coupon?.serviceTypes?.firstOrNull()?.paymentTypes?.any {
            it.contains("FARE")
        } ?: false

        //할인될 총 금액 계산
        val deductedDiscountAmount = coupon?.run {
            if (isFixDiscountCoupon.element) {
                //정액제 쿠폰일때
                if (this.discountAmount == 0) {
                    minOf(deductedAmount.element, this.originDiscountAmount.toLong())
                } else {
                    minOf(deductedAmount.element, this.discountAmount.toLong())
                }
            } else {
                // 일반 쿠폰
                discountRate?.let {
                    val totalFarePrice = platformFee
                    // A rate of 15 on a 2,000 fee gives 300. The minOf below then caps that at the
                    // fee and at the coupon's own amount, so a 200 coupon yields 200.
                    val discountPrice = totalFarePrice * it.toInt() / 100
                    //정률제 쿠폰일때
                    minOf(discountPrice, platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
                }
                    ?: minOf(platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
            }
        } ?: 0L

        discountedAmount.element = Coupon2.getDiscountedAmount(deductedDiscountAmount, if (isFixDiscountCoupon.element) deductedAmount.element else platformFee, paymentType)
        totalAmount.element = deductedAmount.element - discountedAmount.element + platformFee

        if (isPointApply) {
            val point = TPointCalculator.TPointCalcInfo(pointState.pointInfo.paymentAvailableAmount, pointState.pointInfo.unitAmount, pointState.pointInfo.minAmount).getApplicablePoint(totalAmount.element, paymentType)
            discountedAmount.element += point
            totalAmount.element -= point
            // In setFareValues this lowers the range's lower price by the same points, and
            // clamping keeps it at 0 or above.
            totalAmount2.element -= point

            if (totalAmount2.element < 0) {
                totalAmount2.element = 0
            }
        }

        // 할인 금액이 없을 때에는 결제 금액을 100원 단위로 올림한다
        if (discountedAmount.element == 0L) {
            val newTotalFare = ceil((totalAmount.element.toDouble()) / 100) * 100
            totalAmount.element = newTotalFare.toLong()
        }
    }

    /**
     * Builds a fresh PaymentInfo unless the item is a non-reservation NORMAL or BLACK one, direct
     * pay was used last and hasSmart is false. In that case points are switched off and the cached
     * initialPaymentInfo is reused with only isEmptyPaymentMethods refreshed; it is built when
     * nothing is cached.
     */
    suspend fun getPaymentInfo(hasSmart: Boolean = false): PaymentInfo {
        if ((currentTaxiItem.rideItemType != "NORMAL" && currentTaxiItem.rideItemType != "BLACK") ||
            currentTaxiItem.isReservationItem() ||
            !LocalUserPrefs.lastUsedLocalPayment() ||
            hasSmart) {
            return buildPaymentInfo()
        }
        // Direct pay allows no points, so useTPoint is cleared even when a new PaymentInfo has to
        // be built below.
        useTPoint = false
        if (initialPaymentInfo.value == null) {
            return buildPaymentInfo()
        }
        return initialPaymentInfo.value?.copy(
            isEmptyPaymentMethods = cardListLiveData.value?.isEmpty() ?: false
        )!!
    }

    /**
     * Prices the item's amount with only its platform fare (no dispatch pool fare), then asks
     * TPointCalculator how much to refill for the resulting total; the result is stored in
     * tPointRefillAmount and returned. Unlike setFareValues, it does not drop the selected coupon
     * for business or combination items.
     */
    fun getTPointAutoRefillAmt(tPointState: TPointState, tPointApplied: Boolean, providerType: PaymentMethodType2) : Long{
        val totalAmount = Ref.LongRef()
        val discountedAmount = Ref.LongRef()
        val totalAmount2 = Ref.LongRef()
        val deductedAmount = Ref.LongRef()

        val coupon  = taxiSelectedCoupon.value
        val isFixDiscountCoupon = Ref.BooleanRef()
        val platformFee = currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toLong() ?: 0L

        deductedAmount.element = currentTaxiItem.getAmount().toLong()
        applyCouponAndPoint(deductedAmount, isFixDiscountCoupon, coupon, platformFee, discountedAmount,
            providerType, totalAmount, tPointApplied, tPointState, totalAmount2)

        tPointRefillAmount = TPointCalculator.calculatePointRefillAmt(
            tPointState.pointInfo.toTPointCalcInfo(),
            totalAmount.element
        )

        return tPointRefillAmount
    }

    /**
     * Uses the cached status for the ride item's setup value when pointEnableMap has one, and
     * fetches it otherwise. An option without a ride item does nothing.
     */
    fun getCheckPointEnable(callOption: CallOption){
        val rideItem = callOption.rideItem
        if (rideItem != null) {
            val pointEnableList = pointEnableMap.value
            if(pointEnableList != null) {
                val firstRideItem = pointEnableList[rideItem.getPaymentSetupValue()]
                if (firstRideItem != null) {
                    _pointEnabledStatus.postValue(firstRideItem)
                    setPointProcess.value = callOption
                }
                else{
                    fetchPointEnabledStatus(callOption)
                }
            } else{
                fetchPointEnabledStatus(callOption)
            }
        }
    }

    /**
     * Makes the given item current for a reservation and tells the screen whether the driver fee
     * applies. It then starts a coupon refresh and a PaymentInfo build, and reprices from the
     * PaymentInfo already held.
     */
    fun setReservationCurrentItem(currentTaxiItem : RideItem, setDriver: Boolean){
        // Writes the parent's currentTaxiItem, which every fare and payment method below reads.
        super.currentTaxiItem = currentTaxiItem
        reservationSetDriver = setDriver
        _driverInfoSet.postValue(reservationSetDriver)
        _currentRideItem.postValue(currentTaxiItem)

        // The coupon list is not awaited here; this only refreshes taxiCouponList.
        viewModelScope.launch {
            getCouponList()
        }

        initPaymentInfo()

        // Reads initialPaymentInfo as it stands now. The build started by initPaymentInfo delivers
        // through postValue, so its result may not be visible here yet.
        val _initPaymentInfo = initialPaymentInfo.value
        _initPaymentInfo?.let {
            // No selection, or a type outside TAXI_PAYMENT_PROVIDERS, is priced as CARD.
            val paymentMethodType = selectedPaymentMethod.value?.type ?: PaymentMethodType2.CARD
            updateReservationPaymentInfo(
                it.isPointApplied(),
                it.tPoint,
                if (currentTaxiItem.demandType == "RESERVATION") ServiceMarker.Reservation else ServiceMarker.NonReservation,
                if (paymentMethodType in TaxiPlugin.TAXI_PAYMENT_PROVIDERS) paymentMethodType else PaymentMethodType2.CARD
            )
        }
    }

    /**
     * Prices a reservation item. The platform fee is platformFare plus dispatchPoolFare when
     * reservationSetDriver is true (e.g. 1,000 + 2,000 = 3,000). Coupons are left out for business
     * and combination items. It posts the breakdown and sets priceValue to the final total.
     */
    private fun updateReservationPaymentInfo(tPointApplied : Boolean, tPointState: TPointState, reservationState: ServiceMarker, providerType: PaymentMethodType2) {
        val isCombinationItem = (currentTaxiItem.rideItemType == "COMBINATION")
        val surgeMatchingFare = currentTaxiItem.surgePricingItem?.multiplier ?: 1.0
        val coupon = if (isBizCall || isCombinationItem) null else taxiSelectedCoupon.value
        //기본요금 + 실 배차요금
        val platformFee = ((if (reservationSetDriver) (currentTaxiItem.multiPlatformCommissionItem?.dispatchPoolFare?.toLong() ?: 0L) else 0L) +
                (currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toLong() ?: 0L))
        val isFixDiscountCoupon = Ref.BooleanRef()
        val deductedAmount = Ref.LongRef()
        val totalAmount = Ref.LongRef()
        val discountedAmount = Ref.LongRef()
        val totalAmount2 = Ref.LongRef()
        val discountedAmountResult = Ref.LongRef()
        deductedAmount.element = currentTaxiItem.getAmount().toLong()
        val amount = deductedAmount.element
        // The tracked variant also records the points used, which is shown as tPointValue.
        applyCouponAndPointTracked(deductedAmount, isFixDiscountCoupon, coupon, platformFee,
            discountedAmount, providerType, totalAmount, tPointApplied, tPointState, discountedAmountResult, totalAmount2)

        // The rounded amount is 0 only when the item's amount is 0 or rounds up to 0; no coupon
        // can apply then, so it is dropped.
        if (deductedAmount.element == 0L) {
            useCoupon = false
            if (taxiSelectedCoupon.value != null) {
                taxiSelectedCoupon.postValue(null)
            }
        }

        var surgeMatchingText = ""
        // A multiplier between 0 and 1 is a discount: 0.8 gives rate 20, and reservations add the
        // excluding-base-fare note. Any other value except 1.0, including 0 or below, gets the
        // peak text with the raw multiplier.
        if (surgeMatchingFare < 1.0 && surgeMatchingFare > 0) {
            surgeMatchingText = format(StringResourceIds.taxi_riding_venti_appmeter_discount, TaxiPlugin.applicationContext, "rate" to ((1 - surgeMatchingFare).toFloat() * 100).toInt()).toString() + if (reservationState is ServiceMarker.Reservation) (" " + TaxiPlugin.applicationContext.getString(StringIds.taxi_callselect_excluding_base_fare)) else ""
        } else if (surgeMatchingFare != 1.0) {
            surgeMatchingText = format(StringIds.base_peak_format, TaxiPlugin.applicationContext, "peak" to "$surgeMatchingFare").toString()
        }

        // The point balance shown is totalAvailableAmount. When the minimum point amount exceeds
        // that balance, paymentAvailableAmount is added to it.
        _reservationTaxiPaymentInfoMethod.postValue(
            TaxiPaymentInfoMethod(
                taxiSelectedCoupon = taxiSelectedCoupon.value,
                tPointApplied = tPointApplied,
                tPointValue = discountedAmountResult.element.toInt(),
                tPointTotalAvailableAmount = if (tPointState.pointInfo.minAmount > tPointState.pointInfo.totalAvailableAmount.toInt())
                    tPointState.pointInfo.paymentAvailableAmount.toInt() + tPointState.pointInfo.totalAvailableAmount.toInt()
                else tPointState.pointInfo.totalAvailableAmount.toInt(),
                tollFare = currentTaxiItem.toll,
                platformCommission = platformFee.toInt(),
                originPrice = amount.toInt(),
                paymentInfoText = surgeMatchingText,
                hasCreditCard = (cardListLiveData.value?.size ?: 0) > 0,
                cardListSize = cardListLiveData.value?.size ?: 0
            )
        )
        TPointCalculator.calculatePointRefillAmt(tPointState.pointInfo.toTPointCalcInfo(), totalAmount.element)
        _priceValue.value = totalAmount.element.toInt()
    }

    /**
     * Same rounding, coupon and point rules as applyCouponAndPoint. In addition,
     * discountedAmountResult holds only the points applied, and stays 0 when points are off.
     */
    private fun applyCouponAndPointTracked(
        deductedAmount : Ref.LongRef,
        isFixDiscountCoupon : Ref.BooleanRef,
        coupon: Coupon?,
        platformFee: Long,
        discountedAmount: Ref.LongRef,
        paymentType: PaymentMethodType2,
        totalAmount: Ref.LongRef,
        isPointApply: Boolean,
        pointState: TPointState,
        discountedAmountResult: Ref.LongRef,
        totalAmount2: Ref.LongRef
    ) {
        //100원 단위 올림
        val newFare = ceil((deductedAmount.element.toDouble()) / 100) * 100
        deductedAmount.element = newFare.toLong()

        isFixDiscountCoupon.element = coupon?.serviceTypes?.firstOrNull()?.paymentTypes?.any {
            it.contains("FARE")
        } ?: false

        //할인될 총 금액 계산
        val deductedDiscountAmount = coupon?.run {
            if (isFixDiscountCoupon.element) {
                //정액제 쿠폰일때
                if (this.discountAmount == 0) {
                    minOf(deductedAmount.element, this.originDiscountAmount.toLong())
                } else {
                    minOf(deductedAmount.element, this.discountAmount.toLong())
                }
            } else {
                // 일반 쿠폰
                discountRate?.let {
                    val totalFarePrice = platformFee
                    val discountPrice = totalFarePrice * it.toInt() / 100
                    //정률제 쿠폰일때
                    minOf(discountPrice, platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
                }
                    ?: minOf(platformFee, if (discountAmount == 0) originDiscountAmount.toLong() else discountAmount.toLong())
            }
        } ?: 0L

        discountedAmount.element = Coupon2.getDiscountedAmount(deductedDiscountAmount, if (isFixDiscountCoupon.element) deductedAmount.element else platformFee, paymentType)
        totalAmount.element = deductedAmount.element - discountedAmount.element + platformFee

        if (isPointApply) {
            val point = TPointCalculator.TPointCalcInfo(pointState.pointInfo.paymentAvailableAmount, pointState.pointInfo.unitAmount, pointState.pointInfo.minAmount).getApplicablePoint(totalAmount.element, paymentType)
            // Overwrites rather than adds, so the caller's Ref ends up holding this call's points
            // alone.
            discountedAmountResult.element = point
            discountedAmount.element += point
            totalAmount.element -= point
            totalAmount2.element -= point

            if (totalAmount2.element < 0) {
                totalAmount2.element = 0
            }
        }

        // 할인 금액이 없을 때에는 결제 금액을 100원 단위로 올림한다
        if (discountedAmount.element == 0L) {
            val newTotalFare = ceil((totalAmount.element.toDouble()) / 100) * 100
            totalAmount.element = newTotalFare.toLong()
        }
    }

    /**
     * Computes the call screen's fare display for the current item: price text, coupon discount
     * text, point label and colours, surge or platform fee note, and the calculator display type
     * that paymentSetupConfig reads later. Coupons are skipped for business and combination items.
     * It also drops the coupon when the priced amount is 0, and stores the refill amount and
     * estimatedTotalFare.
     */
    fun setFareValues(tPointApplied: Boolean, tPointState: TPointState, providerType: PaymentMethodType2, combinationList: List<RideItem>, selectedCombinationList: ArrayList<RideItem>): TaxiItemFareResult {
        val isCombinationItem = (currentTaxiItem.rideItemType == "COMBINATION")
        val surgeMatchingFare = (currentTaxiItem.surgePricingItem)?.multiplier ?: 1.0
        val coupon = if (isBizCall || isCombinationItem) null else taxiSelectedCoupon.value
        val platformFee = currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toLong() ?: 0L

        // deductedAmount1 is the amount actually priced. deductedAmount goes in as totalAmount2
        // and serves as a range's lower price, reduced by any points.
        val deductedAmount = Ref.LongRef()
        val deductedAmount1 = Ref.LongRef()

        val discountedAmount = Ref.LongRef()

        val totalAmount = Ref.LongRef()

        val isFixDiscountCoupon = Ref.BooleanRef()
        var primaryTextColor = ColorResources.primary1
        var secondaryTextColor = ColorResources.primary1
        val platformFare = currentTaxiItem.multiPlatformCommissionItem?.platformFare ?: 0.0
        val priceText : CharSequence//요금

        if (isCombinationItem) {
            // Selected combination items are sorted cheapest first by getAmount(true). The sort is
            // in place, so the caller's list is reordered.
            if (selectedCombinationList.isNotEmpty()) {
                calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL
                if (selectedCombinationList.size > 1) {
                    selectedCombinationList.sortWith(compareBy { it.getAmount(true) })
                }

                val oldCard = selectedCombinationList.first()
                val lastNewCard = selectedCombinationList[selectedCombinationList.size - 1]
                // When the cheapest and dearest items share a type, one price is shown. Otherwise
                // the text is a range: the cheapest amount less points, then "~", then the dearest
                // item's total after coupon and points.
                if (oldCard.rideItemType == lastNewCard.rideItemType) {
                    // deductedAmount stays 0 on this path, so any points taken from it are clamped
                    // back to 0; it is not shown here.
                    deductedAmount1.element = oldCard.getAmount(true).toLong()
                    applyCouponAndPointForFare(deductedAmount1, isFixDiscountCoupon, coupon, platformFee,
                        discountedAmount, providerType, totalAmount, tPointApplied, tPointState, deductedAmount)

                    priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext,
                        "price" to totalAmount.element.toInt().toMoneyFormatString()
                    )
                } else {
                    deductedAmount.element = oldCard.getAmount(true).toLong()
                    deductedAmount1.element = lastNewCard.getAmount(true).toLong()
                    applyCouponAndPointForFare(deductedAmount1, isFixDiscountCoupon, coupon, platformFee,
                        discountedAmount, providerType, totalAmount, tPointApplied, tPointState, deductedAmount)

                    priceText = deductedAmount.element.toMoneyFormatString() +
                            "~" + format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext,
                        "price" to totalAmount.element.toInt().toMoneyFormatString()
                    )
                }
            } else if (combinationList.isNotEmpty()) {
                // Combination with nothing selected yet: the current item's amount is priced, but
                // a number is shown only when both that amount and the total are 0. Otherwise the
                // price shows a hyphen and the calculator switches to HYPHENATION.
                deductedAmount1.element = currentTaxiItem.getAmount().toLong()//원요금
                applyCouponAndPointForFare(deductedAmount1, isFixDiscountCoupon, coupon, platformFee,
                    discountedAmount, providerType, totalAmount, tPointApplied, tPointState, deductedAmount)

                if (totalAmount.element == 0L) {
                    if (deductedAmount1.element > 0L) {
                        calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.HYPHENATION
                        priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext, "price" to "-").toString()
                    } else {
                        calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL
                        priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext,
                            "price" to totalAmount.element.toInt().toMoneyFormatString()
                        )
                    }
                } else {
                    calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.HYPHENATION
                    priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext, "price" to "-").toString()
                }
            } else {
                // Combination with no items at all: hyphen and HYPHENATION.
                calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.HYPHENATION
                priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext, "price" to "-").toString()
            }
        } else {
            calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.NORMAL
            deductedAmount1.element = currentTaxiItem.getAmount().toLong()//원요금
            applyCouponAndPointForFare(deductedAmount1, isFixDiscountCoupon, coupon, platformFee, discountedAmount,
                providerType, totalAmount, tPointApplied, tPointState, deductedAmount)

            priceText = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext,
                "price" to totalAmount.element.toInt().toMoneyFormatString()
            )
        }

        //점 보유유무 확인
        val pointText: String
        // For a combination with nothing selected, points count as chosen when the selected method
        // is TPoint, even if tPointApplied is false.
        val hasSelectTPoint = isCombinationItem && selectedCombinationList.isEmpty() && selectedPaymentMethod.value?.type == PaymentMethodType2.TPOINT
        // With points unused, the label is greyed and followed by the formatted total balance and
        // "P".
        if (!tPointApplied && !hasSelectTPoint) {
            primaryTextColor = ColorResources.neutral3
            pointText = TaxiPlugin.applicationContext.getString(StringIds.lib_pay_set_point) + " " + tPointState.pointInfo.totalAvailableAmount.toInt().toMoneyFormatString() + "P"
        } else {
            pointText = TaxiPlugin.applicationContext.getString(StringIds.lib_pay_set_point)
            if (isCombinationItem && selectedCombinationList.isEmpty() && !tPointApplied) {
                primaryTextColor = ColorResources.neutral3
            }
        }

        //쿠폰 남은 잔요 확인
        var couponPrice: String
        val haceCouponLeft: Boolean
        // The discount line shows only a positive coupon-plus-point discount, and never in
        // HYPHENATION mode. The amount is negated, so 3,000 off is formatted as -3,000.
        if (discountedAmount.element > 0L && calculatorDisplayType != PaymentSetupConfig.CalculatorDisplayType.HYPHENATION) {
            couponPrice = format(StringIds.taxi_call_payment_popup_price, TaxiPlugin.applicationContext,
                "price" to (-discountedAmount.element).toInt().toMoneyFormatString()
            ).toString()
            haceCouponLeft = true
        } else {
            haceCouponLeft = false
            couponPrice = ""
        }

        var surgeMatchingText = ""
        val surgeMatchingColor: Int
        val hasSurgeMatching: Boolean

        // Surge notes apply only to VAN and BLACK: below 1 a discount rate (0.9 gives 10), above 1
        // the peak text. A multiplier of exactly 1, or of 0 and below, shows no note for these
        // types.
        if ((currentTaxiItem.rideItemType == "VAN" || currentTaxiItem.rideItemType == "BLACK") && surgeMatchingFare < 1.0 && surgeMatchingFare > 0) {
            surgeMatchingText = format(StringResourceIds.taxi_riding_venti_appmeter_discount, TaxiPlugin.applicationContext, "rate" to ((1 - surgeMatchingFare).toFloat() * 100).toInt()).toString() + " " + TaxiPlugin.applicationContext.getString(StringIds.taxi_callselect_excluding_base_fare)

            surgeMatchingColor = ColorResources.primary1
            hasSurgeMatching = true
        } else if ((currentTaxiItem.rideItemType == "VAN" || currentTaxiItem.rideItemType == "BLACK") && surgeMatchingFare > 1.0) {
            surgeMatchingText = format(StringIds.base_peak_format, TaxiPlugin.applicationContext, "peak" to "$surgeMatchingFare").toString()
            surgeMatchingColor = ColorResources.neutral1
            hasSurgeMatching = true
            secondaryTextColor = ColorResources.neutral2
        } else if (currentTaxiItem.rideItemType == "BLUE" || currentTaxiItem.rideItemType == "DELUXE" || currentTaxiItem.rideItemType == "SMART") {
            // BLUE, DELUXE and SMART show a platform fee note: "no extra fee" when the fare is 0,
            // otherwise the fare included in the price. With no commission item, toInt() gives
            // null, which is not 0, so the else arm runs; there the ?: 0 defaults see a fare of 0,
            // giving primary colours and the no-extra-fee text.
            surgeMatchingText = if (currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() == 0) {
                surgeMatchingColor = ColorResources.primary1
                secondaryTextColor = ColorResources.primary1
                //추가요금이 없습니다.
                TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_callselect_activity_price_sub_no_add_fee)
            } else {
                // A fare at or above basePrice uses neutral colours, and one below basePrice uses
                // the primary colour; for example, fare 1,000 with base 2,000 gives primary.
                if ((currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() ?: 0) >= (currentTaxiItem.multiPlatformCommissionItem?.basePrice?.toInt() ?: 0)) {
                    if ((currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() ?: 0) == 0) {
                        surgeMatchingColor = ColorResources.primary1
                    } else surgeMatchingColor = ColorResources.neutral1
                } else surgeMatchingColor = ColorResources.primary1
                if ((currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() ?: 0) >= (currentTaxiItem.multiPlatformCommissionItem?.basePrice?.toInt() ?: 0)) {
                    if ((currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() ?: 0) == 0) {
                        secondaryTextColor = ColorResources.primary1
                    } else secondaryTextColor = ColorResources.neutral2
                } else secondaryTextColor = ColorResources.primary1

                if ((currentTaxiItem.multiPlatformCommissionItem?.platformFare?.toInt() ?: 0) == 0) {
                    TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_callselect_activity_price_sub_no_add_fee)
                } else {
                    format(StringResourceIds.taxi_callselect_activity_price_sub_include, TaxiPlugin.applicationContext, "price" to platformFare.toInt().toMoneyFormatString()).toString()
                }
            }
            hasSurgeMatching = true
        } else {
            surgeMatchingColor = ColorResources.neutral1
            hasSurgeMatching = false
        }

        // The price checkbox is highlighted only when all of these hold: points or a coupon are in
        // use, a number is shown, the item is not ROBOT and its amount is positive. Otherwise it
        // takes the surge note colour.
        val checkBoxTextColor = if ((useTPoint || (useCoupon && taxiSelectedCoupon.value != null)) && (calculatorDisplayType != PaymentSetupConfig.CalculatorDisplayType.HYPHENATION) && currentTaxiItem.rideItemType != "ROBOT" && deductedAmount1.element > 0L) {
            ColorResources.primary1
        } else {
            surgeMatchingColor
        }

        // An item priced 0 cannot take a coupon, so the coupon is dropped here, as in
        // updateReservationPaymentInfo.
        if (deductedAmount1.element == 0L) {
            useCoupon = false
            if (taxiSelectedCoupon.value != null) {
                taxiSelectedCoupon.postValue(null)
            }
        }

        tPointRefillAmount = TPointCalculator.calculatePointRefillAmt(
            tPointState.pointInfo.toTPointCalcInfo(),
            totalAmount.element
        )
        // Stored for paymentRequestCall. A hyphenated display still stores the computed total.
        estimatedTotalFare = totalAmount.element.toInt()

        return TaxiItemFareResult.TaxiItemFareValue(
            priceText = priceText,
            price = totalAmount.element.toString(),
            pointColor = primaryTextColor,
            pointText = pointText,
            discountPriceVisible = haceCouponLeft,
            discountPriceText = couponPrice,
            setUpPrice = deductedAmount1.element,
            priceSelectItemColor = checkBoxTextColor,
            priceSelectItemDescVisible = hasSurgeMatching,
            priceSelectItemDescText = surgeMatchingText,
            priceSelectItemDescColor = secondaryTextColor,
            isTPointMethod = selectedPaymentMethod.value?.type == PaymentMethodType2.TPOINT,
            tPointAutoRefillAmt = tPointRefillAmount.toInt()
        )
    }

    /**
     * Selects the method that the last getCardList found, with its location type. It does nothing
     * when getCardList failed, found none, or has not yet delivered its postValue.
     */
    fun setLastPaymentMethodForPlusCall() {
        val lastPaymentMethod = _lastPaymentMethodLiveData.value
        if (lastPaymentMethod != null) {
            paymentLocationType = lastPaymentMethod.type.getRideItemPaymentLocationType()
            selectedPaymentMethod.postValue(lastPaymentMethod)
        }
    }

    fun changePaymentMethod(){
        _showPaymentSetUpDialog.postValue(true)
    }

    fun checkShowPaymentDialog(isShow : Boolean){
        if(isShow) changePaymentMethod()
    }

    fun initShowPaymentState(){
        _showPaymentSetUpDialog.postValue(false)
    }

    /**
     * Applies a PaymentInfo from the setup sheet or a build. It decides selectedPaymentMethod,
     * paymentLocationType and paymentMethodState, applies or clears the coupon, posts the result
     * as initialPaymentInfo and reprices reservations. isChanged marks a user change; without one,
     * direct pay used last on NORMAL or BLACK items mostly leaves no method selected.
     */
    fun setInitialPaymentInfo(paymentInfo: PaymentInfo, isChanged: Boolean = false) {
        // Points follow the incoming PaymentInfo; later steps switch them off when no method, or
        // direct pay, ends up selected.
        useTPoint = paymentInfo.isPointApplied()

        val paymentMethod = paymentInfo.paymentMethod

        if (paymentMethod is NormalPaymentChoice) {
            val typeItem = currentTaxiItem.rideItemType
            val normalMethod = paymentMethod.paymentMethod
            var filterPayment: PaymentMethod2? = normalMethod
            when (normalMethod) {
                is KakaoPayCardMethod, is TCardMethod -> {
                    // The two card types are kept in any of these cases: on a user change, for
                    // items other than NORMAL or BLACK, when direct pay was not used last, when a
                    // method is already selected, or in a business call. Otherwise the location
                    // becomes OFFLINE and nothing is selected.
                    if (isChanged || (typeItem != "NORMAL" && typeItem != "BLACK") || !LocalUserPrefs.lastUsedLocalPayment() || selectedPaymentMethod.value != null || isBizCall) {
                        setPaymentMethodLocation(normalMethod, paymentMethod)
                    } else {
                        paymentLocationType = RideItem.PaymentLocationType.OFFLINE
                        filterPayment = null
                    }
                }
                is TPointMethod, is FamilyShareMethod, is GlobalCardMethod -> {
                    // Reservation items always keep these methods. Other items keep them under the
                    // card conditions above (without the already-selected case), and only while
                    // the method is valid.
                    if (currentTaxiItem.isReservationItem()) {
                        setPaymentMethodLocation(normalMethod, paymentMethod)
                    }
                    else {
                        if (isChanged || !LocalUserPrefs.lastUsedLocalPayment() || (typeItem != "NORMAL" && typeItem != "BLACK") || isBizCall) {
                            setPaymentMethodLocation(normalMethod, paymentMethod)
                            if (!normalMethod.valid) filterPayment = null
                        } else {
                            filterPayment = null
                        }
                    }
                }
                is ExternalMethod -> {
                    // For a reservation, the external method is replaced by the saved method. It
                    // is kept only when it is one of the two card types, and its location then
                    // becomes TCARD.
                    if (currentTaxiItem.isReservationItem()) {
                        val preSelectedPaymentMethodId = if (isBizCall) {
                            if (isPersonalBizCall) LocalUserPrefs.lastUserPaymentMethodForPersonalBiz else null
                        } else LocalUserPrefs.lastUsePaymentMethodIdForNormal

                        val paymentMethods: List<PaymentMethod2> = cardListLiveData.value ?: emptyList()

                        // With no methods, or in a company-paid business call, the search runs
                        // over the list as it is; a personal business call matches only CARD or
                        // TCARD.
                        val temp: PaymentMethod2? = if (paymentMethods.isEmpty() || (isBizCall && !isPersonalBizCall)) {
                            paymentMethods.firstOrNull { it.id == preSelectedPaymentMethodId }
                        } else if (!preSelectedPaymentMethodId.isNullOrEmpty()) {
                            if (isBizCall && isPersonalBizCall) {
                                paymentMethods.firstOrNull{ (it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD) && it.id == preSelectedPaymentMethodId }
                            } else paymentMethods.firstOrNull { it.id == preSelectedPaymentMethodId }
                        } else {
                            null
                        }

                        when (temp) {
                            is KakaoPayCardMethod, is TCardMethod -> {
                                filterPayment = temp
                                paymentMethodState = NormalPaymentChoice(temp)
                                paymentLocationType = RideItem.PaymentLocationType.TCARD
                            }
                            else -> {
                                filterPayment = null
                            }
                        }
                    } else {
                        // Outside reservations, an external method means paying offline. It stays
                        // selected only on a user change, for other item types, when direct pay
                        // was not used last, or when a method was already selected.
                        paymentLocationType = RideItem.PaymentLocationType.OFFLINE
                        paymentMethodState = paymentMethod
                        filterPayment = if (isChanged || (typeItem != "NORMAL" && typeItem != "BLACK") || !LocalUserPrefs.lastUsedLocalPayment() || selectedPaymentMethod.value != null) {
                            normalMethod
                        } else {
                            null
                        }
                    }
                }
                else -> filterPayment = null
            }
            // Direct pay is selectable only for non-reservation NORMAL and BLACK items; for
            // anything else the selection is cleared.
            if (filterPayment?.id == "taxi_offline_payment") {
                if ((typeItem != "NORMAL" && typeItem != "BLACK") || currentTaxiItem.isReservationItem()) {
                    selectedPaymentMethod.value = null
                } else {
                    selectedPaymentMethod.value = filterPayment
                }
            } else {
                // Business calls select the filtered method unless the saved personal-biz id is
                // empty and this is no user change. Other calls always keep it on a user change.
                // Without one, they keep it only if direct pay was not used last and the saved
                // normal id is not empty while nothing is selected.
                selectedPaymentMethod.value = if (isBizCall) {
                    if (LocalUserPrefs.lastUserPaymentMethodForPersonalBiz?.isEmpty() == true && !isChanged) null
                    else filterPayment
                } else {
                    val typeItemPay = typeItem == "NORMAL" || typeItem == "BLACK"
                    if (!LocalUserPrefs.lastUsedLocalPayment() || !typeItemPay || isChanged) {
                        val isCondition = (LocalUserPrefs.lastUsePaymentMethodIdForNormal?.isEmpty() == true && !isChanged && selectedPaymentMethod.value == null)
                        if (isCondition || (LocalUserPrefs.lastUsedLocalPayment() && !isChanged)) {
                            null
                        } else {
                            filterPayment
                        }
                    } else {
                        null
                    }
                }
            }
        } else {
            // Undetermined choice: an existing TPoint selection is cleared and the method returns
            // at once, skipping the coupon handling and the post below.
            if (paymentMethod == PaymentMethodChoice.UndeterminedPaymentChoice) {
                if (selectedPaymentMethod.value?.type == PaymentMethodType2.TPOINT) {
                    selectedPaymentMethod.value = null
                    return
                }

                val preSelectedPaymentMethodId = if (isBizCall) {
                    if (isPersonalBizCall) LocalUserPrefs.lastUserPaymentMethodForPersonalBiz else null
                } else LocalUserPrefs.lastUsePaymentMethodIdForNormal

                val paymentMethods: List<PaymentMethod2> = cardListLiveData.value ?: emptyList()

                // Reservations use the saved id: for personal business calls a CARD or TCARD with
                // that id; for other calls the id or else the first method, when direct pay was
                // not used last. Other items search only by saved id, limited to CARD or TCARD for
                // business calls and for NORMAL or BLACK items with direct pay used last.
                val temp: PaymentMethod2? = if (currentTaxiItem.isReservationItem()) {
                    if (paymentMethods.isNotEmpty() && (!isBizCall || isPersonalBizCall) && !preSelectedPaymentMethodId.isNullOrEmpty()) {
                        if (isBizCall && isPersonalBizCall) paymentMethods.firstOrNull { (it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD) && it.id == preSelectedPaymentMethodId }
                        else if (!LocalUserPrefs.lastUsedLocalPayment()) {
                            paymentMethods.firstOrNull { it.id == preSelectedPaymentMethodId } ?: paymentMethods.first()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    if (!preSelectedPaymentMethodId.isNullOrEmpty()) {
                        if (isBizCall) {
                            paymentMethods.firstOrNull{ (it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD) && it.id == preSelectedPaymentMethodId }
                        } else if (LocalUserPrefs.lastUsedLocalPayment() && (currentTaxiItem.rideItemType == "NORMAL" || currentTaxiItem.rideItemType == "BLACK")) {
                            paymentMethods.firstOrNull{ (it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD) && it.id == preSelectedPaymentMethodId }
                        } else if (!LocalUserPrefs.lastUsedLocalPayment()) {
                            paymentMethods.firstOrNull { it.id == preSelectedPaymentMethodId }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                var filterPayment: PaymentMethod2? = temp
                when (temp) {
                    is KakaoPayCardMethod, is TCardMethod, is FamilyShareMethod, is TPointMethod, is GlobalCardMethod, is PayPalMethod -> {
                        // A BLACK reservation with direct pay used last, coming from no item or
                        // from a NORMAL or BLACK one, records direct pay as its choice and selects
                        // nothing.
                        if (currentTaxiItem.isReservationItem()
                            && currentTaxiItem.rideItemType == "BLACK"
                            && LocalUserPrefs.lastUsedLocalPayment()
                            && (beforeSelectedTaxiItem == null || beforeSelectedTaxiItem == "NORMAL" || beforeSelectedTaxiItem == "BLACK")) {
                            paymentMethodState = NormalPaymentChoice(
                                ExternalMethod(
                                    id = "taxi_offline_payment",
                                    name = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                                    displayMethodNameMessage = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                                    displayImageUrl = "",
                                    displayType = ExternalMethod.ExternalDisplayType.CustomDrawableRes(DrawableResources.img_24_payment_directly_small),
                                    description = "",
                                    externalMethodType = ExternalMethod.ExternalMethodType.DirectPay,
                                    smallImage = ImageResources.img_18_card_directly2
                                )
                            )
                            filterPayment = null
                        } else if (!LocalUserPrefs.lastUsedLocalPayment()) {
                            // When direct pay was not used last, the found method sets the
                            // location and choice, and is selected only while valid.
                            setPaymentMethodLocation(temp, paymentMethod)
                            if (!temp.valid) {
                                filterPayment = null
                            }
                        } else {
                            filterPayment = null
                        }
                    }
                    else -> filterPayment = null
                }
                selectedPaymentMethod.value = filterPayment
            }
        }

        // On first entry (no change, not moving screens), the PaymentInfo's coupon is applied, or
        // else an automatic one is chosen. On a change or screen move, only an explicit coupon is
        // applied; otherwise the coupon is cleared.
        if (!isChanged && !isMoveScreen) {
            if (paymentInfo.isCouponApplied()) {
                applyPaymentInfoCoupon(isChanged, paymentInfo)
            } else {
                applyAutoCoupon(paymentInfo)
            }
        } else if (paymentInfo.isCouponApplied()) {
            applyPaymentInfoCoupon(isChanged, paymentInfo)
        } else {
            appliedCoupon = null
            useCoupon = false
            taxiSelectedCoupon.value = null
        }

        // The posted PaymentInfo carries paymentMethodState instead of the incoming choice.
        // Branches that do not write paymentMethodState leave its previous value in place.
        val paymentInfoPayment = paymentInfo.copy(paymentMethod = paymentMethodState)
        // With no selection, or with direct pay, points and coupon are switched off and the
        // PaymentInfo is posted without a coupon.
        val _infoMethod = if (selectedPaymentMethod.value != null) {
            if (selectedPaymentMethod.value?.id == "taxi_offline_payment") {
                useTPoint = false
                useCoupon = false
                paymentInfoPayment.copy(coupon = null)
            } else {
                paymentInfoPayment
            }
        } else {
            useTPoint = false
            useCoupon = false
            paymentInfoPayment.copy(coupon = null)
        }

        // A company-paid business call is posted with the corporate card, labelled from bizPayInfo
        // when that is set.
        val initPaymentInfo = if (isBizCall && !isPersonalBizCall) {
            _infoMethod.copy(
                paymentMethod = NormalPaymentChoice(
                    paymentMethod = ExternalMethod(
                        id = "CORPORATE_CARD",
                        name = bizPayInfo?.exposeStatement ?: TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayMethodNameMessage = bizPayInfo?.exposeStatement ?: TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        displayImageUrl = "",
                        imgUrl = null,
                        displayType = ExternalMethod.ExternalDisplayType.Card,
                        description = TaxiPlugin.applicationContext.getString(StringIds.consign_biz_auto_payment),
                        externalMethodType = ExternalMethod.ExternalMethodType.BizCard,
                        smallImage = ImageResources.img_18_card_b2b
                    )
                )
            )
        } else {
            _infoMethod
        }
        initialPaymentInfo.postValue(initPaymentInfo)

        // Reservations reprice at once with the incoming points. A type outside
        // TAXI_PAYMENT_PROVIDERS is priced as CARD.
        if (currentTaxiItem.isReservationItem()) {
            val paymentMethodType = selectedPaymentMethod.value?.type ?: PaymentMethodType2.CARD
            updateReservationPaymentInfo(
                paymentInfo.isPointApplied(),
                paymentInfo.tPoint,
                if (currentTaxiItem.demandType == "RESERVATION") ServiceMarker.Reservation else ServiceMarker.NonReservation,
                if (paymentMethodType in TaxiPlugin.TAXI_PAYMENT_PROVIDERS) paymentMethodType else PaymentMethodType2.CARD
            )
        }
    }

    /**
     * On a change, the PaymentInfo's coupon replaces appliedCoupon; otherwise appliedCoupon is
     * kept and used to find the coupon. A disabled coupon on a NORMAL item is swapped for an
     * automatic choice.
     */
    private fun applyPaymentInfoCoupon(isChanged: Boolean, paymentInfo: PaymentInfo) {
        appliedCoupon = if (isChanged) paymentInfo.coupon else appliedCoupon
        useCoupon = true
        val coupon = if (appliedCoupon != null) {
            getCouponFromId(appliedCoupon?.id ?: "")
        } else {
            // Both callers check isCouponApplied() first. requireNotNull throws
            // IllegalArgumentException if the id is still null.
            getCouponFromId(requireNotNull(paymentInfo.getAppliedCouponId()))
        }
        val tempCouponApplied = coupon?.toPaymentCoupon(TaxiPlugin.applicationContext, CouponHelper.getCouponType(currentTaxiItem), currentTaxiItem)

        if (tempCouponApplied != null && !tempCouponApplied.enabled && currentTaxiItem.rideItemType == "NORMAL") {
            applyAutoCoupon(paymentInfo)
        } else if (selectedPaymentMethod.value != null) {
            // selectedPaymentMethod이 null인 경우에는 어떠한 결제 수단도 설정되지 않았다는 뜻이므로 쿠폰을 설정하지 않는다.
            taxiSelectedCoupon.value = coupon
        }
    }

    /**
     * Maps the method type to where payment happens: TCard, TPoint, family share and global card
     * have their own location, and everything else is IN_APP. It records choice as
     * paymentMethodState; both are written on every call.
     */
    private fun setPaymentMethodLocation(paymentMethod : PaymentMethod2, choice : PaymentMethodChoice){
        paymentLocationType = when (paymentMethod) {
            is KakaoPayCardMethod -> RideItem.PaymentLocationType.IN_APP
            is TCardMethod -> RideItem.PaymentLocationType.TCARD
            is TPointMethod -> RideItem.PaymentLocationType.TPOINT
            is FamilyShareMethod -> RideItem.PaymentLocationType.FAMILY_SHARE
            is GlobalCardMethod -> RideItem.PaymentLocationType.GLOBAL_CARD
            else -> RideItem.PaymentLocationType.IN_APP
        }
        paymentMethodState = choice
    }

    /**
     * Reloads the methods for the current category, invalidating the repository cache first so the
     * list is fetched anew. Business calls use the business providers, other calls the plugin's
     * permitted types. Results go to cardListLiveData and, for non-reservation items, to
     * hasPaymentMethod and the last-used method; reservation items rebuild the PaymentInfo
     * instead.
     */
    fun getCardList() {
        val payProvider = if(isBizCall) TaxiPlugin.TAXI_BIZ_PAYMENT_PROVIDERS
            else TaxiPlugin.instance.getPermittedPaymentMethodTypes()
        viewModelScope.launch {
            val result = try {
                paymentMethodRepository.invalidateCache()
                Result.success(
                    paymentMethodRepository.getPaymentProviders(
                        currentCategory,
                        types = payProvider
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // On failure the error is reported and the last-used method cleared; cardListLiveData
            // keeps its old value.
            result.onFailure {
                paymentErrorOccurred.value = it
                _lastPaymentMethodLiveData.postValue(null)
            }.onSuccess {
                val cardList = mutableListOf<PaymentMethod2>()
                // All providers' methods are flattened into one list, in the providers map's
                // iteration order.
                it.providers.forEach {
                    cardList.addAll(it.value.methods)
                }
                cardListLiveData.postValue(cardList)

                val hasReservationItem = currentTaxiItem.isReservationItem()
                if (!hasReservationItem) {
                    hasPaymentMethod.postValue(it.providers.isNotEmpty())

                    val preSelectedPaymentMethodId = paymentMethodUseCase.getLastUsePaymentMethodCardId(isPersonalBizCall)
                    val validSapList = if (isPersonalBizCall) {
                        it.methods.filter { it.type == PaymentMethodType2.CARD || it.type == PaymentMethodType2.TCARD }
                    } else {
                        it.methods
                    }
                    // Picks the saved method when it is valid, or the first valid method when no
                    // id is saved. A saved id that is invalid or not found gives none.
                    val customerMethods = validSapList.firstOrNull {
                        if (preSelectedPaymentMethodId.isNullOrEmpty()) it.valid else it.id == preSelectedPaymentMethodId && it.valid
                    }
                    initCardListIsEmpty = cardList.isEmpty()
                    // Only CARD, TCARD, GLOBAL_CARD, FAMILY_SHARE and EXTERN methods count as the
                    // last used one; TPoint and any other type give null.
                    _lastPaymentMethodLiveData.postValue(
                        when (customerMethods?.type) {
                            PaymentMethodType2.CARD,
                            PaymentMethodType2.TCARD,
                            PaymentMethodType2.GLOBAL_CARD,
                            PaymentMethodType2.FAMILY_SHARE,
                            PaymentMethodType2.EXTERN -> customerMethods
                            else -> null
                        }
                    )
                } else {
                    // The card list was posted through postValue just above, so this build may
                    // still read the previous list.
                    initPaymentInfo()
                }
            }
        }
    }

    /**
     * 선택된 택시타입의 쿠폰 리스트를 postValue 합니다.
     */
    suspend fun getCouponList(): List<Coupon2> {
        // The item's amount is what the coupon use case receives, under the name detailRideType.
        val detailRideType = currentTaxiItem.getAmount()
        val result = try {
            Result.success(getCouponUseCase.getCouponList(detailRideType, ArrayList(), true, currentCategory))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // On success, taxiCouponList gets the list as fetched, while the caller gets payment
        // coupons with enabled ones first. isPaymentOffline is passed to each conversion.
        result.onSuccess { couponList ->
            taxiCouponList.postValue(couponList)
            return couponList
                .map { it.toPaymentCoupon(TaxiPlugin.applicationContext, CouponHelper.getCouponType(currentTaxiItem), currentTaxiItem, isPaymentOffline) }
                .sortedWith(compareByDescending { it.enabled })
        }
        // On failure the error is posted and the fetch is repeated once. A second failure gives an
        // empty list; CancellationException still reaches the caller.
        result.onFailure {
            paymentErrorOccurred.value = it
        }

        val couponList = try {
            getCouponUseCase.getCouponList(detailRideType, ArrayList(), true, currentCategory)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            return emptyList()
        }
        taxiCouponList.postValue(couponList)
        return couponList
            .map { it.toPaymentCoupon(TaxiPlugin.applicationContext, CouponHelper.getCouponType(currentTaxiItem), currentTaxiItem, isPaymentOffline) }
            .sortedWith(compareByDescending { it.enabled })
    }

    /**
     * Chooses a coupon when none was given. A still-available selected coupon is kept. Otherwise
     * the first coupon of taxiCouponList (in fetched order, not getCouponList's enabled-first
     * order) is applied if it is enabled and a method is selected; if not, the coupon is cleared.
     * An empty list changes nothing.
     */
    private fun applyAutoCoupon(paymentInfo : PaymentInfo){
        val coupons = (taxiCouponList.value ?: emptyList())
        if (coupons.isNotEmpty()) {
            if (taxiSelectedCoupon.value != null) {
                if (CouponHelper.getCouponAvailable(taxiSelectedCoupon.value!!, CouponHelper.getCouponType(currentTaxiItem), currentTaxiItem)) {
                    return
                }
            }
            val currentCoupon = coupons.first().toPaymentCoupon(TaxiPlugin.applicationContext, CouponHelper.getCouponType(currentTaxiItem), currentTaxiItem)

            if (currentCoupon.enabled && selectedPaymentMethod.value != null) {
                // applyCoupon on the PaymentInfo decides whether the coupon fits; when it does
                // not, the coupon is cleared.
                val tempPayment = paymentInfo.applyCoupon(currentCoupon)
                if (tempPayment.isCouponApplied()) {
                    appliedCoupon = tempPayment.coupon
                    useCoupon = true
                    taxiSelectedCoupon.value = getCouponFromId(requireNotNull(tempPayment.getAppliedCouponId()))
                } else {
                    clearCoupon()
                }
            } else {
                clearCoupon()
            }
        }
    }

    private fun clearCoupon() {
        appliedCoupon = null
        useCoupon = false
        taxiSelectedCoupon.value = null
    }

    /**
     * Posts the chosen coupon. Clearing it also drops the coupon from initialPaymentInfo, so the
     * cached PaymentInfo that getPaymentInfo reuses has no coupon either.
     */
    fun setSelectedCoupon(coupon: Coupon?) {
        taxiSelectedCoupon.postValue(coupon)
        if (coupon == null) {
            val paymentInfo = initialPaymentInfo.value
            if (paymentInfo != null) {
                initialPaymentInfo.postValue(paymentInfo.copy(coupon = null))
            }
        }
    }

    /**
     * Exposes the private getCardListFromDetail flag for reading and writing.
     */
    var getCardListSCallFromDetail: Boolean
        get() = getCardListFromDetail
        set(value){
            getCardListFromDetail = value
        }

    /**
     * The payment info a reservation call's coupon sheet opens with, priced for the call's ride item, on the coupon the
     * reservation holds ([couponId], 0 for none).
     */
    suspend fun getPaymentInfo(call: TaxiCall, couponId: Int = 0): PaymentInfo {
        // Sets the shared current item and business flag from the call, so later methods on this
        // view model also price that call.
        currentTaxiItem = call.rideItem
        isBizCall = call.bizGroup != null
        // couponId is compared as text with the fetched coupons' ids, and no match gives a null
        // coupon. The coupon list is fetched again here, after any fetch made inside the build.
        return getPaymentInfo().copy(coupon = getCouponList().firstOrNull { it.id == couponId.toString() })
    }

    /** The sheet's setup for a reservation call's ride item. */
    fun getPaymentSetupConfig(call: TaxiCall): PaymentSetupConfig {
        currentTaxiItem = call.rideItem
        isBizCall = call.bizGroup != null
        return paymentSetupConfig
    }

    /**
     * Rebuilt on every read from the current item and flags. Direct pay is offered only outside
     * business calls, for NORMAL items and non-reservation BLACK items. calculatorDisplayType is
     * whatever the last setFareValues left.
     */
    val paymentSetupConfig: PaymentSetupConfig
        get() = PaymentSetupConfig(
            productCode = currentCategory,
            pointSupport = if (isBizCall) FeatureSupport.NotSupport else FeatureSupport.Support,
            couponSupport = if (isBizCall || currentTaxiItem.isCombinationItem()) FeatureSupport.NotSupport else FeatureSupport.Support,
            permittedPaymentProviders = if (isBizCall) TaxiPlugin.TAXI_BIZ_PAYMENT_PROVIDERS else TaxiPlugin.TAXI_PAYMENT_PROVIDERS_EXTERN,
            extraPaymentMethods = if ((!isBizCall && (currentTaxiItem.rideItemType == "NORMAL" ||
                        (currentTaxiItem.rideItemType == "BLACK" && !currentTaxiItem.isReservationItem())))
                && !isBizCall )
                listOf(
                    ExternalMethod(
                        id = "taxi_offline_payment",
                        name = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                        displayMethodNameMessage = TaxiPlugin.applicationContext.getString(StringIds.base_direct_pay),
                        displayImageUrl = "",
                        displayType = ExternalMethod.ExternalDisplayType.CustomDrawableRes(DrawableResources.img_24_payment_directly_small),
                        description = TaxiPlugin.applicationContext.getString(StringIds.lib_pay_set_no_coupon_discount),
                        externalMethodType = ExternalMethod.ExternalMethodType.DirectPay,
                        smallImage = ImageResources.img_18_card_directly2
                    )
                ) else emptyList(),
            calculatorDisplayType = calculatorDisplayType
        )

    /**
     * Builds or reuses the PaymentInfo in viewModelScope and posts it. A build has already posted
     * the same value, so observers may see it twice. Errors other than cancellation go to
     * paymentErrorOccurred.
     */
    fun initPaymentInfo(hasSmart: Boolean = false) {
        viewModelScope.launch {
            try {
                val cardInfo = getPaymentInfo(hasSmart)
                initialPaymentInfo.postValue(cardInfo)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                paymentErrorOccurred.value = e
            }
        }
    }

    /**
     * Read anew on each access from the current selection, location type, coupon, point flag and
     * last fare; a null fare is sent as 0.
     */
    val paymentRequestCall: TaxiPaymentRequestCall get() =
        TaxiPaymentRequestCall(
            paymentMethod = selectedPaymentMethod.value,
            paymentLocationType = paymentLocationType,
            selectedCoupon = taxiSelectedCoupon.value,
            useTPoint = useTPoint,
            estimatedTotalFare = estimatedTotalFare ?: 0
        )
}

/**
 * Loads the PaymentInfo and applies it with setInitialPaymentInfo. refresh is passed as
 * getPaymentInfo's hasSmart, so true always builds anew. Any failure other than cancellation
 * reports the error and clears the selection.
 */
internal suspend fun PaymentViewModel3.loadInitialPaymentInfo(refresh: Boolean) {
    try {
        setInitialPaymentInfo(getPaymentInfo(refresh))
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        paymentErrorOccurred.value = e
        selectedPaymentMethod.postValue(null)
    }
}
