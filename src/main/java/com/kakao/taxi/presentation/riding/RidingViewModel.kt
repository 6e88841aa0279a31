/*
 * Drives the in-ride screen of a taxi call: it loads the call, the taxi's live position and route,
 * the remaining time, fare and platform commission data, coupons and payment setup, emergency
 * reports, banners and ad POIs. Most public methods launch a coroutine in viewModelScope, call a
 * use case or repository, and publish results through LiveData commands the screen observes.
 * Failures are mostly dropped or turned into a signal, and CancellationException is always
 * rethrown. Shared state sits in mutable fields: the current call held by the base
 * TaxiCallFlowViewModel, rideItem, couponList, selectedCouponId, taxiPosition and estimatedTime.
 * Order matters: feedCommissionAndRoute sets rideItem before initPaymentInfo builds coupons
 * against its amount, and fetchTaxiLocation stores taxiPosition before feedRouteCar reads it.
 */
package com.kakao.taxi.presentation.riding

import payment4.PaymentProviders
import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.subscribeApi
import app.call.GetCallQueries
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.KakaoPayIntentResult
import app.payment.PaymentSetupConfig
import com.kakao.taxi.R
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItem
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.WaitingActivity
import com.kakao.taxi.ui.home.toLiveData
import com.kakao.taxi.ui.home.toPaymentCoupon
import com.kakao.taxi.ui.home.toPaymentCouponForRiding
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.mapwidget.InfoWindow
import app.retry.CouponHelper
import taxi.ratings.TaxiEmergency
import taxi.ratings.toTaxiEmergency
import app.lifecycle.SingleUpdateLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ongoingcall.OnGoingCallUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import payment4.PaymentInfo
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.FeatureSupport
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethodType2
import payment.tpoint.MethodPicker
import payment.tpoint.ImageResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.paymentmethod.repository.toPayExtraSupport
import app.home.promotion.Promotion
import app.call.session.LocalUserPrefs
import timber.log.Timber
import taxi.usecase.CouponUseCase
import taxi.usecase.GetEmergencyUseCase
import taxi.usecase.ReportProblemUseCase
import taxi.usecase.LocationUseCase
import taxi.usecase.PostEmergencyUseCase
import taxi.usecase.PromotionUseCase
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase
import kotlin.math.ceil

/**
 * Use cases come in through the constructor, while PaymentInfoProvider is pulled lazily from Koin
 * through the KoinComponent interface.
 */
