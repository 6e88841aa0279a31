/*
 * Runs the consignment home screen: it keeps every screen value in one ViewState flow and sends
 * one-shot events to the view through the LiveData fields. Places are edited in the temp origin
 * and destination slots and then committed to origin and destination, and a commit starts an
 * estimate fetch. fetchEstimatedFare turns the route result into an EstimationState, and
 * applyEstimationState then works out the standard fare, subtracting biz discount, coupon and
 * points, and refreshes the per-service fare map. A call goes createCallRequest → startCallRequest
 * → biz password or payment PIN check → callRequest → createCallUseCase → goDispatchingActivity.
 * The isCalling flag in the view state and the callInProgress field stop a second call from
 * starting while one is running.
 */
package com.kakao.consignment.presentation.viewmodel

import app.consignment.analytics.ConsignHomeTiaraLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api6.DebtCollector
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import jalveza.ChallengeProvider
import com.kakao.consignment.domain.model.api.BizDiscount
import com.kakao.consignment.domain.model.api.BizPaymentMethod
import com.kakao.consignment.domain.model.api.CallRequest
import com.kakao.consignment.domain.model.api.CallRequestBizInfo
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignCoupon
import com.kakao.consignment.domain.model.api.ConsignFareType
import com.kakao.consignment.domain.model.api.ConsignmentBanner
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.FareWithDiscountRate
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.toServiceType
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.map
import com.kakao.t.library.core.util.exception.GatewayException
import app.ext.getBizPaymentMethod
import app.ext.getTPointEnableStatus
import app.ext.isOffline
import app.ext.toLocationRequest
import app.ext.trySuspend
import java.util.Locale
import kotlin.math.max
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location5.LocationFlowSource
import payment4.Coupon2
import payment4.PaymentProviders
import payment4.TPointState
import payment4.UseStatus
import app.paymentmethod.repository.PaymentMethodChoice
import app.pin.model.PinStatus
import app.renvelix.PinRepository
import kotlinx.coroutines.rx2.awaitSingleOrNull
import screen.RoutePointType
import app.place.search.PlaceSearchService
import payment.tpoint.TPointCalculator
import app.call.usecase.CreateCallUseCase
import app.call.usecase.GetEstimatedRoute
import app.call.usecase.GetMultiCallInfoUseCase
import app.call.usecase.GetOriginFareUseCase
import app.consign.navigation.PhoneNumberHelper
import app.consign.navigation.SingleEventLiveData

/**
 * 탁송 홈 화면의 ViewModel
 */
