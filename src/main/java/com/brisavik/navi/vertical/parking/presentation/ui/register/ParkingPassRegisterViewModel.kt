/*
 * Drives a parking-pass screen that can register a pass, register and create a pick for a car
 * already inside a lot, create a pick alone, delete a pass or change its payment method. Screen
 * data lives in uiState, a Compose state that is replaced through copy on every change, while
 * one-off outcomes are sent as Event values through passRegisterUIEvent. The page type should be
 * set before fetchData runs, because loading the car and the initial payment both read it. The
 * chosen payment method is read from the payment delegate, keyed by paymentScreenType, and that
 * cache is cleared in onCleared. Entry pushes switch the page to on-site registration once a log
 * for the selected car is found nearby.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.analytics2.ParkingPassAnalytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.vertical.car.VerticalSelectedCarInfo
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType
import app.result.Result2
import parking7.InOutLog
import parking7.PassGuide
import parking7.PassUserInfo
import event.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.parking3.ParkingManager
import parking5.ParkingPush
import parkingpush.ParkingPushType
import app.payment6.PaymentScreen
import app.runtime.AppRuntime
import app.parking.request.ChangePassPaymentRequest
import app.parking.request.CreatePickRequest
import app.parking.request.RegisterPassAndCreatePickRequest
import pass.request.RegisterPassRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.garrivex.ChangePassPaymentUseCase
import app.garrivex.CreatePickUseCase
import app.garrivex.DeletePassUseCase
import app.garrivex.InOutLogsFetcher
import app.garrivex.PassGuideFetcher
import app.garrivex.PassUserInfoUseCase
import app.garrivex.RegisterPassAndCreatePickUseCase
import app.garrivex.RegisterPassWithRetry

/**
 * Most operations map Result2.Success to a success event and Result2.Error to
 * ShowPassRegisterFailWithRetryPopup; guide loading and payment change handle errors differently,
 * as noted on them.
 */