class RidingViewModel(
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val getPromotionUseCase: PromotionUseCase,
    private val getCouponUseCase: CouponUseCase,
    private val getCallUseCase: GetCallQueries,
    private val getRouteUseCase: RouteUseCase,
    internal val getLocationUseCase: LocationUseCase,
    internal val getFeedbackUseCase: ReportProblemUseCase,
    private val getEmergencyUseCase: GetEmergencyUseCase,
    private val postEmergencyUseCase: PostEmergencyUseCase,
    private val getRideOptionsUseCase: RideItemUseCase,
    private val paymentMethodRepository: PaymentService,
    private val payIntentGenerator: KakaoPayIntentGenerator
) : TaxiCallFlowViewModel(), KoinComponent {

    /**
     * Mirrors whether the last PaymentInfo had a coupon applied, and getPaymentInfo passes it back
     * so the next request keeps that state.
     */
    var useCoupon: Boolean = false
    /**
     * The value 0 means no coupon. setInitialPaymentInfo sets it from the applied coupon,
     * changeCoupon sends 0 to the server as null, and getCouponList moves the coupon with this id
     * to the front.
     */
    var selectedCouponId: Int = 0
    /**
     * Built by feedCommissionAndRoute from the route response, holding a single fare entry for the
     * call's ride item.
     */
    private var multiRouteRideItem: TaxiMultiRouteRideItem? = null
    /**
     * Last taxi location stored by fetchTaxiLocation. feedRouteCar uses it as the route departure
     * and does nothing while it is null or has a zero coordinate.
     */
    var taxiPosition: LatLng? = null
    /**
     * This class only removes the marker before firing updateTaxiMarkerCommand, so the observer
     * can draw a new one.
     */
    var taxiMarker: InfoWindow? = null
    /**
     * feedRouteCar redraws the marker after a successful route load only when this is MOVING or
     * MOVING_WITHOUT_TIME.
     */
    var currentTaxiStatus: WaitingActivity.TaxiStatus? = null
    /**
     * Raw coupons from the last getCouponList call. findCoupon and getCoupon search it by id, so
     * they return null until a list has loaded.
     */
    var couponList: List<Coupon> = arrayListOf()
    /**
     * Payment-side coupons from getCouponList, with the selected coupon first and enabled coupons
     * ahead of disabled ones.
     */
    var availableCouponList: List<Coupon2> = arrayListOf()
    /**
     * Remaining time from the route responses. It starts at -1, is set back to -1 on gateway codes
     * 50000, 50002 and 50003, and is set to 0 on 50001. Observers read it when
     * setRemainingTimeCommand fires.
     */
    var estimatedTime = -1
    /**
     * Receives every PaymentInfo applied through setInitialPaymentInfo.
     */
    private val _paymentInfo = SingleUpdateLiveData<PaymentInfo>()
    val loadBannerCommand = MutableLiveData<Promotion>()
    val showProgressCommand = MutableLiveData<Boolean>()
    val updateCouponViewCommand = MutableLiveData<TaxiCall>()
    val onClickCouponChangeCommand = MutableLiveData<TaxiCall>()
    val showChangeCouponErrorDialogCommand = MutableLiveData<Unit>()
    val refreshUICommand = MutableLiveData<TaxiCall>()
    val addPolyLineCommand = MutableLiveData<List<List<Double>>>()
    val updateTaxiMarkerCommand = MutableLiveData<Unit>()
    val setRemainingTimeCommand = MutableLiveData<Unit>()
    val makeReassuringMessageCommand = MutableLiveData<String>()
    /**
     * True when the number of ongoing calls is at least the size passed to getOnGoingCall.
     */
    val onGoingListSizeCommend = MutableLiveData<Boolean>()
    val emergencyLiveData = MutableLiveData<TaxiEmergency>()
    val emergencyMessageLiveData = MutableLiveData<String>()
    val emergencyReportDoneCommand = MutableLiveData<Unit>()
    /**
     * Set with the commission item that feedCommissionAndRoute builds for the call's ride item.
     */
    val taxiCommissionItem = MutableLiveData<MultiPlatformCommissionItem>()

    /**
     * Written by initReadyToConnectAndUseKakaoPay with the repository's readiness flag.
     */
    private val _readyToConnectAndUseKakaoPay = MutableLiveData<Boolean>()
    val readyToConnectAndUseKakaoPay: LiveData<Boolean> get() = _readyToConnectAndUseKakaoPay

    /**
     * Written by resultCheckUseKakaoPay. It is true when the repository reported not ready and the
     * providers then reloaded without error.
     */
    internal val _isKakaoPayConnected = MutableLiveData<Boolean>()
    val isKakaoPayConnected: LiveData<Boolean> get() = _isKakaoPayConnected

    private val _createdIntent = MutableLiveData<Intent>()
    /**
     * Read-only view of the intent built by createKakaoPayIntent, exposed through the toLiveData
     * delegate.
     */
    val createdIntent: LiveData<Intent> by _createdIntent.toLiveData()

    internal val _payError = SingleUpdateLiveData<Throwable>()
    val payError: LiveData<Throwable> by _payError.toLiveData()

    val loadBannerNonGateException = MutableLiveData<Unit>()

    private val _changeCouponFinish = MutableLiveData<Boolean>(false)
    val changeCouponFinish: LiveData<Boolean> by _changeCouponFinish.toLiveData()

    internal val _cardList = SingleUpdateLiveData<List<PaymentProviders.PaymentMethod2>>()
    val cardListLiveData: LiveData<List<PaymentProviders.PaymentMethod2>> by _cardList.toLiveData()

    internal val _adsPoiLiveData = SingleUpdateLiveData<AdsPoiData>()
    val adsPoiLiveData: LiveData<AdsPoiData> by _adsPoiLiveData.toLiveData()

    internal val _adsPoiFail = SingleUpdateLiveData<Unit>()
    val adsPoiFail: LiveData<Unit> by _adsPoiFail.toLiveData()

    private val useCase: PaymentInfoProvider by inject()

    /**
     * Holds the default item until feedCommissionAndRoute replaces it with the call's ride item.
     * Before that, getCouponList prices coupons with the default amount and calculateFare finds no
     * platform fare.
     */
    private var rideItem: RideItem = RideItem.createDefaultItem()

    private val _promotionBannerTokenInfo = SingleUpdateLiveData<Pair<Promotion, String?>>()
    /**
     * Pairs the promotion with its external token, or with null when no token is needed.
     */
    val promotionBannerTokenInfo: LiveData<Pair<Promotion, String?>> = _promotionBannerTokenInfo

    /**
     * Counts only enabled coupons. For example, three coupons with one disabled gives 2.
     */
    val availableCouponSize: Int get() = availableCouponList.filter { it.enabled }.size

    /**
     * Asks the repository whether KakaoPay can be connected and used, posts the flag, then reposts
     * the current call to refreshUICommand so the screen redraws with the new flag. On failure it
     * only prints the stack trace, and neither value changes.
     */
    @SuppressLint("CheckResult")
    fun initReadyToConnectAndUseKakaoPay() {
        viewModelScope.launch {
            val ready = try {
                paymentMethodRepository.isReadyToConnectAndUseKakaoPay()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                t.printStackTrace()
                return@launch
            }
            _readyToConnectAndUseKakaoPay.postValue(ready)
            refreshUICommand.postValue(currentCall.value)
        }
    }

    /**
     * Requests route options for only the call's ride type, without a path. It then takes the item
     * whose id matches, builds the commission and fare from it, stores both on call.rideItem and
     * publishes them. Last, it reloads payment info. If no item matches, nothing changes after the
     * progress indicator is hidden.
     */
    fun feedCommissionAndRoute(call: TaxiCall) {
        viewModelScope.launch {
            val routes = try {
                // Progress is shown inside the try, so the catch branch must hide it again on
                // failure.
                showProgressCommand.value = true
                // The list holds one id, and the matching response item is picked out by find
                // below.
                val rideType = ArrayList<Int>()
                rideType.add(call.rideItem.id)

                getRideOptionsUseCase.getRoutes(
                    rideType,
                    RequestRideOptionsUpdateData(call.origin, call.destination, null),
                    path = false,
                    bizGroupId = call.bizGroup?.id
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showProgressCommand.value = false
                return@launch
            }
            showProgressCommand.value = false

            val currentRideItem = call.rideItem
            routes.items.find {
                it.id == currentRideItem.id
            }?.run {
                // When the item's fare is null, the second Fare argument falls back to routes.toll
                // while the named fare falls back to 0. For example, a null fare with a toll of
                // 3000 gives 3000 and 0.
                multiRouteRideItem = TaxiMultiRouteRideItem(
                    routes.distance,
                    routes.time,
                    routes.toll,
                    listOf(
                        TaxiMultiRouteRideItemFareList(
                            id,
                            Fare(
                                baseFare ?: 0,
                                fare ?: routes.toll,
                                0,
                                fare = fare ?: 0
                            ),
                            hasAdditionalFare ?: false
                        )
                    ), "")
                // All commission values are converted to Double. calculateFare later reads
                // platformFare back as the T point converted fare.
                val commissionItem = MultiPlatformCommissionItem(
                    id,
                    basePlatformFare.toDouble(),
                    cancelPlatformFare.toDouble(),
                    cancelPlatformFareTime.toDouble(),
                    platformFare.toDouble(),
                    dispatchPoolFare.toDouble(),
                    baseDispatchPoolFare.toDouble()
                )
                // This mutates the call's own rideItem in place, so the same object becomes the
                // current call two lines below.
                call.rideItem.multiPlatformCommissionItem = commissionItem

                call.rideItem.multiRouteFare = TaxiMultiRouteRideItemFareList(
                    id,
                    Fare(
                        baseFare ?: 0,
                        fare ?: routes.toll,
                        0,
                        fare = fare ?: 0
                    ),
                    hasAdditionalFare ?: false
                )

                taxiCommissionItem.value = commissionItem
                // 결제 수수료 정보 갱신
                _currentCall.value = call
                // rideItem must be replaced before initPaymentInfo, because getCouponList uses
                // rideItem.getAmount() for coupon eligibility.
                rideItem = call.rideItem
                initPaymentInfo(call)
            }
        }
    }

    /**
     * Loads payment info and applies it with isCouponChanged left false, so no coupon change is
     * sent to the server. A failure leaves the previous payment state as it is.
     */
    private fun initPaymentInfo(call: TaxiCall) {
        viewModelScope.launch {
            val paymentInfo = try {
                getPaymentInfo(call)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                return@launch
            }
            setInitialPaymentInfo(paymentInfo)
        }
    }

    /**
     * Loads the route from the taxi's position to the destination through the waypoints not yet
     * passed, then updates the remaining time, the polyline and the marker. It needs both
     * taxiPosition and the current call, and returns early without either.
     */
    fun feedRouteCar() {
        //특정 좌표값 처리(0,0 or null인 경우)
        if (isZeroPosition(taxiPosition)) return
        //카카오택시 기사님 위치
        val departure = taxiPosition?.toCoordinateString() ?: return
        //현재 호출된 자동차 콜
        val rideRouteCall = currentCall.value ?: return
        // departure and rideRouteCall are captured before the launch, so later changes to
        // taxiPosition do not affect this request.
        viewModelScope.launch {
            val rideRoute = try {
                //추가경유지 부분이 있을경우 list에 담아 같이 보냄
                getRouteUseCase.getRouteCar(
                    departure,
                    rideRouteCall.destination.latLng(), rideRouteCall.id, true, ArrayList(rideRouteCall.getRoutePoints())
                )
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Only a GatewayException with one of these codes resets the time and marker. Any
                // other error keeps the previous estimatedTime and marker.
                if (t is GatewayException) {
                    when (t.code) {
                        50000, 50002, 50003 -> {
                            estimatedTime = -1
                            taxiMarker?.remove()
                            updateTaxiMarkerCommand.value = Unit
                        }
                        50001 -> {
                            estimatedTime = 0
                            taxiMarker?.remove()
                            updateTaxiMarkerCommand.value = Unit
                        }
                    }
                }
                return@launch
            }

            //remainingTime 세팅
            estimatedTime = rideRoute.time
            // estimatedTime is assigned first, so observers of this command read the new value.
            setRemainingTimeCommand.value = Unit

            // The path is a flat "lat,lng,lat,lng,..." list
            val paths = ArrayList<List<Double>>()
            // For example, "37.5,127.0,37.6,127.1" becomes [[37.5,127.0],[37.6,127.1]]. An odd
            // trailing value is ignored because the loop runs size / 2 times. A null path leaves
            // the polyline untouched.
            val points = rideRoute.path?.split(",")
            if (points != null) {
                for (index in 0 until points.size / 2) {
                    paths.add(listOf(points[index * 2].toDouble(), points[index * 2 + 1].toDouble()))
                }
                addPolyLineCommand.value = paths
            }
            // The marker is rebuilt only while the taxi is moving, so it can reflect the new route
            // and time.
            if (WaitingActivity.TaxiStatus.MOVING_WITHOUT_TIME == currentTaxiStatus ||
                WaitingActivity.TaxiStatus.MOVING == currentTaxiStatus
            ) {
                taxiMarker?.remove()
                updateTaxiMarkerCommand.value = Unit
            }
        }
    }

    /**
     * Returns true if either coordinate is exactly 0.0. A null position gives false, because null
     * == 0.0 is false, so callers must handle null separately.
     */
    private fun isZeroPosition(position: LatLng?): Boolean {
        return position?.latitude == 0.0 || position?.longitude == 0.0
    }

    /**
     * Formats as "lat,lng". For example, 37.5 and 127.0 give "37.5,127.0".
     */
    private fun LatLng.toCoordinateString(): String = "${latitude},$longitude"

    /**
     * The parameter shadows the inherited currentCall. The method returns at once when the call
     * has no taxi id, and a null location ends the launch quietly.
     */
    fun fetchTaxiLocation(currentCall: TaxiCall?) {
        val taxiId = currentCall?.taxi?.id ?: return

        viewModelScope.launch {
            val location = try {
                getLocationUseCase.getTaxiLocation(taxiId) ?: return@launch
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                return@launch
            }
            // The position is stored before the zero check. A zero position is still kept, but
            // feedRouteCar then refuses to use it.
            taxiPosition = location.mapPoint
            if (isZeroPosition(taxiPosition)) return@launch
            updateTaxiMarkerCommand.value = Unit
            feedRouteCar()
        }
    }

    /**
     * success is invoked only when reportProblem returns without throwing. Errors are dropped with
     * no callback.
     */
    fun reportProblem(reportMessage: String, isCheckedArray: BooleanArray, success: () -> Unit) {
        val call = currentCall.value ?: return
        viewModelScope.launch {
            try {
                // Runs the report on the main dispatcher, so success() is called on the main
                // thread.
                withContext(Dispatchers.Main) {
                    getFeedbackUseCase.reportProblem(call.id, reportMessage)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                return@launch
            }
            success()
        }
    }

    fun setCurrentCall(call: TaxiCall) {
        _currentCall.value = call
    }

    /**
     * Public entry point that delegates to getCall.
     */
    fun getCallFromId(callId: String) {
        getCall(callId)
    }

    /**
     * Fetches the call by id and makes it the current call. A null result is turned into an
     * exception so it takes the same failure path. Every failure hides progress and emits the
     * network-not-connected intent.
     */
    private fun getCall(callId: String) {
        viewModelScope.launch {
            val call = try {
                //call
                getCallUseCase.getCall(callId) ?: throw NullPointerException("no call $callId")
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                showProgressCommand.value = false
                // These gateway codes send the user back to the taxi home
                if (t is GatewayException && (t.code == 4017 || t.code == 4043)) {
                    _gotoTaxiHome.value = false
                }
                _startActivityCommand.value = TaxiPlugin.navigationApi.networkNotConnectedIntent
                return@launch
            }
            showProgressCommand.value = false
            _currentCall.value = call

            //자동차 콜 경로
            if (call.reservation?.routes?.isNotEmpty() == true) {
                // feedRouteCar reads currentCall, which was set just above, so this call must stay
                // after that assignment.
                feedRouteCar()
            }
        }
    }

    /**
     * Always ends by emitting makeReassuringMessageCommand. It carries the share URL on success,
     * and an empty string when there is no call id, the request fails or the response is null.
     */
    fun sendReassuringMessage() {
        currentCall.value?.id?.let { callId ->
            viewModelScope.launch {
                val message = try {
                    getLocationUseCase.getReassuringMessageShareUrl(callId)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    setReassuringMessage()
                    return@launch
                }
                setReassuringMessage(message?.shareUrl ?: "")
            }
        } ?: setReassuringMessage()
    }

    private fun setReassuringMessage(message: String = "") {
        makeReassuringMessageCommand.value = message
    }

    /**
     * A null list is treated as empty. For example, two ongoing calls with onGoingSize 2 emits
     * true, and with onGoingSize 3 emits false.
     */
    fun getOnGoingCall(onGoingSize: Int) {
        viewModelScope.launch {
            val state = try {
                onGoingCallUseCase.getAllList().orEmpty()
            } catch (e: CancellationException) {
                throw e
            } catch (i: Throwable) {
                Timber.w(i)
                return@launch
            }
            Timber.w("riding getOnGoingCall $state")
            onGoingListSizeCommend.value = state.size >= onGoingSize
        }
    }

    /**
     * A null result or an error ends silently, with no value emitted.
     */
    fun getEmergency(id: String) {
        viewModelScope.launch {
            val taxiEmergency = try {
                getEmergencyUseCase(id) ?: return@launch
            } catch (e: CancellationException) {
                throw e
            } catch (i: Throwable) {
                return@launch
            }
            emergencyLiveData.postValue(taxiEmergency.toTaxiEmergency())
        }
    }

    /**
     * A null callId is sent as "0". Every type that matches case-insensitively posts its message.
     * If several are posted before the main thread runs, LiveData delivers only the last one.
     */
    fun getEmergencyMessage(callId: String?, type: String) {
        viewModelScope.launch {
            val taxiEmergency = try {
                getEmergencyUseCase(callId ?: "0") ?: return@launch
            } catch (e: CancellationException) {
                throw e
            } catch (i: Throwable) {
                return@launch
            }
            taxiEmergency.toTaxiEmergency().types.forEach { types ->
                if (types.type.equals(type, ignoreCase = true)) {
                    emergencyMessageLiveData.postValue(types.message)
                }
            }
        }
    }

    /**
     * Posts null into a Unit LiveData purely as a completion signal. It fires only when the report
     * request returns without throwing.
     */
    fun sendEmergency112Report(callId: String?, type: String, location: Location) {
        viewModelScope.launch {
            try {
                postEmergencyUseCase(callId ?: "0", type, location)
            } catch (e: CancellationException) {
                throw e
            } catch (i: Throwable) {
                return@launch
            }
            emergencyReportDoneCommand.postValue(null)
        }
    }

    /**
     * Direct (offline) payment is offered only for non-business normal and black calls.
     */
    fun getPaymentSetupConfig(call: TaxiCall): PaymentSetupConfig {
        // Business calls may pay by card only. All other calls also allow T point.
        fun paymentTypes(): Array<PaymentMethodType2> = run {
            if (call.isBizCall()) {
                arrayOf(PaymentMethodType2.CARD)
            } else {
                arrayOf(
                    PaymentMethodType2.CARD,
                    PaymentMethodType2.TPOINT
                )
            }
        }

        fun localPaymentOptions(): List<ExternalMethod> = run {
            // rideItemType is compared to the exact, case-sensitive strings "NORMAL" and "BLACK".
            return if (!call.isBizCall() && (call.rideItem.rideItemType == "NORMAL" || call.rideItem.rideItemType == "BLACK")) {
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
        }

        // The same flag controls both point and coupon support, and it is off for business calls.
        val payExtraSupport = (!call.isBizCall()).toPayExtraSupport()
        return PaymentSetupConfig(
            productCode = "TAXI",
            pointSupport = payExtraSupport,
            couponSupport = payExtraSupport,
            permittedPaymentProviders = paymentTypes(),
            extraPaymentMethods = localPaymentOptions()
        )
    }

    /**
     * Picks the "offline" method when the last payment was local, and otherwise picks the last
     * used method id. Business calls get no coupons, which also skips getCouponList so couponList
     * is left unchanged, and they allow only CARD. Other calls add TPOINT and EXTERN.
     */
    suspend fun getPaymentInfo(call: TaxiCall): PaymentInfo {
        val payExtraSupport = (!call.isBizCall()).toPayExtraSupport()
        return useCase.getInitialPaymentInfo(
            "TAXI",
            MethodPicker.ById(if (LocalUserPrefs.lastUsedLocalPayment()) "offline" else LocalUserPrefs.lastUsePaymentMethodIdForNormal),
            payExtraSupport,
            payExtraSupport,
            if (call.isBizCall()) emptyList() else getCouponList(),
            if (call.isBizCall()) arrayOf(
                PaymentMethodType2.CARD
            ) else arrayOf(
                PaymentMethodType2.CARD,
                PaymentMethodType2.TPOINT,
                PaymentMethodType2.EXTERN
            ),
            emptyList(),
            useCoupon
        )
    }

    /**
     * Publishes the full list of payment methods, not a count. Prepay limits it to cards, and
     * other calls add T point and family share.
     */
    fun getCardListSize(isPrepay: Boolean) {
        viewModelScope.launch {
            val paymentProviders = try {
                paymentMethodRepository.getPaymentProviders(
                    "TAXI",
                    if (isPrepay) {
                        arrayOf(
                            PaymentMethodType2.CARD
                        )
                    } else {
                        arrayOf(
                            PaymentMethodType2.CARD,
                            PaymentMethodType2.TPOINT,
                            PaymentMethodType2.FAMILY_SHARE
                        )
                    }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                return@launch
            }
            _cardList.value = paymentProviders.methods
        }
    }

    /**
     * Recomputes the time from origin to destination unless the destination type is USER.
     * setRemainingTimeCommand fires in every branch, including failure, and failure keeps the old
     * estimatedTime.
     */
    fun updateEstimatedTimeView(call: TaxiCall) {
        if (call.destination.type != LocationItem.Type.USER) {
            viewModelScope.launch {
                val action = try {
                    getRouteUseCase.getRouteCar(
                        call.origin.latLng(),
                        call.destination.latLng(),
                        call.id, false,
                        ArrayList(call.getRoutePoints())
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    setRemainingTimeCommand.value = Unit
                    return@launch
                }
                estimatedTime = action.time
                setRemainingTimeCommand.value = Unit
            }
        } else {
            setRemainingTimeCommand.value = Unit
        }
    }

    // Waypoints not yet passed, as "lat,lng" strings
    private fun TaxiCall.getRoutePoints(): List<String> {
        return reservation?.run {
            routes?.filter { !it.passed }?.map {
                "${it.lat},${it.lng}"
            }
        } ?: emptyList()
    }

    /**
     * Applies payment info and tracks the coupon choice. For example, going from coupon 0 to 15
     * with isCouponChanged true makes changeCoupon send null as the previous id and 15 as the new
     * one. With the flag false, only local state is updated.
     */
    fun setInitialPaymentInfo(paymentInfo: PaymentInfo, isCouponChanged: Boolean = false) {
        useCoupon = paymentInfo.isCouponApplied()
        val previousSelectedCouponId = selectedCouponId
        selectedCouponId = paymentInfo.getAppliedCouponId()?.toInt() ?: 0
        currentCall.value?.let {
            if (isCouponChanged) {
                changeCoupon(
                    it,
                    previousSelectedCouponId,
                    selectedCouponId
                )
            }
        }
        _paymentInfo.postValue(paymentInfo)

        // setValue has to run on the main thread. The postValue above can be delivered later than
        // this command.
        updateCouponViewCommand.setValue(_currentCall.value)
    }

    /**
     * Tells the server the coupon switched from the previous id to the new one. Equal ids return
     * early, and 0 or null is sent as null.
     */
    internal fun changeCoupon(
        call: TaxiCall,
        previousSelectedCouponId: Int?,
        selectedCouponId: Int?
    ) {
        if (previousSelectedCouponId == selectedCouponId) return

        viewModelScope.launch {
            try {
                showProgressCommand.value = true
                getCouponUseCase.changeCoupon(
                    call.id,
                    "TAXI",
                    if (previousSelectedCouponId == 0 || previousSelectedCouponId == null) null else previousSelectedCouponId,
                    if (selectedCouponId == 0 || selectedCouponId == null) null else selectedCouponId
                )
            } catch (e: CancellationException) {
                throw e
            } catch (error: Throwable) {
                // On failure the call is reloaded from the server, so the screen shows the coupon
                // state the server actually kept. Then the error dialog is shown.
                reloadCall(call)
                showProgressCommand.value = false
                showChangeCouponErrorDialogCommand.value = Unit
                return@launch
            }

            _changeCouponFinish.postValue(true)
        }
    }

    /**
     * Refetches by id through getCall, which also replaces the current call and may trigger a
     * route reload.
     */
    private fun reloadCall(call: TaxiCall) {
        getCall(call.id)
    }

    /**
     * Builds the payment coupon list for the current rideItem amount. For example, raw coupons [1,
     * 2, 3] with selectedCouponId 3 become [3, 1, 2]. Mapped coupons are then sorted with enabled
     * ones first, and coupon 3 is put back at the head in its riding form even if it is disabled.
     * Any failure hides progress and returns an empty list.
     */
    suspend fun getCouponList(): List<Coupon2> {
        return try {
            val rideItem = rideItem

            couponList = getCouponUseCase.getCouponList(rideItem.getAmount(), arrayListOf(), true, "TAXI")
            val selectedCoupon = couponList.find { it.id == selectedCouponId }

            val couponRiding = couponList.toMutableList()
            if (selectedCoupon != null) {
                couponRiding.find { it.id == selectedCoupon.id }?.let {
                    couponRiding.remove(it)
                }
                couponRiding.add(0, selectedCoupon)
            }

            val couponType = CouponHelper.getCouponType(rideItem)
            val mutableCouponList = couponRiding.map { coupon ->
                coupon.toPaymentCoupon(
                    TaxiPlugin.applicationContext,
                    couponType,
                    rideItem
                )
            }.sortedByDescending { it.enabled }.toMutableList()

            selectedCoupon?.let { coupon ->
                mutableCouponList.find { it.id == coupon.id.toString() }?.let {
                    mutableCouponList.remove(it)
                }
                mutableCouponList.add(
                    0,
                    coupon.toPaymentCouponForRiding(TaxiPlugin.applicationContext)
                )
            }

            // couponList is already replaced at this point, while availableCouponList changes only
            // once the whole list has been built.
            availableCouponList = mutableCouponList
            mutableCouponList
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            showProgressCommand.value = false
            emptyList()
        }
    }

    /**
     * Requests the KakaoPay connect-screen intent. A Success result is published to createdIntent,
     * and a Failure result goes to payError. A thrown error is only logged.
     */
    @SuppressLint("CheckResult")
    fun createKakaoPayIntent() {
        viewModelScope.launch {
            val intent = try {
                payIntentGenerator.createKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
                return@launch
            }
            when (intent) {
                is KakaoPayIntentResult.Success -> {
                    _createdIntent.postValue(intent.intent)
                }
                is KakaoPayIntentResult.Failure -> {
                    Timber.w(intent.exception)
                    _payError.value = intent.exception
                }
            }
        }
    }

    /**
     * Reports the connection state in inverted form. When the repository says not ready, it
     * invalidates the cache, reloads providers and posts true. When ready, it posts false. A
     * failed reload posts nothing.
     */
    @SuppressLint("CheckResult")
    fun resultCheckUseKakaoPay() {
        viewModelScope.launch {
            val ready = try {
                paymentMethodRepository.isReadyToConnectAndUseKakaoPay()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // This uses setValue, unlike the posts below, so it must run on the main thread.
                _payError.value = t
                return@launch
            }
            if (!ready) {
                paymentMethodRepository.invalidateCache()
                try {
                    paymentMethodRepository.getPaymentProviders(
                        "TAXI",
                        arrayOf(
                            PaymentMethodType2.CARD,
                            PaymentMethodType2.TPOINT,
                            PaymentMethodType2.FAMILY_SHARE
                        )
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (error: Throwable) {
                    Timber.w(error)
                    return@launch
                }
                _isKakaoPayConnected.postValue(true)
            } else {
                _isKakaoPayConnected.postValue(false)
            }
        }
    }

    /**
     * Computes the payable amount. The fare is rounded up to a multiple of 100, for example 4530
     * becomes 4600. The platform fare is the T point converted fare, or 0 when absent. A coupon
     * whose first service type lists a "FARE" payment type discounts the rounded fare, and any
     * other coupon discounts the platform fare. The discount goes through
     * Coupon2.getDiscountedAmount, the platform fare is added back, and the points used are
     * subtracted.
     */
    fun calculateFare(
        totalFare: Long,
        paymentProviderType: PaymentMethodType2,
        coupon: Coupon2?,
        tPointInfo: TPointCalculator.TPointCalcInfo
    ): TPointCalculator.CalculatorResult {
        val tPointConvertedFare = rideItem.multiPlatformCommissionItem?.platformFare?.toLong() ?: 0L
        val multipleOfTen = ceil(totalFare / 100.0).times(100).toLong()
        // A coupon missing from couponList gives a discount of 0.
        val discountPrice = coupon?.let { paymentCoupon ->
            findCoupon(paymentCoupon.id)?.let { coupon ->
                val isMealCoupon = coupon.serviceTypes.firstOrNull()
                    ?.paymentTypes?.any { it.contains("FARE") } == true

                // Dividing by 100 / rate equals taking rate percent. For example, rate 10 on a
                // base of 4600 gives 4600 / 10 = 460. A fixed coupon is capped at its base amount.
                coupon.discountRate?.let { discountRate ->
                    val percentage = (100f / discountRate)
                    if (isMealCoupon) {
                        (multipleOfTen / percentage).toLong()
                    } else {
                        (tPointConvertedFare / percentage).toLong()
                    }
                } ?: run {
                    if (isMealCoupon) {
                        minOf(multipleOfTen, coupon.originDiscountAmount.toLong())
                    } else {
                        minOf(tPointConvertedFare, coupon.originDiscountAmount.toLong())
                    }
                }
            } ?: 0L
        } ?: 0L

        val totalDiscountPrice = Coupon2.getDiscountedAmount(
            discountPrice,
            if (coupon?.let { findCoupon(it.id) }
                    ?.serviceTypes
                    ?.firstOrNull()
                    ?.paymentTypes
                    ?.any { it.contains("FARE") } == true
            ) multipleOfTen else tPointConvertedFare,
            paymentProviderType
        )
        // For example, 4600 minus a 460 discount plus a platform fare of 1000 gives 5140, before
        // points are taken off.
        val fare = multipleOfTen.minus(totalDiscountPrice).plus(tPointConvertedFare)
        val usedPoint = tPointInfo.getApplicablePoint(fare, paymentProviderType)
        return TPointCalculator.CalculatorResult(
            totalDiscountPrice,
            usedPoint,
            TPointCalculator.Amount.FixedAmount(
                fare.minus(usedPoint)
            )
        )
    }

    /**
     * Parses the payment coupon's string id with toInt, which throws NumberFormatException on a
     * non-numeric id.
     */
    private fun findCoupon(id: String): Coupon? {
        return couponList.find { it.id == id.toInt() }
    }

    /**
     * Looks up a raw coupon by numeric id, and returns null before getCouponList has run.
     */
    fun getCoupon(id: Int): Coupon? {
        return couponList.find { it.id == id }
    }

    /**
     * Publishes the first ad POI. A request error, null data or an empty list each fire adsPoiFail
     * instead.
     */
    fun getAdsPoi(callId: String) {
        viewModelScope.launch {
            val adsPoiData = try {
                getLocationUseCase.getAdsPoi(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _adsPoiFail.value = Unit
                return@launch
            }
            _adsPoiLiveData.value = adsPoiData?.adsPois?.firstOrNull() ?: run {
                // return@launch inside run skips the assignment, so no null value reaches
                // adsPoiLiveData.
                _adsPoiFail.value = Unit
                return@launch
            }
        }
    }

    /**
     * A promotion without a URL emits nothing. One that needs an external web view fetches a token
     * first, and a token failure only logs and emits nothing.
     */
    fun getTokenAndGoToExternalWeb(promotion: Promotion) {
        promotion.url ?: return

        if (promotion.needExternalWeb) {
            viewModelScope.launch {
                val token = try {
                    getPromotionUseCase.getExternalPromotionToken()
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    Timber.w(t)
                    return@launch
                }
                _promotionBannerTokenInfo.setValue(promotion to token)
            }
        } else {
            _promotionBannerTokenInfo.setValue(promotion to null)
        }
    }

    /**
     * Picks the banner group from the first condition that matches. Order matters for calls that
     * match several checks: a normal prepaid call gets the normal autopay group before the paid
     * check is reached. Any call matching none falls back to the generic autopay group.
     */
    fun initBanner(call: TaxiCall) {
        val bannerGroup =
            if (call.isNormalCall() && !call.isPrePayCall())
                "taxi_boarding_complete_offline"
            else if (call.isNormalCall() && call.isPrePayCall())
                "taxi_boarding_complete_autopay"
            else if (call.isPaidCall())
                "taxi_boarding_complete_prior_autopay"
            else if (call.isBlueCall())
                "taxi_boarding_complete_blue_autopay"
            else if (call.isVentiCall())
                "taxi_boarding_complete_van_autopay"

            else if (call.isBlackCall() && !call.isPrePayCall())
                "taxi_boarding_complete_black_offline"
            else if (call.isBlackCall() && call.isPrePayCall())
                "taxi_boarding_complete_black_autopay"

            else if (call.isDeluxeCall())
                "taxi_boarding_complete_deluxe_autopay"
            else if (call.isRobotCall())
                "taxi_boarding_complete_robot_autopay"
            else if (call.isPetCall())
                "pet_boarding_complete_autopay"
            else "taxi_boarding_complete_autopay"

        // Skips the request when the user closed the banner for this same call id. Missing origin
        // coordinates are sent as 0.0.
        if (LocalUserPrefs.closeBannerCallId() != call.id) {
            viewModelScope.launch {
                val promotion = try {
                    getPromotionUseCase.getPromotion(
                        bannerGroup,
                        "TAXI",
                        call.origin.latitude ?: 0.0,
                        call.origin.longitude ?: 0.0
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    // Non-gateway errors fire loadBannerNonGateException, while gateway errors end
                    // silently.
                    if (t !is GatewayException) loadBannerNonGateException.value = Unit
                    return@launch
                }
                loadBannerCommand.value = promotion
            }
        }
    }
}