class ConsignHomeViewModel(
    internal val searchRepository: PlaceSearchService,
    private val locationProvider: LocationFlowSource,
    private val getEstimatedRouteUseCase: GetEstimatedRoute,
    internal val getOriginFareUseCase: GetOriginFareUseCase,
    internal val createCallUseCase: CreateCallUseCase,
    internal val getMultiCallInfoUseCase: GetMultiCallInfoUseCase,
    internal val userApi: DebtCollector,
    private val bizApi: ChallengeProvider,
    private val pinRepository: PinRepository,
) : BaseViewModel() {
    /**
     * ViewState : 화면 요소와 화면 상태
     */
    data class ViewState(
        val screenState: RoutePointType? = null,
        val origin: ConsignLocationInfo? = null,
        val tempOrigin: ConsignLocationInfo? = null,
        val destination: ConsignLocationInfo? = null,
        val tempDestination: ConsignLocationInfo? = null,
        val originRecommendedPlaceList: List<RecommendedPlace> = listOf(),
        val destinationRecommendedPlaceList: List<RecommendedPlace> = listOf(),
        val transmissionType: TransmissionType = TransmissionType.A,
        val vehicleNumber: String = "",
        val noticeDriverMessage: String = "",
        val estimationList: List<Estimation> = listOf(),
        val selectedFareView: FareView? = null,
        val showBizIcon: Boolean = false,
        val isBiz: Boolean = false,
        val bizLogoUrl: String = "",
        val estimationState: EstimationState = EstimationState.Idle,
        val isCalling: Boolean = false,
    )

    /**
     * 비즈 다이얼로그 표시
     */
    val showBizDialog: MutableLiveData<BizDialogType> = SingleEventLiveData()

    /**
     * 고정 요금 입력창 표시
     */
    val showInputFixedViewFareDialog: MutableLiveData<ShowInputFixedViewFare> =
        SingleEventLiveData()

    val showCallRequestInfoDialog: MutableLiveData<Unit> = SingleEventLiveData()

    val unsetSelectedCoupon: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set to STANDARD in init; its value decides which estimation applyEstimationState and
     * createCallRequest read.
     */
    val selectedServiceType: MutableLiveData<ServiceType> = MutableLiveData()

    /**
     * 화면 재개 시 수행할 동작
     */
    val onResume: MutableLiveData<() -> Unit> = SingleEventLiveData()

    val showPinLock: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * Emitted when callRequest starts the create-call request; dismissLoading is emitted after it
     * finishes, whether it succeeded or failed.
     */
    val showLoading: MutableLiveData<Unit> = SingleEventLiveData()

    val dismissLoading: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * 전화번호 선택 결과
     */
    val showSelectPhone: MutableLiveData<Phone> = SingleEventLiveData()

    /**
     * Set by callRequest when createCallUseCase fails with a GatewayException, whatever its HTTP
     * code.
     */
    val handleCallApiBadRequest: MutableLiveData<GatewayException> = SingleEventLiveData()

    val goToSearchActivity: MutableLiveData<Unit> = SingleEventLiveData()

    val goToRecommendEditActivity: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * 콜 호출 완료 후 배차 화면 이동
     */
    val goDispatchingActivity: MutableLiveData<ConsignCall> = SingleEventLiveData()

    val goHomeNoticeTab: MutableLiveData<Unit> = SingleEventLiveData()

    val hideKeyBoard: MutableLiveData<Unit> = SingleEventLiveData()

    /**
     * 결제수단 PIN 입력 요청
     */
    val requestPin: MutableLiveData<PaymentProviders.PaymentMethod2> = SingleEventLiveData()

    /**
     * 서비스 종류별 요금
     */
    val fareMapUpdated: MutableLiveData<Map<ServiceType, Int>> = MutableLiveData()

    /**
     * The public viewState getter returns this same flow with its mutable type, so the class
     * updates it through both names and callers outside can update it too.
     */
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: MutableStateFlow<ViewState>
        get() = _viewState

    /**
     * Only Valid carries a list; every other state passes null. Idle is the start value,
     * getEstimatedRoute sets Loading, and Failed, NoNeedToGet and BadRequest come from
     * toEstimationState or from the early returns in fetchEstimatedFare.
     */
    sealed class EstimationState(open val estimationList: List<Estimation>?) {
        object Idle : EstimationState(null)
        object Loading : EstimationState(null)
        object Failed : EstimationState(null)
        object NoNeedToGet : EstimationState(null)
        object BadRequest : EstimationState(null)
        data class Valid(
            override val estimationList: List<Estimation>? = null,
            val defaultServiceType: String? = null,
            val consignmentBanner: ConsignmentBanner? = null,
            val isReserveCall: Boolean = false,
        ) : EstimationState(estimationList)
    }

    /**
     * The location can be null when only a phone or detail address has been typed, because
     * updatePhoneNumber and updateTempAddressDetail create info with no location.
     */
    data class ConsignLocationInfo(
        val locationRequest: LocationRequest? = null,
        val detail: String = "",
        val phone: Phone = Phone(),
    )

    data class Phone(
        val number: String = "",
        val state: PhoneOwner = PhoneOwner.Others,
    ) {
        /**
         * A bare Phone() resolves to this no-argument constructor rather than to the primary one
         * with defaults, so it holds the user's own number marked Mine; ConsignLocationInfo's
         * default phone is built the same way.
         */
        constructor() : this(PhoneNumberHelper.getPhoneNumber(), PhoneOwner.Mine)
    }

    enum class PhoneOwner {
        Mine,
        Others,
        Custom,
    }

    /**
     * showBizDialog picks the constant; GotoBizHome has an empty label.
     */
    enum class BizDialogType(val logger: String) {
        GotoBizHome(""),
        SelectBizGroupList("selected"),
        AutoSelectBizGroupList("auto"),
    }

    data class ShowInputFixedViewFare(
        val fixedViewFare: Int,
        val estimatedFare: Int,
        val minFare: Int,
        val maxFare: Int,
    )

    /**
     * finalFare is the amount after biz discount, coupon and points; originFare is the shown fare
     * before them. applyEstimationState always fills name with the same standard label, whatever
     * the service type.
     */
    data class FareView(
        val serviceType: ServiceType?,
        val name: String,
        val banner: ConsignmentBanner?,
        val finalFare: Int,
        val originFare: Int,
        val showBanner: Boolean,
    )

    enum class TransmissionType {
        A, M
    }

    /**
     * Records the place that was auto-filled from current location or from the first
     * recommendation; callRequest logs whether the requested origin and destination differ from
     * these.
     */
    var initOrigin: LocationRequest? = null
    var initDestination: LocationRequest? = null

    // 추천 장소 목록이 바뀌면 화면의 추천 목록을 갱신
    private var originRecommendedPlaceList: List<RecommendedPlace> by Delegates.observable(listOf()) { _, _, _ ->
        removeRecommendedPlace(true, _viewState.value.tempOrigin?.locationRequest)
    }
    /**
     * Same as the origin list above, but prunes against tempDestination.
     */
    private var destinationRecommendedPlaceList: List<RecommendedPlace> by Delegates.observable(listOf()) { _, _, _ ->
        removeRecommendedPlace(false, _viewState.value.tempDestination?.locationRequest)
    }
    /**
     * Only stored here and read back through isRequiredComebackCallRequest.
     */
    private var comebackRequired: Boolean = false
    internal var biz: Boolean = false
    internal var bizGroup: BizGroup2? = null
    private var bizReason: String? = null
    private var bizPayByPoint: Boolean = false
    private var bizPayInitInfo: BizPayInitInfo? = null
    private var bizDiscount: BizDiscount? = null
    /**
     * Set by updateBizGroup when the group object changes; resolveFareType clears it the first
     * time it sees a Valid state and forces AI fare for that pass.
     */
    private var bizGroupChanged = false
    internal var bizChecked = false
    /**
     * Stored when a PIN is required so requestCallWithPinResult can replay the same request after
     * the PIN screen.
     */
    internal var pendingCallRequest: CallRequest? = null
    /**
     * Fare shown to the user. In AI mode applyEstimationState overwrites it from the estimate; in
     * Fixed mode it keeps the value entered in updateFixedViewFare.
     */
    private var fixedViewFare: Int? = null
    /**
     * Result of getOriginFareUseCase for an entered fare; in Fixed mode it is the fare sent with
     * the call.
     */
    internal var viewFare: FareWithDiscountRate? = null
    private var fareInfo: FareInfo? = null
    private var previousPayment: PaymentProviders.PaymentMethod2? = null
    internal var selectedPayment: PaymentProviders.PaymentMethod2? = null
    private var selectedCoupon: ConsignCoupon? = null
    private var useTPoint: Boolean = false
    /**
     * Total available points when the user opted in, otherwise 0; getTPointAmount also zeroes it
     * for service types where points are not enabled.
     */
    private var tPointAmount: Int = 0
    private var tPointUnitAmount: Int = 1
    /**
     * Guards callRequest against re-entry while createCallUseCase runs; isCalling guards
     * createCallRequest one step earlier.
     */
    private var callInProgress: Boolean = false
    private var fareType: ConsignFareType = ConsignFareType.AI
    private var tPointEnabled: Map<String, UseStatus> = mapOf()
    /**
     * Last Valid estimation list; applyEstimationState compares a new list against it to decide
     * whether the fare map must be refreshed.
     */
    private var estimationList: List<Estimation> = listOf()

    /**
     * Both flags only go from false to true and are logged by callRequest for non-biz calls.
     */
    var hasCoupon = false
    var hasTPoint = false

    init {
        selectedServiceType.value = ServiceType.STANDARD
        unsetSelectedCoupon.value = false
        PhoneNumberHelper.getPhoneNumber()

        // Runs after the LiveData defaults are set.
        loadInitialData()
    }

    /**
     * 비즈 비밀번호 확인 후 콜 요청
     */
    private fun requestBizPassword(request: CallRequest) {
        // The catch covers exceptions thrown while calling challenge; on any of them isCalling is
        // cleared so the call button works again.
        try {
            // A non-empty password is put into the request's biz info and the call goes ahead. A
            // null or empty one is treated as cancelled and only re-enables the button.
            bizApi.challenge { bizPassword ->
                when (!bizPassword.isNullOrEmpty()) {
                    true -> {
                        request.bizInfo?.bizPassword = bizPassword
                        callRequest(request)
                    }

                    false -> {
                        viewState.update { it.copy(isCalling = false) }
                    }
                }
            }
        } catch (e: Exception) {
            _viewState.update { it.copy(isCalling = false) }
        }
    }

    /**
     * 선택한 결제 수단의 PIN 상태에 따라 콜 요청 또는 PIN 입력 요청
     */
    private fun checkPinAndCall(request: CallRequest) {
        (selectedPayment)?.let { payment ->
            if (!payment.isOffline()) {
                // For online payment methods the PIN status decides the path: NOT_USE calls at
                // once, any other status defers the call behind a PIN prompt.
                viewModelScope.launch {
                    try {
                        pinRepository.pinStatus(payment.type, payment.id).let { pinStatusResult ->
                            when (pinStatusResult.pinStatus) {
                                PinStatus.NOT_USE -> callRequest(request)
                                else -> {
                                    // Posted as a lambda for the view to run on resume; it stores
                                    // the request and asks for the PIN, and
                                    // requestCallWithPinResult finishes the call afterwards.
                                    onResume.postValue({
                                        pendingCallRequest = request
                                        requestPin.value = payment
                                    })
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If the PIN status lookup fails, the call proceeds without a PIN.
                        callRequest(request)
                    }
                }
            } else {
                callRequest(request)
            }
        } ?: run {
            callRequest(request)
        }
    }

    /**
     * The biz password check comes first, and only when the request has biz info and
     * bizPayInitInfo needs a password. That path returns early, so requestBizPassword calls
     * callRequest directly and the PIN check is skipped.
     */
    private fun startCallRequest(callRequest: CallRequest) {
        if (callRequest.bizInfo != null) {
            bizPayInitInfo?.let {
                if (it.isPasswordNeeded) {
                    requestBizPassword(callRequest)
                    return
                }
            }
        }
        checkPinAndCall(callRequest)
    }

    private fun getDestinationRecommendedPlaces(): List<RecommendedPlace> {
        return destinationRecommendedPlaceList
    }

    private fun getOriginRecommendedPlaces(): List<RecommendedPlace> {
        return originRecommendedPlaceList
    }

    /**
     * The dialog appears only on a change from non-biz to biz, as AutoSelectBizGroupList; setting
     * the same value again, or switching to non-biz, shows nothing.
     */
    fun initBiz(isBiz: Boolean) {
        val changed = biz != isBiz
        biz = isBiz

        if (changed && isBiz) {
            showBizDialog(isBiz, true)
        }
    }

    /**
     * Inverted on purpose: enabling the button means no call is in progress.
     */
    fun enableCallButton(enable: Boolean) {
        _viewState.update {
            it.copy(
                isCalling = !enable
            )
        }
    }

    fun updateNoticeDriverMessage(noticeDriverMessage: String) {
        _viewState.update {
            it.copy(
                noticeDriverMessage = noticeDriverMessage
            )
        }
    }

    /**
     * The change flag is computed before the new group replaces the old one. The estimate is
     * always refetched, which does nothing unless both places are committed.
     */
    fun updateBizGroup(
        currentBizGroup: BizGroup2?,
        bizReason: String?,
        bizIsPayByPoint: Boolean,
        bizPayInitInfo: BizPayInitInfo?
    ) {
        bizGroupChanged = bizGroup != currentBizGroup

        bizGroup = currentBizGroup
        this.bizReason = bizReason
        bizPayByPoint = bizIsPayByPoint
        this.bizPayInitInfo = bizPayInitInfo

        getEstimatedRoute()
    }

    fun updateVehicleTransmissionType(transmissionType: TransmissionType) {
        // Logs only when the type really changes; both branches log the same way.
        if (viewState.value.transmissionType != transmissionType) {
            if (transmissionType == TransmissionType.A) {
                // 자동
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_차량기어(transmissionType)
            } else {
                // 수동
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_차량기어(transmissionType)
            }
        }
        _viewState.update {
            it.copy(
                transmissionType = transmissionType
            )
        }
    }

    fun updateVehicleNumber(vehicleNumber: String) {
        _viewState.update {
            it.copy(
                vehicleNumber = vehicleNumber
            )
        }
    }

    fun updateBizDiscount(bizDiscount: BizDiscount) {

        this.bizDiscount = bizDiscount

        // Discount changes are applied at once only to a Valid estimate; otherwise they take
        // effect on the next Valid result.
        if (viewState.value.estimationState is EstimationState.Valid) {
            applyEstimationState(viewState.value.estimationState)
        }
    }

    fun updateTPointEnabled(enabled: Map<String, UseStatus>?) {
        // A null map keeps the previous one.
        enabled?.let {
            tPointEnabled = it
        }
    }

    fun updateSelectedPayment(payment: PaymentMethodChoice?) {
        // The previous method is kept before the choice is invoked to get the new one; a null
        // choice clears the selection.
        previousPayment = selectedPayment
        selectedPayment = payment?.invoke()
    }

    fun updateTPoint(tPointState: TPointState?, useTPoint: Boolean) {
        this.useTPoint = useTPoint
        if (hasTPoint.not()) {
            // Set only while still false, so once a positive balance has been seen it stays true
            // even if the points are later used up.
            hasTPoint = if ((tPointState?.pointInfo?.totalAvailableAmount?.toInt() ?: 0) > 0) true else false
        }

        // Example: with 3500 available and useTPoint true, tPointAmount is 3500; with useTPoint
        // false it is 0, whatever the balance.
        tPointAmount = if (useTPoint) {
            tPointState?.pointInfo?.totalAvailableAmount?.toInt() ?: 0
        } else {
            0
        }
        // A missing unit falls back to 1.
        tPointUnitAmount = tPointState?.pointInfo?.unitAmount?.toInt() ?: 1

        // Re-applies the current state so the final fare reflects the new points; only a Valid
        // state is recomputed.
        applyEstimationState(viewState.value.estimationState)
    }

    fun updateCoupon(coupons: Map<ServiceType, ConsignCoupon?>) {
        // Only the STANDARD entry is used; coupons for other service types are ignored here.
        val selected = coupons[ServiceType.STANDARD]

        if (hasCoupon.not()) {
            hasCoupon = if (selected != null) true else false
        }

        selectedCoupon = selected
        applyEstimationState(viewState.value.estimationState)
    }

    fun updateFixedViewFare(fare: Int, isCustom: Boolean) {
        fixedViewFare = fare
        // isCustom decides the fare type before the fetch; resolveFareType may still turn it back
        // to AI when the estimate is next applied.
        fareType = if (isCustom) ConsignFareType.Fixed else ConsignFareType.AI
        (selectedServiceType.value)?.let { serviceType ->
            launch {
                suspend {
                    // Asks for the view fare of the entered amount for the current service type
                    // and biz group, then re-applies the estimate. The empty error handler leaves
                    // viewFare at its previous value if this fails.
                    viewFare = getOriginFareUseCase(serviceType, fare, bizGroup?.id)
                    applyEstimationState(_viewState.value.estimationState)
                }.executeApiResult { }
            }
        }
    }

    fun onClickSelectPhone(isOrigin: Boolean, phone: Phone) {
        // Changes only the temp slot; the committed place keeps its phone until the place is
        // committed again.
        updatePhoneNumber(isOrigin, phone.number, phone.state)

        showSelectPhone.postValue(phone)
    }

    fun updateRequiredComebackCallRequest(required: Boolean) {
        comebackRequired = required
    }

    val isRequiredComebackCallRequest: Boolean
        get() = comebackRequired

    /**
     * Copies the committed places into the edit slots, so an edit screen opened through
     * goToSetOriginDestView starts from what was last committed.
     */
    fun sync() {
        _viewState.update {
            it.copy(
                tempOrigin = it.origin,
                tempDestination = it.destination
            )
        }
    }

    fun hasBizGroup(): Boolean {
        return bizGroup != null
    }

    fun getCurrentLocation(isOrigin: Boolean) {
        launch {
            // Uses the last known location and falls back to a fresh one. Errors complete empty,
            // so a failed lookup gives null, and the reverse lookup result is tagged CURRENT.
            val locationRequestInfo = locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()?.let { location ->
                    trySuspend {
                        searchRepository.getByLocation("DRIVER", location)
                            ?.toLocationRequest(LocationRequest.LocationSource.CURRENT)
                    }
                }

            if (isOrigin) {
                // Checked after the async lookup, so a place the user picked in the meantime is
                // not overwritten. Only the temp slot is filled, not the committed origin.
                if (_viewState.value.tempOrigin?.locationRequest != null) return@launch
                locationRequestInfo?.let {
                    initOrigin = it
                    setOriginLocation(it)
                }
            } else {
                if (_viewState.value.tempDestination?.locationRequest != null) return@launch
                // The destination is not filled from current location when the temp origin already
                // came from current location, so both ends are not set to the same spot.
                if (_viewState.value.tempOrigin?.locationRequest?.let {
                        val isCurrentLocation = (it.source == LocationRequest.LocationSource.CURRENT)
                        isCurrentLocation
                    } == true) {
                    return@launch
                }
                locationRequestInfo?.let {
                    initDestination = it
                    setDestinationLocation(it)
                }
            }
        }
    }

    fun goToSetOriginDestView(to: RoutePointType) {
        sync()
        changeScreen(to)
    }

    fun goToRecommendEditActivity() {
        goToRecommendEditActivity.value = Unit
    }

    fun goToSearchActivity() {
        goToSearchActivity.value = Unit
    }

    fun hideKeyBoard() {
        hideKeyBoard.value = Unit
    }

    fun initRecommendedInfo(isOrigin: Boolean, recommendedInfo: List<RecommendedPlace>) {
        // Storing the list fires the observable delegate, which prunes the currently chosen place
        // from the shown list.
        setRecommendedList(isOrigin, recommendedInfo)
        val locationRequest = recommendedInfo.getOrNull(0)?.toLocationRequest(
            LocationRequest.LocationSource.DEFAULT
        )
        locationRequest?.run {
            if (isOrigin) {
                // An existing non-current origin wins: a place that was not recommended is kept,
                // and a recommended one that still appears in the new list (matched by lat and
                // lng) is kept. Only the list is pruned in both cases. A null isRecommended falls
                // through to the coordinate match.
                if (viewState.value.tempOrigin?.locationRequest?.let {
                        (it.source != LocationRequest.LocationSource.CURRENT)
                    } == true) {

                    if (viewState.value.tempOrigin!!.locationRequest!!.isRecommended == false) {
                        removeRecommendedPlace(isOrigin, viewState.value.tempOrigin!!.locationRequest)
                        return
                    } else if (recommendedInfo.filter { recommendedPlace ->
                            recommendedPlace.lat == viewState.value.tempOrigin!!.locationRequest!!.lat
                                    && recommendedPlace.lng == viewState.value.tempOrigin!!.locationRequest!!.lng
                        }.isNotEmpty()) {
                        removeRecommendedPlace(isOrigin, viewState.value.tempOrigin!!.locationRequest)
                        return
                    }
                }
                val detailAddress = recommendedInfo.getOrNull(0)?.additionalInfo ?: ""
                val phoneNumber = recommendedInfo.getOrNull(0)?.phoneNumber ?: ""
                // Commits the first recommendation as origin without fetching an estimate; the
                // destination branch below uses updateDestination, which always fetches.
                updateOrigin(this, detailAddress, createPhone(phoneNumber), false)
                initOrigin = this

                ConsignHomeTiaraLogger.탁송_접수전_출발지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.History)

            } else {
                if (viewState.value.tempDestination?.locationRequest?.let {
                        (it.source != LocationRequest.LocationSource.CURRENT)
                    } == true) {
                    if (viewState.value.tempDestination!!.locationRequest!!.isRecommended == false) {
                        removeRecommendedPlace(
                            isOrigin,
                            viewState.value.tempDestination!!.locationRequest
                        )
                        return
                    } else if (recommendedInfo.filter { recommendedPlace ->
                            recommendedPlace.lat == viewState.value.tempDestination!!.locationRequest!!.lat
                                    && recommendedPlace.lng == viewState.value.tempDestination!!.locationRequest!!.lng
                        }.isNotEmpty()) {
                        removeRecommendedPlace(
                            isOrigin,
                            viewState.value.tempDestination!!.locationRequest
                        )
                        return
                    }
                }
                val detailAddress = recommendedInfo.getOrNull(0)?.additionalInfo ?: ""
                val phoneNumber = recommendedInfo.getOrNull(0)?.phoneNumber ?: ""
                updateDestination(this, detailAddress, createPhone(phoneNumber))
                initDestination = this

                ConsignHomeTiaraLogger.탁송_접수전_도착지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.History)

            }
        }
    }

    internal fun toEstimationState(it: Throwable): EstimationState {
        return when {
            it is NoNeedToGetEstimatedFareException -> EstimationState.NoNeedToGet
            // Example: a GatewayException with HTTP 406 maps to BadRequest, one with 500 maps to
            // Failed, and so does any other exception.
            it is GatewayException && it.httpCode == 406 -> EstimationState.BadRequest
            else -> EstimationState.Failed
        }
    }

    private fun findEstimation(serviceType: ServiceType): Estimation? {
        // Matches the enum's value against the string in each estimation and takes the first
        // match; no match gives null.
        return (estimationList.firstOrNull() { it.serviceType == serviceType.value })
    }

    /**
     * Example with a range of 20000 to 80000 and a server view fare of 35000: an entered 50000
     * stays Fixed, while 35000 (same as server), 90000 (out of range) or no entered fare (counted
     * as 0) all fall back to AI. A missing range always gives AI.
     */
    private fun resolveFareType(fareInfo: FareInfo?, estimationState: EstimationState): ConsignFareType {
        if (estimationState is EstimationState.Valid && bizGroupChanged) {
            bizGroupChanged = false
            return ConsignFareType.AI
        }
        return when (fareType) {
            ConsignFareType.AI -> ConsignFareType.AI
            ConsignFareType.Fixed -> {
                val fareRange = fareInfo?.fixedFareRange
                if (fareRange == null) {
                    ConsignFareType.AI
                } else if (fixedViewFare == fareInfo.viewFare?.fare) {
                    ConsignFareType.AI
                } else if ((fixedViewFare ?: 0) < fareRange.min || (fixedViewFare ?: 0) > fareRange.max) {
                    ConsignFareType.AI
                } else {
                    ConsignFareType.Fixed
                }
            }
        }
    }

    private fun getTPointAmount(serviceType: ServiceType): Int {
        return if (isTPointUsable(serviceType)) {
            tPointAmount
        } else {
            0
        }
    }

    private fun isTPointUsable(serviceType: ServiceType): Boolean {
        return isTPointEnabled(serviceType) && useTPoint
    }

    // 비즈 할인, 쿠폰, 포인트를 차례로 뺀 결제 금액
    private fun calculatePayableAmount(
        fare: Int?,
        coupon: Int,
        tPointAmount: Int,
        paymentMethodType: PaymentProviders.PaymentMethodType2 = PaymentProviders.PaymentMethodType2.CARD,
    ): Int {
        // Order matters: biz discount comes off first, the coupon is worked out against what is
        // left, then points against what remains after the coupon. Long arithmetic avoids Int
        // overflow, and the result is clamped at 0. Example: 50000 with a 10000 biz discount
        // reaches the coupon step as 40000.
        return max(
            0L,
            (fare ?: 0)
                .toLong()
                .minus((bizDiscount?.discount ?: 0))
                .let {
                    it - Coupon2.getDiscountedAmount(
                        coupon.toLong(),
                        it,
                        paymentMethodType,
                    )
                }
                .let {
                    it - TPointCalculator.TPointCalcInfo(
                        tPointAmount.toLong(),
                        tPointUnitAmount.toLong(),
                    ).getApplicablePoint(it, paymentMethodType)
                }
        ).toInt()
    }

    private fun calculateDiscountedFare(
        fare: Int?,
        selectedCoupon: ConsignCoupon?,
        serviceType: ServiceType?,
    ): Int {
        // Uses the default CARD method type whatever payment is selected; a null service type is
        // treated as STANDARD for point eligibility.
        return calculatePayableAmount(
            fare,
            selectedCoupon?.discountValue ?: 0,
            getTPointAmount(serviceType ?: ServiceType.STANDARD),
        )
    }

    // 예상 요금 취득
    private suspend fun fetchEstimatedFare(): EstimationState {
        // Without a committed origin or destination no request is made.
        val originRequest = viewState.value.origin?.locationRequest ?: return EstimationState.NoNeedToGet
        val destinationRequest = viewState.value.destination?.locationRequest ?: return EstimationState.NoNeedToGet

        // Null only when both coordinates are null; if just one is missing the string still holds
        // it with the text null for the other.
        val loadBalanceKey: String? = if (destinationRequest.lat == null && destinationRequest.lng == null) {
            null
        } else {
            destinationRequest.formatLatLng()
        }

        // A success becomes Valid with the service items, default service type and banner; a
        // failure is mapped through toEstimationState.
        return suspend {
            getEstimatedRouteUseCase(
                originRequest.formatLatLng(),
                loadBalanceKey,
                listOf(),
                bizGroup?.id,
                null,
                destinationRequest.source?.name,
            )
        }.executeApiResult().map(
            { item ->
                EstimationState.Valid(
                    item.serviceItems,
                    item.defaultServiceType,
                    item.consignmentBanner,
                )
            },
            { toEstimationState(it) },
        )
    }

    fun getEstimatedRoute() {
        // Does nothing unless both places are committed.
        if (_viewState.value.origin != null && _viewState.value.destination != null) {
            launch {
                // Loading is set before the biz check, so in biz mode with no group the state
                // stays Loading until updateBizGroup triggers a new fetch.
                viewState.update { it.copy(estimationState = EstimationState.Loading) }
                if (biz && bizGroup == null) return@launch
                applyEstimationState(fetchEstimatedFare())
            }
        }
    }

    internal fun applyEstimationState(it: EstimationState) {
        // The state is stored whatever its kind; only a Valid state recomputes fares below.
        _viewState.update { state ->
            state.copy(
                estimationState = it
            )
        }

        if (it is EstimationState.Valid) {
            var isChanged = false
            val newEstimationList = it.estimationList ?: listOf()
            // Changed means a different size, or both lists non-empty with a different first AI
            // fare. Example: two three-item lists whose first AI fare goes from 40000 to 42000
            // count as changed; two empty lists do not.
            if (estimationList.size != newEstimationList.size) {
                isChanged = true
            } else if (estimationList.isEmpty() || newEstimationList.isEmpty()) {
                // do nothing
            } else {
                if (estimationList[0].fareInfo?.aiFare != newEstimationList[0].fareInfo?.aiFare) {
                    isChanged = true
                }
            }
            estimationList = newEstimationList
            var selectedServiceType =
                if (this.selectedServiceType.value == null && fareInfo != null) {
                    ServiceType.STANDARD
                } else {
                    this.selectedServiceType.value
                }
            var estimation = selectedServiceType?.let { type ->
                findEstimation(type)
            }

            // Only STANDARD updates fareInfo and fareType. For other types only the shown fare is
            // refreshed from their estimate.
            if (selectedServiceType == ServiceType.STANDARD) {
                fareInfo = estimation?.fareInfo
                fareType = resolveFareType(fareInfo, it)
                fixedViewFare = when (fareType) {
                    ConsignFareType.AI -> {
                        estimation?.fareInfo?.viewFare?.fare ?: estimation?.fareInfo?.aiFare?.fare
                    }
                    ConsignFareType.Fixed -> {
                        fixedViewFare
                    }
                }
            } else {
                fixedViewFare = estimation?.fareInfo?.viewFare?.fare ?: estimation?.fareInfo?.aiFare?.fare
            }

            // The fare sent into the discount calculation: the AI fare in AI mode; in Fixed mode
            // the fetched view fare, or the entered fare if none was fetched.
            val fare = if (fareType == ConsignFareType.AI) {
                estimation?.fareInfo?.aiFare?.fare
            } else {
                viewFare?.fare ?: fixedViewFare
            }

            val newFinalFare = calculateDiscountedFare(
                fare,
                selectedCoupon,
                selectedServiceType
            )
            // Shown fare before discounts, falling back to the AI fare, then 0.
            val originalFare = fixedViewFare ?: estimation?.fareInfo?.aiFare?.fare ?: 0
            val isBannerActiveCallCardLogger = it.consignmentBanner?.isActive ?: false
            // Logged every time a Valid state with an active banner is applied, including
            // re-applies from coupon, point or discount changes.
            if (isBannerActiveCallCardLogger) {
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_접수안내배너_노출()
            }

            _viewState.update { state ->
                state.copy(
                    estimationList = estimationList,
                    selectedFareView = FareView(
                        serviceType = selectedServiceType,
                        name = "스탠다드",
                        banner = it.consignmentBanner,
                        finalFare = newFinalFare,
                        originFare = originalFare,
                        showBanner = isBannerActiveCallCardLogger
                    )
                )
            }

            if (isChanged) {
                updateFareMap()
            }
        }
    }

    // 서비스 종류별 기사 전달 요금 갱신
    internal fun updateFareMap() {
        // Each service type gets the same callDriverFixedFare value, which comes from the standard
        // fare info. Entries whose type is null or does not convert are dropped.
        fareMapUpdated.value = estimationList.mapNotNull {
            it.serviceType?.toServiceType()?.let { serviceType ->
                serviceType to callDriverFixedFare
            }
        }.toMap()
    }

    /**
     * 비즈 할인을 뺀 기사 전달 요금
     * - AI Fare vs Fixed Fare
     */
    val callDriverFixedFare: Int
        get() {
            // Example: an AI fare of 60000 with a 5000 biz discount gives 55000; with a 70000
            // discount the result clamps to 0. Missing fares count as 0.
            val fare = when (fareType) {
                ConsignFareType.AI -> fareInfo?.aiFare?.fare ?: 0
                ConsignFareType.Fixed -> viewFare?.fare ?: 0
            }
            return max(0L, fare.toLong().minus((bizDiscount?.discount ?: 0))).toInt()
        }

    /**
     * 출발지 갱신 후 필요 시 예상 요금 재조회
     */
    fun updateOrigin(
        locationRequest: LocationRequest?,
        detail: String,
        phone: Phone,
        requiredGetEstimated: Boolean = true
    ) {
        // A null location is ignored, leaving both slots as they were.
        if (locationRequest == null) return

        // The number is formatted for display here; createCallRequest turns it back into plain
        // digits.
        val newPhone = Phone(PhoneNumberHelper.makePhoneNumber(phone.number), phone.state)
        _viewState.update {
            it.copy(
                origin = ConsignLocationInfo(locationRequest, detail, newPhone),
                tempOrigin = ConsignLocationInfo(locationRequest, detail, newPhone),
            )
        }
        if (requiredGetEstimated) {
            getEstimatedRoute()
        }
        // Prunes the shown recommendation list so the committed place is not offered again.
        removeRecommendedPlace(true, locationRequest)
    }

    fun updatePhoneNumber(isOrigin: Boolean, phoneNumber: String, state: PhoneOwner) {
        // Edits only the temp slot. When none exists it creates info with a null location; the
        // number is stored as given, without formatting.
        val info = if (isOrigin) {
            _viewState.value.tempOrigin?.copy(
                phone = Phone(phoneNumber, state)
            ) ?: ConsignLocationInfo(
                phone = Phone(phoneNumber, state)
            )
        } else {
            _viewState.value.tempDestination?.copy(
                phone = Phone(phoneNumber, state)
            ) ?: ConsignLocationInfo(
                phone = Phone(phoneNumber, state)
            )
        }

        _viewState.update {
            if (isOrigin) {
                it.copy(
                    tempOrigin = info
                )
            } else {
                it.copy(
                    tempDestination = info
                )
            }
        }
    }

    private fun isTPointEnabled(serviceType: ServiceType): Boolean {
        val property = tPointEnabled.getTPointEnableStatus(
            serviceType,
            bizGroup != null,
            bizPayInitInfo?.let { it.getBizPaymentMethod() },
            bizPayByPoint
        )

        // Any status other than ENABLED counts as disabled.
        return property == UseStatus.ENABLED
    }

    fun onClickShortCut(isOrigin: Boolean, isCallRequestShortCut: Boolean, recommendedPlace: RecommendedPlace) {
        if (isOrigin) {
            // The index is looked up in the displayed list, which already has the current choice
            // removed. Index 0 marks the place as DEFAULT; any other index, including -1 when it
            // is not found, marks it RECOMMEND with that index.
            val index = viewState.value.originRecommendedPlaceList.indexOf(recommendedPlace)
            val locationRequest = recommendedPlace.toLocationRequest(
                if (index == 0)
                    LocationRequest.LocationSource.DEFAULT
                else
                    LocationRequest.LocationSource.RECOMMEND, index
            )

            // A plain tap only fills the temp slot; the call-request shortcut commits the place
            // and fetches an estimate.
            if (!isCallRequestShortCut) {
                ConsignHomeTiaraLogger.탁송_접수전_출발지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.History)

                setOriginLocation(
                    locationRequest,
                    recommendedPlace.additionalInfo ?: "",
                    createPhone(recommendedPlace.phoneNumber)
                )
            } else {
                updateOrigin(
                    locationRequest,
                    recommendedPlace.additionalInfo ?: "",
                    createPhone(recommendedPlace.phoneNumber)
                )
            }
        } else {
            val index = viewState.value.destinationRecommendedPlaceList.indexOf(recommendedPlace)
            val locationRequest = recommendedPlace.toLocationRequest(
                if (index == 0)
                    LocationRequest.LocationSource.DEFAULT
                else
                    LocationRequest.LocationSource.RECOMMEND, index
            )
            if (!isCallRequestShortCut) {
                ConsignHomeTiaraLogger.탁송_접수전_도착지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.History)
                setDestinationLocation(
                    locationRequest,
                    recommendedPlace.additionalInfo ?: "",
                    createPhone(recommendedPlace.phoneNumber)
                )
            } else {
                updateDestination(
                    locationRequest,
                    recommendedPlace.additionalInfo ?: "",
                    createPhone(recommendedPlace.phoneNumber)
                )
            }
        }
    }

    fun requestCallWithPinResult() {
        // Marks a call as in progress again before replaying the request held from
        // checkPinAndCall; with nothing held it only sets the flag.
        _viewState.update {
            it.copy(
                isCalling = true
            )
        }
        pendingCallRequest?.let {
            callRequest(it)
        }
    }

    fun setRecommendedList(isOrigin: Boolean, recommendedInfo: List<RecommendedPlace>) {
        if (isOrigin) setOriginRecommendedPlaces(recommendedInfo) else setDestinationRecommendedPlaces(recommendedInfo)
    }

    fun setOriginDestinationFromSearch(isOrigin: Boolean, searchResult: LocationRequest?) {
        if (isOrigin) {
            // A null search result keeps the existing temp location. Detail and phone carry over,
            // and when there is no temp info the phone is the user's own number.
            val info = viewState.value.tempOrigin
            setOriginLocation(
                searchResult ?: info?.locationRequest,
                info?.detail ?: "",
                info?.phone ?: Phone()
            )
        } else {
            val info = viewState.value.tempDestination
            setDestinationLocation(
                searchResult ?: info?.locationRequest,
                info?.detail ?: "",
                info?.phone ?: Phone()
            )
        }
    }

    fun updateTempAddressDetail(isOrigin: Boolean, detail: String = "") {

        // Like updatePhoneNumber, this edits only the temp slot and may create info with a null
        // location.
        val info = if (isOrigin) {
            _viewState.value.tempOrigin?.copy(detail = detail)
                ?: ConsignLocationInfo(detail = detail)
        } else {
            _viewState.value.tempDestination?.copy(detail = detail)
                ?: ConsignLocationInfo(detail = detail)
        }

        _viewState.update {
            if (isOrigin) {
                it.copy(
                    tempOrigin = info
                )
            } else {
                it.copy(
                    tempDestination = info
                )
            }
        }
    }

    fun updateDestination(
        locationRequest: LocationRequest?,
        detail: String,
        phone: Phone
    ) {

        if (locationRequest == null) return

        val newPhone = Phone(PhoneNumberHelper.makePhoneNumber(phone.number), phone.state)
        _viewState.update {
            it.copy(
                destination = ConsignLocationInfo(locationRequest, detail, newPhone),
                tempDestination = ConsignLocationInfo(locationRequest, detail, newPhone)
            )
        }

        // Unlike updateOrigin, the estimate is always refetched.
        getEstimatedRoute()
        removeRecommendedPlace(false, locationRequest)
    }

    /**
     * 비즈니스 프로필 정보로 비즈 아이콘, 비즈 여부, 로고 갱신
     */
    fun updateZenriRa(zenriRa: ZenriRa?) {
        val userType = zenriRa?.userType ?: ZenriRa.UserType.SIMPLE

        // The icon shows only for a CONNECTED or BLOCKED profile with at least one group.
        val showIcon = zenriRa?.let { it ->
            ((it.status == ZenriRa.ProfileStatus.CONNECTED || it.status == ZenriRa.ProfileStatus.BLOCKED))
                    && it.groups.isNotEmpty()
        } ?: false

        _viewState.update {
            // Biz mode on screen needs both the biz flag and a profile.
            val isBiz = biz && zenriRa != null
            it.copy(
                showBizIcon = showIcon,
                isBiz = isBiz,
                bizLogoUrl = zenriRa?.logoUrl ?: ""
            )
        }
    }

    fun showBizDialog(isBiz: Boolean, fromInitBiz: Boolean = false) {
        showBizDialog.value =
            if (isBiz) if (fromInitBiz) BizDialogType.AutoSelectBizGroupList
            else BizDialogType.SelectBizGroupList
            else BizDialogType.GotoBizHome
    }

    fun showInputFixedFareDialog() {
        val liveFare = fareInfo
        // Without a server range the minimum falls back to 11000. The maximum uses the range, else
        // four times the estimated fare, else 500000; for example, an estimate of 30000 with no
        // range gives a maximum of 120000.
        val minFare = liveFare?.fixedFareRange?.min ?: 11000
        val maxFare = liveFare?.fixedFareRange?.max ?: liveFare?.estimatedInfo?.fare?.times(4)
        ?: 500000
        // With no fare entered the dialog opens with 0.
        val editedFare = fixedViewFare ?: 0
        val estimatedFare = liveFare?.viewFare?.fare ?: liveFare?.aiFare?.fare ?: 0
        showInputFixedViewFareDialog.postValue(
            ShowInputFixedViewFare(editedFare, estimatedFare, minFare, maxFare)
        )
    }

    fun showCallRequestInfoDialog() {
        showCallRequestInfoDialog.value = Unit
    }

    private fun setDestinationRecommendedPlaces(list: List<RecommendedPlace>) {
        destinationRecommendedPlaceList = list
    }

    private fun setOriginRecommendedPlaces(list: List<RecommendedPlace>) {
        originRecommendedPlaceList = list
    }

    fun callRequest(callRequest: CallRequest) {
        // A second call while one is running is dropped without touching isCalling.
        if (callInProgress) return
        callInProgress = true

        if (biz.not()) {
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_쿠폰유무_접수(hasCoupon)
            ConsignHomeTiaraLogger.탁송_접수전_탁송접수_포인트유무_접수(hasTPoint)
        }

        // True when the requested place does not equal the one recorded as auto-filled.
        ConsignHomeTiaraLogger.탁송_접수전_탁송접수_출발_접수(callRequest.origin != initOrigin)
        ConsignHomeTiaraLogger.탁송_접수전_탁송접수_도착_접수(callRequest.destination != initDestination)
        ConsignHomeTiaraLogger.addCallRequestEvent(callRequest)
        launch {
            showLoading.value = Unit
            suspend {
                // On success the result is sent to the view and isCalling stays true; only a
                // failure re-enables the button.
                goDispatchingActivity.value = createCallUseCase(callRequest)
            }.executeApiResult { error ->
                _viewState.update { it.copy(isCalling = false) }
                if (error is GatewayException) {
                    handleCallApiBadRequest.value = error
                }
            }
            // Cleared only after the request finishes, whether it succeeded or failed, so later
            // calls are possible again.
            callInProgress = false
            dismissLoading.value = Unit
        }

    }

    fun changeScreen(to: RoutePointType) {
        _viewState.update {
            it.copy(
                screenState = to
            )
        }
    }

    fun createCallRequest() {
        // Ignores taps while a call is being built or sent; every early return below must clear
        // isCalling again.
        if (_viewState.value.isCalling) return
        _viewState.update {
            it.copy(
                isCalling = true
            )
        }
        // Biz info exists only when a biz group is chosen, and its presence is what makes the call
        // a biz call below.
        val bizInfo = bizGroup?.let {
            CallRequestBizInfo(
                bizPayInitInfo?.let { it.getBizPaymentMethod() },
                bizPayByPoint,
                bizGroup?.id,
                bizUseCode = bizReason
            )
        }

        val origin = _viewState.value.origin?.locationRequest
        val destination = _viewState.value.destination?.locationRequest
        // Offline payment sends CASH; a biz call paid by points or corporate card sends BIZ;
        // otherwise the selected method's type name is sent, or null with no selection.
        // Locale.ENGLISH keeps the case mapping independent of the device locale.
        val payType =
            if (selectedPayment != null && selectedPayment!!.isOffline()) "CASH".uppercase(Locale.ENGLISH)
            else if (bizInfo != null && (bizPayByPoint || bizInfo.bizPayType == BizPaymentMethod.CORPORATE_CARD)) "BIZ".uppercase(
                Locale.ENGLISH
            )
            else selectedPayment?.type?.name?.uppercase(Locale.ENGLISH)
        // No billing key is sent for offline or biz-paid calls.
        val billingKeyId =
            if (selectedPayment != null && selectedPayment!!.isOffline() || (bizInfo != null && (bizPayByPoint || bizInfo.bizPayType == BizPaymentMethod.CORPORATE_CARD))) null
            else selectedPayment?.id
        // Coupons and the payment name are not sent on biz calls.
        val coupon = selectedCoupon?.takeUnless { bizInfo != null }
        val paymentName = selectedPayment?.takeUnless { bizInfo != null }?.name
        val serviceType = selectedServiceType.value
        // 직접 입력한 도착지는 좌표 없이 전달
        val modifiedDestination = destination?.let { dest ->
            if (dest.type == LocationRequest.LocationType.DIRECT_INPUT) {
                LocationRequest(-1.0, -1.0, dest.type, dest.displayName, dest.name, dest.placeId, dest.source)
            } else {
                dest
            }
        }
        val originPhone = _viewState.value.origin?.phone?.number
        val destinationPhone = _viewState.value.destination?.phone?.number
        // The view fare is re-sent with the fare the user sees; without one, the estimation's
        // server view fare is used.
        val showingViewFare = viewFare?.copy(fare = fixedViewFare)
            ?: serviceType?.let { st -> findEstimation(st)?.fareInfo?.viewFare }
        val callingFare = if (fareType == ConsignFareType.AI) {
            serviceType?.let { st -> findEstimation(st)?.fareInfo?.aiFare?.fare }
        } else {
            viewFare?.fare
        }
        // Any missing piece aborts silently after re-enabling the button.
        if (origin == null || modifiedDestination == null || originPhone == null || destinationPhone == null || callingFare == null) {
            _viewState.update { it.copy(isCalling = false) }
            return
        }

        // Phones go out as plain digits. The last argument is the biz discount capped at the
        // calling fare: a 70000 discount on a 60000 fare sends 60000, a 5000 discount sends 5000,
        // and no discount sends null.
        startCallRequest(
            CallRequest(
                callingFare, origin, modifiedDestination, payType, billingKeyId, coupon?.id,
                fareInfo, null, paymentName, coupon?.discountValue, bizInfo, listOf(),
                serviceType?.let { findEstimation(it) }, useTPoint, null,
                estimationList, PhoneNumberHelper.makePlainNumber(originPhone),
                _viewState.value.origin?.detail, PhoneNumberHelper.makePlainNumber(destinationPhone),
                _viewState.value.destination?.detail, _viewState.value.vehicleNumber, _viewState.value.noticeDriverMessage,
                _viewState.value.transmissionType.name, showingViewFare,
                (if ((bizDiscount?.discount ?: 0) > callingFare) { callingFare } else { bizDiscount?.discount })

            )
        )
    }

    private fun loadInitialData() {
        launch {
            // The result is not kept here, and failures are ignored by the empty handler.
            suspend { getMultiCallInfoUseCase() }.executeApiResult { }
        }
    }

    private fun createPhone(phoneNumber: String): Phone {
        // Marked Mine only when the number equals the user's own number in plain form; anything
        // else, including an empty number, is Others.
        val state = if (phoneNumber == PhoneNumberHelper.makePlainNumber(PhoneNumberHelper.getPhoneNumber())) {
            PhoneOwner.Mine
        } else {
            PhoneOwner.Others
        }
        return Phone(phoneNumber, state)
    }

    private fun setDestinationLocation(
        locationRequest: LocationRequest?,
        detail: String = "",
        phone: Phone = Phone(),
    ) {
        // Sets only the edit slot; no estimate is fetched until the place is committed.
        if (locationRequest == null) return

        val newPhone = Phone(PhoneNumberHelper.makePhoneNumber(phone.number), phone.state)
        val info = ConsignLocationInfo(locationRequest, detail, newPhone)
        _viewState.update {
            it.copy(
                tempDestination = info
            )
        }
        removeRecommendedPlace(false, locationRequest)
    }

    private fun setOriginLocation(
        locationRequest: LocationRequest?,
        detail: String = "",
        phone: Phone = Phone(),
    ) {
        if (locationRequest == null) return

        val newPhone = Phone(PhoneNumberHelper.makePhoneNumber(phone.number), phone.state)
        val info = ConsignLocationInfo(locationRequest, detail, newPhone)
        _viewState.update {
            it.copy(
                tempOrigin = info
            )
        }

        removeRecommendedPlace(true, locationRequest)
    }

    // 선택한 장소를 추천 목록에서 빼고 화면에 반영
    internal fun removeRecommendedPlace(isOrigin: Boolean, request: LocationRequest?) {

        val list = if (isOrigin) {
            getOriginRecommendedPlaces().toMutableList()
        } else {
            getDestinationRecommendedPlaces().toMutableList()
        }

        if (list.isNotEmpty()) {
            // A match needs the same coordinates, name, place id and a request marked as
            // recommended; a null request never matches. The stored list is copied and never
            // shrunk, so each call rebuilds the shown list from the full list and only the current
            // choice is hidden.
            val matchIndex = list.indexOfFirst {
                request?.lat == it.lat && request?.lng == it.lng && request?.displayName == it.name && request?.placeId == it.placeId && request?.isRecommended == true
            }
            if (matchIndex >= 0 && matchIndex < list.size) {
                list.removeAt(matchIndex)
            }
        }
        _viewState.update {
            if (isOrigin) {
                it.copy(originRecommendedPlaceList = list)
            } else {
                it.copy(destinationRecommendedPlaceList = list)
            }
        }
    }

    /**
     * toEstimationState maps this to NoNeedToGet.
     */
    class NoNeedToGetEstimatedFareException : Exception()

    private fun LocationRequest.formatLatLng(): String {
        /**
         * Example: lat 37.5 and lng 127.0 give 37.5,127.0; a null coordinate appears as the text
         * null.
         */
        return "${this.lat},${this.lng}"
    }
}