class ParkingPassRegisterViewModel(
    internal val registerPassUseCase: RegisterPassWithRetry,
    internal val registerPassCreatePickUseCase: RegisterPassAndCreatePickUseCase,
    internal val postCreatePickUseCase: CreatePickUseCase,
    private val getInOutLogsUseCase: InOutLogsFetcher,
    internal val deletePassUseCase: DeletePassUseCase,
    private val getParkingPassGuideUseCase: PassGuideFetcher,
    internal val changePassPaymentUseCase: ChangePassPaymentUseCase,
    internal val getPassUserInfoUseCase: PassUserInfoUseCase,
) : ParkingBaseViewModel() {

    /**
     * Immutable snapshot of the screen, so every update builds a new instance with copy and
     * assigns it to uiState.
     */
    data class ParkingPassRegisterUiState(
        val selectedCar: VerticalSelectedCarInfo? = null,
        val isAgree: Boolean = false,
        val passGuides: List<PassGuide> = emptyList(),
        val pageType: PageType = PageType.Register,
        val paymentScreenType: PaymentScreen.ParkingPassRegister = PaymentScreen.ParkingPassRegister(),
    ) {
        /**
         * Computed once per instance, which still tracks pageType because each copy is a new
         * instance; true only for the two pages that carry an existing PassUserInfo.
         */
        val hasPassInfo: Boolean = pageType is PageType.Manage || pageType is PageType.PaymentWarning

        /**
         * Ignores the current instance and builds a fresh default state whose page is Manage with
         * a valid card pass and isIdRegistered false.
         */
        val mockData: ParkingPassRegisterUiState
            get() = ParkingPassRegisterUiState().copy(
                pageType = PageType.Manage(
                    PassUserInfo(
                        id = 123,
                        carId = 123,
                        cardKey = "",
                        isValid = true,
                        payment = PassUserInfo.PassUserInfoPayment(displayName = "카드이름", imageUrl = ""),
                        paymentMethodType = "CARD"
                    ),
                    isIdRegistered = false
                )
            )

        /**
         * Register is the default page; RegisterWithOnSiteInfo carries the ids of a car's current
         * lot entry, while Manage and PaymentWarning carry the existing pass.
         */
        sealed class PageType {
            data class Manage(
                val passInfo: PassUserInfo,
                val ref: String? = null,
                val isIdRegistered: Boolean,
            ) : PageType()

            data object Register : PageType()

            data class RegisterWithOnSiteInfo(
                val onSiteInfo: OnSiteInfo,
            ) : PageType()

            data class PaymentWarning(
                val passInfo: PassUserInfo,
                val ref: String? = null,
            ) : PageType()

        }
    }

    /**
     * One-off outcomes for the screen; some are sent only from outside through
     * updatePassRegisterUiEvent.
     */
    sealed class PassRegisterUiEvent {

        data object ShowPassRegisterSuccessPopup : PassRegisterUiEvent()

        data class ShowPassRegisterSuccessPopupFromBridge(val identityVerified: Boolean) :
            PassRegisterUiEvent()

        data class ShowPassRegisterSuccessPopupAndMoveBookingPage(val bookingId: String) :
            PassRegisterUiEvent()

        data class MoveBookingPage(val bookingId: String) : PassRegisterUiEvent()

        data object ShowPassRegisterFailWithRetryPopup : PassRegisterUiEvent()

        data object ShowPassDeleteSuccessPopup : PassRegisterUiEvent()

        data class MoveRouteResultPage(val poiInfo: POIInfo) :
            PassRegisterUiEvent()

        data class PinCheckForChangePayment(val passUserInfo: PassUserInfo) : PassRegisterUiEvent()

        data object ShowPassChangePaymentSuccessPopup : PassRegisterUiEvent()

        data object ShowPassChangePaymentSuccessPopupWhenPaymentWarning : PassRegisterUiEvent()

    }

    /**
     * Declared as LiveData but created as MutableLiveData, so updateEvent can set values while
     * observers only read.
     */
    val passRegisterUIEvent: LiveData<Event<PassRegisterUiEvent>> = MutableLiveData()
    /**
     * Backed by Compose state, so composables reading it recompose when a new copy is assigned.
     */
    var uiState: ParkingPassRegisterUiState by mutableStateOf(ParkingPassRegisterUiState())

    var isShowPassRegisterSuccessPopup = false

    /**
     * Ids are kept as strings and parsed to Int or Long only when a request is built.
     */
    data class OnSiteInfo(
        val carId: String,
        val inOutLogId: String,
        val parkingLotId: String
    )

    /**
     * The lookup started by the latest entry push; it is cancelled before a new one starts, so an
     * older lookup cannot overwrite the page set by a newer push.
     */
    private var job: Job? = null

    /** The wait for the pick created after a registration (CreatePickUpLambda); a newer one replaces it. */
    internal var createPickJob: Job? = null

    /**
     * Order matters: loadSelectedCar may finish the screen when no car is found,
     * requestInitialPayment reads the page's card key, and analytics runs last so identityVerified
     * reflects the loaded car (false when none); a null poiProp is sent as an empty map.
     */
    fun fetchData(poiProp: Map<String, String>? = null): Job =
        viewModelScope.launch {
            fetchPassGuides()
            loadSelectedCar()
            requestInitialPayment()
            ParkingPassAnalytics.sendPageViewParkingPassRegister(
                poiProp.orEmpty(),
                uiState.selectedCar?.identityVerified == true
            )
        }

    /**
     * On error the guide list is reset to empty rather than left with earlier values.
     */
    internal suspend fun fetchPassGuides() {
        val result = getParkingPassGuideUseCase()
        uiState = when (result) {
            is Result2.Success -> uiState.copy(
                passGuides = result.result
            )

            is Result2.Error -> uiState.copy(passGuides = emptyList())
        }
    }

    /**
     * Converts the current GPS point to KATEC coordinates, fetches in-out logs there and returns
     * the one for the selected car; null on a failed request, no selected car or no match.
     */
    internal suspend fun findSelectedCarLogAtLocation(): InOutLog? {
        val coordinate = AppRuntime.delegate.location.currentGpsPoint()
        val katec = AppRuntime.delegate.location.wgs84ToKatec(
            coordinate.latitude,
            coordinate.longitude
        )
        val result = getInOutLogsUseCase(katec.x, katec.y)
        return when (result) {
            is Result2.Success -> {
                val carId = uiState.selectedCar?.id ?: return null
                // Compares as strings because the selected car's id is a String, so a log car id
                // 42 matches "42".
                result.result.find { it.car.id.toString() == carId }
            }

            is Result2.Error -> null
        }
    }

    /**
     * Pages that carry a car id look it up in ParkingManager's car list; other pages fall back to
     * ParkingManager's selected car. For example, a Manage page with carId 123 and no "123" in the
     * list closes the screen even when a selected car exists.
     */
    internal suspend fun loadSelectedCar() {
        val carId = when (val page = uiState.pageType) {
            is PageType.RegisterWithOnSiteInfo -> page.onSiteInfo.carId
            is PageType.Manage -> page.passInfo.carId.toString()
            is PageType.PaymentWarning -> page.passInfo.carId.toString()
            else -> null
        }
        val selected = if (carId != null) {
            ParkingManager.getCarList().orEmpty().find { it.id == carId }?.let { carInfo ->
                VerticalSelectedCarInfo(
                    id = carInfo.id,
                    number = carInfo.number,
                    name = carInfo.name,
                    identityVerified = carInfo.identityVerified
                )
            }
        } else {
            ParkingManager.getSelectedCar()
        }
        if (selected != null) {
            uiState = uiState.copy(selectedCar = selected)
        } else {
            finish()
        }
    }

    fun setIsAgree() {
        // Toggles, so two calls restore the original value.
        uiState = uiState.copy(isAgree = !uiState.isAgree)
    }

    /**
     * Only the two registration pages register; Manage and PaymentWarning do nothing here.
     */
    fun postRegister() {
        when (val page = uiState.pageType) {
            is PageType.RegisterWithOnSiteInfo -> registerPickOnSite(page.onSiteInfo)
            is PageType.Register -> registerPassFromRegisterPage()
            else -> {}
        }
    }

    /**
     * Registers the pass and creates the pick in one request, for a car already inside the lot.
     */
    private fun registerPickOnSite(onSiteInfo: OnSiteInfo): Job = viewModelScope.launch {
        // A non-numeric id such as "abc" ends the coroutine with no event shown.
        val parkingLotId = onSiteInfo.parkingLotId.toIntOrNull() ?: return@launch
        val carId = onSiteInfo.carId.toIntOrNull() ?: return@launch
        val inOutLogId = onSiteInfo.inOutLogId.toLongOrNull() ?: return@launch
        // Likewise without a chosen payment method, a selected car or the device id.
        val payment = selectedPaymentMethod() ?: return@launch
        val carNumber = uiState.selectedCar?.number ?: return@launch
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return@launch

        // autopay_card_key takes the chosen method's id (first) and payment_method_type its type
        // (second); origin is the current GPS point.
        when (
            val result = registerPassCreatePickUseCase(
                RegisterPassAndCreatePickRequest(
                    in_out_log_id = inOutLogId,
                    car_id = carId,
                    license_number = carNumber,
                    parking_lot_id = parkingLotId,
                    origin = currentOrigin(),
                    autopay_card_key = payment.first,
                    payment_method_type = payment.second,
                    device_uuid = deviceUuid
                )
            )
        ) {
            is Result2.Success -> {
                // Sent only on this path; createPickFromOnSite's success sends no analytics.
                ParkingPassAnalytics.sendEventParkingReserveEnd()
                // A null result gives an empty booking id rather than skipping the event.
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage(
                        result.result?.bookingId.orEmpty()
                    )
                )
            }

            is Result2.Error -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup)
            }
        }
    }


    /**
     * Uses the retrying registration use case; the success event carries the selected car's
     * identityVerified flag.
     */
    private fun registerPassFromRegisterPage(): Job = viewModelScope.launch {
        val selectedCar = uiState.selectedCar ?: return@launch
        val carId = selectedCar.id.toIntOrNull() ?: return@launch
        val payment = selectedPaymentMethod() ?: return@launch
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return@launch
        when (
            registerPassUseCase(
                RegisterPassRequest(
                    paymentMethodId = payment.first,
                    paymentMethodType = payment.second,
                    carId = carId,
                    carNumber = selectedCar.number,
                    deviceUuid = deviceUuid,
                )
            )
        ) {
            is Result2.Success -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterSuccessPopupFromBridge(
                        identityVerified = selectedCar.identityVerified
                    )
                )
            }

            is Result2.Error -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup)
            }
        }
    }

    /**
     * Creates only the pick, with the same inputs as registerPickOnSite plus an arrival time; it
     * does nothing unless the page is RegisterWithOnSiteInfo.
     */
    fun createPickFromOnSite(): Job = viewModelScope.launch {
        val pageType = uiState.pageType as? PageType.RegisterWithOnSiteInfo ?: return@launch
        val parkingLotId = pageType.onSiteInfo.parkingLotId.toIntOrNull() ?: return@launch
        val carId = pageType.onSiteInfo.carId.toIntOrNull() ?: return@launch
        val inOutLogId = pageType.onSiteInfo.inOutLogId.toLongOrNull() ?: return@launch
        val payment = selectedPaymentMethod() ?: return@launch
        val carNumber = uiState.selectedCar?.number ?: return@launch
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return@launch

        when (val result = postCreatePickUseCase(
            CreatePickRequest(
                in_out_log_id = inOutLogId,
                car_id = carId,
                license_number = carNumber,
                parking_lot_id = parkingLotId,
                origin = currentOrigin(),
                autopay_card_key = payment.first,
                payment_method_type = payment.second,
                device_uuid = deviceUuid,
                // The device's time of the request, in UTC notation.
                arrival_at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date())
            )
        )) {
            is Result2.Success -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage(result.result?.bookingId.orEmpty()))
            }

            is Result2.Error -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup)
            }
        }
    }

    fun deletePass(): Job = viewModelScope.launch {
        // Only the pages showing a registered pass can delete it.
        val passId = when (val page = uiState.pageType) {
            is PageType.Manage -> page.passInfo.id
            is PageType.PaymentWarning -> page.passInfo.id
            else -> return@launch
        }
        // The pass id is sent as a string, for example 123 becomes "123".
        when (deletePassUseCase(passId.toString())) {
            is Result2.Success -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassDeleteSuccessPopup)
            }

            is Result2.Error -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup)
            }

        }
    }

    /**
     * Each assignment replaces uiState, so the second copy already carries the new pageType; pages
     * other than Manage and PaymentWarning leave paymentScreenType unchanged.
     */
    fun setPageType(pageType: PageType) {
        uiState = uiState.copy(pageType = pageType)

        // Fires only for a Manage page whose ID is not yet registered.
        if (pageType is PageType.Manage && pageType.isIdRegistered.not()) {
            ParkingPassAnalytics.sendEventParkingPassRegisterIdCard()
        }

        // Seeds the payment screen with the pass's current card name and image and turns on
        // temporary caching; isWarning is true only on the PaymentWarning page.
        if (pageType is PageType.PaymentWarning) {
            uiState = uiState.copy(
                paymentScreenType = uiState.paymentScreenType.copy(
                    shouldCacheTemporarily = true,
                    displayName = pageType.passInfo.payment.displayName,
                    imageUrl = pageType.passInfo.payment.imageUrl,
                    isWarning = true
                )
            )
        } else if (pageType is PageType.Manage) {
            uiState = uiState.copy(
                paymentScreenType = uiState.paymentScreenType.copy(
                    shouldCacheTemporarily = true,
                    displayName = pageType.passInfo.payment.displayName,
                    imageUrl = pageType.passInfo.payment.imageUrl,
                    isWarning = false
                )
            )
        }
    }

    /**
     * The three entry push types start a lookup of the selected car's log at the current position;
     * only a found log switches the page. Both failure types show the retry popup, and any other
     * type is ignored.
     */
    fun handlePush(push: ParkingPush): Job = viewModelScope.launch {
        when (push.pushType) {
            ParkingPushType.LPR_ENTER,
            ParkingPushType.ONSITE_ENTER,
            ParkingPushType.AUTO_ENTER -> {
                job?.cancel()
                // Launched inside the outer coroutine, so the Job returned by handlePush completes
                // only after this lookup does.
                job = launch {
                    val inOutLog = findSelectedCarLogAtLocation() ?: return@launch
                    setPageType(
                        PageType.RegisterWithOnSiteInfo(
                            OnSiteInfo(
                                carId = inOutLog.car.id.toString(),
                                inOutLogId = inOutLog.id.toString(),
                                parkingLotId = inOutLog.parkingLot.id.toString()
                            )
                        )
                    )
                }
            }

            ParkingPushType.PERMANENT_FAILED,
            ParkingPushType.TRANSIENT_FAILED -> {
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassRegisterFailWithRetryPopup)
            }

            else -> Unit
        }
    }

    // Request initial payment information
    internal suspend fun requestInitialPayment() {
        // Only Manage offers the pass's card key as the preferred method; PaymentWarning also
        // carries a pass but passes null here.
        val payKey = when (val page = uiState.pageType) {
            is PageType.Manage -> page.passInfo.cardKey
            else -> null
        }
        AppRuntime.delegate.payment.fetchInitialPaymentInfo(
            verticalCode = "PARKING",
            preferredPaymentMethodId = payKey,
            screenType = uiState.paymentScreenType
        )
    }

    // 결제수단 변경 처리
    fun changePassPayment(originPassUserInfo: PassUserInfo): Job = viewModelScope.launch {
        // Stops when no method is chosen, before analytics or any request.
        val (newKey, newType) = selectedPaymentMethod() ?: return@launch
        // An empty id also stops here, before analytics or any request.
        if (newKey.isEmpty()) return@launch

        ParkingPassAnalytics.sendEventParkingPassRegisterPay()

        // The pass keeps its id and only its payment method changes; success does not update the
        // pass info held in uiState.
        when (changePassPaymentUseCase(
            originPassUserInfo.id.toString(),
            ChangePassPaymentRequest(autopay_card_key = newKey, payment_method_type = newType),
        )) {
            is Result2.Success -> {
                ParkingPassAnalytics.sendEventParkingPassRegisterPayEnd()
                passRegisterUIEvent.updateEvent(PassRegisterUiEvent.ShowPassChangePaymentSuccessPopup)
            }
            // The register-fail popup's retry would register, not change the payment, so the
            // default error popup is shown.
            is Result2.Error -> showApiError(title = null)
        }
    }

    /**
     * The payment method chosen on this page: its id and type, or null while none is chosen.
     */
    private fun selectedPaymentMethod(): Pair<String, String>? {
        val payment = AppRuntime.delegate.payment
        // Both the id and the type must be present; if either is null the result is null, and
        // every caller then stops.
        val id = payment.getSelectedPaymentMethodId(uiState.paymentScreenType) ?: return null
        val type = payment.getSelectedPaymentMethodType(uiState.paymentScreenType) ?: return null
        return id to type
    }

    /**
     * The device's position as "latitude,longitude", for example "37.5,127.0".
     */
    private suspend fun currentOrigin(): String {
        val gps = AppRuntime.delegate.location.currentGpsPoint()
        return "${gps.latitude},${gps.longitude}"
    }

    /**
     * Does nothing until setPoiInfoData has supplied a value.
     */
    fun moveRouteResultPage() {
        val poiInfo = poiInfoData.value ?: return
        passRegisterUIEvent.updateEvent(PassRegisterUiEvent.MoveRouteResultPage(poiInfo))
    }

    data class POIInfo(
        val katecX: Int,
        val katecY: Int,
        val name: String,
        val address: String?,
    )

    /**
     * Written only through setPoiInfoData and read by moveRouteResultPage.
     */
    internal val poiInfoData: LiveData<POIInfo> = MutableLiveData()

    fun setPoiInfoData(info: POIInfo) {
        poiInfoData.update(info)
    }

    /**
     * Lets the screen send events itself, such as PinCheckForChangePayment or MoveBookingPage,
     * which no method here sends.
     */
    fun updatePassRegisterUiEvent(event: PassRegisterUiEvent) {
        passRegisterUIEvent.updateEvent(event)
    }

    /**
     * Clears the payment cached under this screen type, which setPageType marks with
     * shouldCacheTemporarily on the pass pages.
     */
    override fun onCleared() {
        super.onCleared()
        AppRuntime.delegate.payment.clearCachedPayment(uiState.paymentScreenType)
    }

}
