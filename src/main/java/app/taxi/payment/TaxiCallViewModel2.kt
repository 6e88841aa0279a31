/*
 * Builds taxi call requests from screen input, submits them, and reports each outcome to the UI
 * through mostly one-shot LiveData streams. requestCall checks the route and payment, then
 * assembles a CallOption from its arguments and from state held in fields (return-taxi flag,
 * referrer, passenger phone, dispatch pool, requirement message, route option, riding count). It
 * posts that option on callValidationCheckRequested rather than sending it; createCall is the
 * method that submits a CallOption. createCall then either returns home, opens the status screen
 * for reservations, or signals a fragment change. It maps failures, largely by gateway code, to
 * specific error streams, nearly always after a dismiss-dialog event. checkIsExistReturnTaxi keeps
 * regionInfo and returnTaxiPending in step, and returnTaxiPending becomes returnTaxiOnly on the
 * next request.
 */
package app.taxi.payment

import analytics2.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.call.GetCallQueries
import app.call.session.LocalActiveCallPrefs
import app.di24.KoinProvider
import app.lifecycle.SingleUpdateLiveData
import app.location8.showStatusActivity
import app.location8.getContinuedReservationAppScheme
import app.location8.getContinuedReservationId
import app.location8.getContinuedReservationMessage1
import app.location8.getContinuedReservationMessage2
import app.location8.getContinuedReservationProductCode
import app.location8.minusMinutesForContinuedReservation
import app.location8.toLowerCase
import app.location8.toUpperCase
import app.ongoingcall.OnGoingCallUseCase
import app.pet.PetsList
import app.reservation.RideState
import app.reservation.ServiceMarker
import app.retry.TaxiCallRepository
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.taxi.TaxiClient
import app.taxi.call.NetworkErrorSource
import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RegionInfo
import com.kakao.taxi.model.ReservationInfoData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.model.addOptionValue
import com.kakao.taxi.model.convertGroup
import com.kakao.taxi.vertical.PetTaxiPlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import payment4.PaymentProviders
import payment5.PaymentMethodSelector
import timber.log.Timber
import java.net.UnknownHostException

class TaxiCallViewModel2(
    private val getCallUseCase: GetCallQueries,
    private val getOnGoingCall: OnGoingCallUseCase,
    private val paymentMethodUseCase: PaymentMethodSelector,
    private val serviceHistoryRepository: ServiceHistoryRepository,
) : ViewModel(),
    KoinProvider,
    NetworkErrorSource {
    /**
     * Fires only from createCall, when the request fails with UnknownHostException.
     */
    override val networkErrorOccurred: SingleUpdateLiveData<Unit> = SingleUpdateLiveData()
    /**
     * Holds the last region result from getBizRegion; null means no return taxi is offered, set on
     * lookup failure or when showReturnTaxi is false.
     */
    private val _regionInfo = SingleUpdateLiveData<RegionInfo>()
    val regionInfo: LiveData<RegionInfo> by _regionInfo.toLiveData()
    /**
     * Fires after a call without a reservation is created and returned a non-empty id.
     */
    private val _fragmentChanged = SingleUpdateLiveData<Unit>()
    val fragmentChanged: LiveData<Unit> by _fragmentChanged.toLiveData()

    /**
     * Assigned in createCall once the created call is fetched and merged with the request's
     * origin, destination and options.
     */
    private var currentCall: TaxiCall? = null
    /**
     * Its number, with dashes removed, becomes guestPhone on the request, except for ROBOT ride
     * items, which get null.
     */
    private val _passengersPhone = SingleUpdateLiveData<Contact.OtherContact>()
    val passengersPhone: LiveData<Contact.OtherContact> by _passengersPhone.toLiveData()
    private val _requestInputValues = SingleUpdateLiveData<String>()
    val requestInputValues: LiveData<String> by _requestInputValues.toLiveData()

    /**
     * Plain MutableLiveData starting at false, so it keeps its last value; set true when
     * requestCall finds no usable payment method and reset by clearPaymentDialogInfo.
     */
    private val _showPaymentSetUpDialog = MutableLiveData(false)
    val showPaymentSetUpDialog: LiveData<Boolean> by _showPaymentSetUpDialog.toLiveData()
    /**
     * Carries the built CallOption; createCall posts null here after fetching a biz password, so
     * observers must accept null.
     */
    private val _callValidationCheckRequested: MutableLiveData<CallOption> = SingleUpdateLiveData()
    val callValidationCheckRequested: LiveData<CallOption> by _callValidationCheckRequested.toLiveData()
    /**
     * Copied into returnTaxiOnly; checkIsExistReturnTaxi clears it on lookup failure, when the
     * region offers no return taxi, or when the destination code changes.
     */
    private var returnTaxiPending = false
    /**
     * Posted on every failure branch of createCall except 4020, where it is posted only if debt
     * collection fails.
     */
    private val _dismissDialog = SingleUpdateLiveData<Throwable>()
    val dismissDialogCommand: LiveData<Throwable> by _dismissDialog.toLiveData()
    /**
     * Pair of gateway code and message, used for codes 6002, 6020 and 6021.
     */
    private val _tPointErrorMessageData = SingleUpdateLiveData<Pair<Int, String>>()
    val tPointErrorMessageData: LiveData<Pair<Int, String>> by _tPointErrorMessageData.toLiveData()
    private val _reservationCallFailMessageData = SingleUpdateLiveData<String>()
    val reservationCallFailMessageData: LiveData<String> by _reservationCallFailMessageData.toLiveData()
    private val _routeRefreshErrorMessageData = SingleUpdateLiveData<String>()
    val routeRefreshErrorMessageData: LiveData<String> by _routeRefreshErrorMessageData.toLiveData()
    private val _paymentCardErrorMessageData = SingleUpdateLiveData<String>()
    val paymentCardErrorMessageData: LiveData<String> by _paymentCardErrorMessageData.toLiveData()
    private val _callErrorOccurred = SingleUpdateLiveData<Throwable>()
    val callErrorOccurred: LiveData<Throwable> by _callErrorOccurred.toLiveData()
    /**
     * Set true through reservationDuplicationError and back to false through
     * clearReservationDuplicationError, which also resets the driver pool fields.
     */
    private val _reservationDuplicationError = SingleUpdateLiveData<Boolean>()
    val reservationDuplicationError: LiveData<Boolean> by _reservationDuplicationError.toLiveData()

    /**
     * A blank value makes requestCall fall back to its default referrer strings.
     */
    internal var referrer = ""
    var selectedContactNumber: String? = null
    /**
     * Overwritten at the start of each createCall; requestCall reads it to pick the referrer, so
     * the value left by the previous createCall decides that choice.
     */
    var isMultiService = false
    /**
     * Only "DRIVER" and "DRIVER_GROUP" select a dispatch pool; any other value leaves both pool
     * fields of the request empty.
     */
    private var driverOrGroupType: String? = null
    private var driverCount = 0
    private var driverGroupCount = 0
    var isMoveScreen = false
    /**
     * Sent as boardingCount; defaults to one passenger.
     */
    var ridingCount = 1
    private var requirementMessage: String? = null

    /**
     * Returns the dispatch pool to its unset state so no pool is attached to later requests.
     */
    private fun resetDriverInfo() {
        driverOrGroupType = null
        driverCount = 0
        driverGroupCount = 0
    }

    private fun changePaymentMethod() {
        _showPaymentSetUpDialog.postValue(true)
    }

    /**
     * Saves a continued-reservation entry built from the reservation state and call option;
     * expiredAt is null when the option has no reservation time.
     */
    fun addServiceHistory(
        state: RideState.AppointedReservationHome,
        callOption: CallOption
    ) {
        viewModelScope.launch {
            serviceHistoryRepository.add(
                ServiceHistory(
                    id = state.getContinuedReservationId(),
                    productCode = state.getContinuedReservationProductCode(),
                    message1 = callOption.getContinuedReservationMessage1(),
                    message2 = callOption.getContinuedReservationMessage2(),
                    url = callOption.getContinuedReservationAppScheme(),
                    expiredAt = callOption.state?.reservationTime?.minusMinutesForContinuedReservation()
                )
            )
        }
    }

    /**
     * Emission rules: pending flag set means the new region is always emitted; with the flag
     * clear, an unchanged destination code emits nothing and a changed one emits. For example, two
     * lookups both returning destination code A emit only once. A null result from getBizRegion
     * changes nothing.
     */
    fun checkIsExistReturnTaxi(orig: LocationItem, dest: LocationItem, isLog: Boolean = false,bizGroup: BizGroup2?) {
        viewModelScope.launch {
            val info = try {
                TaxiClient.taxi.getBizRegion(orig.latLng(), dest.latLng())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                _regionInfo.value = null
                returnTaxiPending = false
                return@launch
            }
            info?.let {
                when {
                    !info.showReturnTaxi -> {
                        returnTaxiPending = false
                        _regionInfo.value = null
                    }
                    returnTaxiPending -> {
                            _regionInfo.value = it
                    }
                    // Two null destination codes compare equal, so that case also leaves
                    // regionInfo untouched.
                    _regionInfo.value?.destination?.code != it.destination?.code -> {
                        returnTaxiPending = false
                        _regionInfo.value = it
                    }
                }
                // Runs after the when, so with isLog true the region ends up as info even in the
                // branch that just cleared it.
                if (isLog){
                        _regionInfo.value = info
                }
            }
        }
    }

    /**
     * Posts null, so the consumer of callValidationCheckRequested must treat null as "nothing to
     * validate".
     */
    fun clearCallValidationCheckLiveData() {
        _callValidationCheckRequested.postValue(null)
    }

    fun clearPaymentDialogInfo() {
        _showPaymentSetUpDialog.postValue(false)
    }

    fun clearReservationDuplicationError() {
        resetDriverInfo()
        _reservationDuplicationError.postValue(false)
    }

    fun clearRouteError() {
        _routeRefreshErrorMessageData.postValue(null)
    }

    /**
     * Submits a prepared CallOption inside viewModelScope; on debt error 4020 it may call itself
     * again with the same option.
     */
    fun createCall(shouldRetry: Boolean, callOption: CallOption,screenName:String) {
        Timber.w("TaxiCallViewModel createCall() ")
        viewModelScope.launch {
            // Pet items check ongoing calls with the "PET" filter, others with null; a null answer
            // counts as no ongoing call.
            isMultiService = getOnGoingCall.existCall(if (callOption.rideItem?.isPetItem() == true) "PET" else null) == true
            try {
                // A biz password is fetched only for biz calls not paid by personal card (compared
                // in lower case); a missing password surfaces as BizPassWordMissingException
                // below.
                if (callOption.bizGroup != null && callOption.bizPayType?.toLowerCase() != "personal_card") {
                    callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                    clearCallValidationCheckLiveData()
                }
                val bid = TaxiCallRepository.requestCall(callOption)
                // When another call is already running, the new call is logged and the user is
                // sent home without fetching the created call.
                if (isMultiService) {
                    val rideType = callOption.rideItem?.rideItemType ?: ""
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "예약_메인_예약하기",
                            eventMetas = mapOf("id" to bid.id, "type" to rideType),
                            sectionName = "택시"
                        )
                    )
                    TaxiPlugin.navigationApi.home(true)
                    return@launch
                }
                // An empty id ends the coroutine with no success or error event posted.
                if (bid.id.isNotEmpty()) {
                    val call = getCallUseCase.getCall(bid.id)!!
                    // Request values replace the fetched call's origin and destination only when
                    // present.
                    callOption.origin?.let { call.origin = it }
                    callOption.destination?.let { call.destination = it }
                    call.addOptionValue(callOption)
                    currentCall = call

                    // Reservation requests store the id as the active call and open the status
                    // screen instead of changing fragments.
                    if (callOption.reservation != null) {
                        LocalActiveCallPrefs.set(bid.id)
                        TaxiPlugin.applicationContext.showStatusActivity(call
                        )
                        // Example: a VAN item with demandType RESERVATION in a biz group gives
                        // "biz_van_oneway"; a non-VAN item with another demand type and no biz
                        // group gives "black_rent". Every non-VAN type falls into the black names.
                        val rideType = if (callOption.rideItem?.rideItemType == "VAN"){
                            if (callOption.rideItem?.demandType == "RESERVATION"){
                                if (callOption.bizGroup != null) "biz_van_oneway" else "van_oneway"
                            }else{
                                if (callOption.bizGroup != null) "biz_van_rent" else "van_rent"
                            }
                        }else{
                            if (callOption.rideItem?.demandType == "RESERVATION"){
                                if (callOption.bizGroup != null) "biz_black_oneway" else "black_oneway"
                            }else{
                                if (callOption.bizGroup != null) "biz_black_rent" else "black_rent"
                            }
                        }

                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "예약_메인_예약하기",
                                eventMetas = mapOf("id" to bid.id, "type" to rideType),
                                sectionName = "택시"
                            )
                        )

                    } else {
                        _fragmentChanged.postValue(Unit)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e is GatewayException) {
                    when (e.code) {
                        // Code 4020 collects debts through the pet plugin for PET items and the
                        // taxi plugin otherwise; success marks the option isFromDebt and retries
                        // createCall, which launches a new coroutine.
                        4020 -> {
                            // Collect outstanding debts, then retry the call
                            if (callOption.rideItem?.rideItemType == "PET") {
                                PetTaxiPlugin.pluginContext.userApi.collectDebts(
                                    onSuccess = {
                                        callOption.isFromDebt = true
                                        createCall(shouldRetry, callOption,screenName)
                                    },
                                    onFailure = {
                                        _dismissDialog.postValue(e)
                                    }
                                )
                            } else {
                                TaxiPlugin.pluginContext.userApi.collectDebts(
                                    onSuccess = {
                                        callOption.isFromDebt = true
                                        createCall(shouldRetry, callOption,screenName)
                                    },
                                    onFailure = {
                                        _dismissDialog.postValue(e)
                                    }
                                )
                            }
                        }
                        // Each known code dismisses the dialog with the original error, then
                        // routes its message to the matching stream; unknown codes go to
                        // callErrorOccurred.
                        4061 -> {
                            _dismissDialog.postValue(e)
                            _paymentCardErrorMessageData.postValue(e.message)
                        }
                        6002 -> {
                            _dismissDialog.postValue(e)
                            _tPointErrorMessageData.postValue(Pair(e.code, e.message))
                        }
                        30008 -> {
                            _dismissDialog.postValue(e)
                            _routeRefreshErrorMessageData.postValue(e.message)
                        }
                        30006 -> {
                            _dismissDialog.postValue(e)
                            _reservationCallFailMessageData.postValue(e.message)
                        }
                        6020,
                        6021 -> {
                            _dismissDialog.postValue(e)
                            _tPointErrorMessageData.postValue(Pair(e.code, e.message))
                        }
                        else -> {
                            _dismissDialog.postValue(e)
                            _callErrorOccurred.postValue(e)
                        }
                    }
                } else if (e is TaxiCallRepository.BizPassWordMissingException) {
                    _dismissDialog.postValue(e)
                } else if (e is UnknownHostException) {
                    _dismissDialog.postValue(e)
                    networkErrorOccurred.postValue(Unit)
                } else {
                    _dismissDialog.postValue(e)
                    _callErrorOccurred.postValue(e)
                }
            }
        }
    }

    /**
     * Builds and posts a CallOption for validation; it never sends the request itself. isPrePay is
     * true only without a biz group and when the ride item pays IN_APP. Robot items drop both
     * coupon and guest phone.
     */
    fun requestCall(
        origin: LocationItem?,
        destination: LocationItem?,
        currentLocation: Location?,
        currentTaxiItem: RideItem,
        selectedPaymentMethod: PaymentProviders.PaymentMethod2?,
        paymentLocationType: RideItem.PaymentLocationType,
        isBizCall: Boolean,
        isFromPet: Boolean,
        bizGroup: BizGroup2? = null,
        bizUseCode: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        coupon: Coupon?,
        tPointUse: Boolean,
        estimatedTotalFare: Int,
        selectedPetsList: List<PetsList> = emptyList(),
        reservationInfoData: ReservationInfoData?
    ) {
        // With neither origin nor destination the call is dropped silently.
        if (origin == null && destination == null) return
        // Example: no selected method but a biz payment method of "corporate_card" continues,
        // since the check upper-cases it; no selected method with any other biz method opens the
        // payment setup dialog.
        if (selectedPaymentMethod == null && bizPayInfo?.paymentMethod?.toUpperCase() != "CORPORATE_CARD") {
            changePaymentMethod()
            return
        }
        // The last used card is remembered for every request except corporate card payment.
        if (bizPayInfo?.paymentMethod?.toUpperCase() != "CORPORATE_CARD") {
            paymentMethodUseCase.setLastUsePaymentMethodCardId(
                isBizCall,
                selectedPaymentMethod?.id ?: ""
            )
        }
        // Device location wins over origin coordinates; both can be null when neither is known.
        val defLat = currentLocation?.lat ?: origin?.latitude
        val defLng = currentLocation?.lng ?: origin?.longitude

        // Null when no method was selected, which only reaches here for corporate card payment.
        val paymentMethodTaxi = selectedPaymentMethod?.let {
            TaxiPaymentMethod(
                id = it.id,
                title = it.name,
                available = it.valid
            )
        }

        val convertedGroup = bizGroup?.convertGroup()
        val bizPaymentMethod = bizPayInfo?.paymentMethod?.toLowerCase()
        val callOption = CallOption(
            origin,
            destination,
            taxiCarType = currentTaxiItem.taxiCarType,
            returnTaxiOnly = returnTaxiPending,
            bizGroup = convertedGroup,
            appLocationLat = defLat,
            appLocationLng = defLng,
            referrer = when {
                // A non-blank fail referrer from the repository always wins. Multi-service
                // examples: referrer "taxi_ondemand_reserve" gives "ondemand_reserve_multi", a
                // blank referrer gives "home_reserve_multi", and pet requests give "app_multi".
                // Otherwise a blank referrer gives "app_pet_home" for pets and "taxi_home_reserve"
                // for others.
                isMultiService -> {
                    TaxiCallRepository.reservationFailReferrer.ifBlank {
                        when {
                            referrer.isNotBlank() -> {
                                when {
                                    isFromPet -> "app_multi"
                                    referrer == "taxi_ondemand_reserve" -> "ondemand_reserve_multi"
                                    else -> referrer
                                }
                            }
                            isFromPet -> "app_multi"
                            else -> "home_reserve_multi"
                        }
                    }
                }
                else -> TaxiCallRepository.reservationFailReferrer.ifBlank {
                    when {
                        referrer.isNotBlank() -> referrer
                        isFromPet -> "app_pet_home"
                        else -> "taxi_home_reserve"
                    }
                }
            },
            guestPhone = if (currentTaxiItem.rideItemType == "ROBOT") null else _passengersPhone.value?.number?.replace(
                "-",
                ""
            ),
            bizUseCode = bizUseCode,
            bizPayType = bizPaymentMethod,
            taxiPaymentMethod = paymentMethodTaxi,
            rideItem = currentTaxiItem,
            coupon = if (currentTaxiItem.rideItemType == "ROBOT") null else coupon,
            isPrePay = bizGroup == null && currentTaxiItem.paymentLocationType == RideItem.PaymentLocationType.IN_APP,
            originLinkId = origin?.linkId,
            originRoadCode = origin?.roadCode,
            tPointUse = tPointUse,
            state = reservationInfoData,
            reservation = reservationInfoData?.let {
                // rentTime zero means a one-way reservation, any other value a rent; without
                // reservation data this is null, so createCall takes the fragment-change path.
                if (it.rentTime == 0) ServiceMarker.OneWay else ServiceMarker.Rent
            },
            routeOption = routeOption,
            selectedPetsList = selectedPetsList,
            paymentMethodType = if (bizGroup != null && bizPayInfo?.paymentMethod?.toUpperCase() == "CORPORATE_CARD") null else when (paymentLocationType) {
                // This mapping uses the paymentLocationType argument, not the ride item's, and is
                // skipped (null) for biz corporate card payment.
                RideItem.PaymentLocationType.IN_APP -> "CARD"
                RideItem.PaymentLocationType.OFFLINE -> "OFFLINE"
                RideItem.PaymentLocationType.TPOINT -> "TPOINT"
                RideItem.PaymentLocationType.FAMILY_SHARE -> "FAMILY_SHARE"
                RideItem.PaymentLocationType.GLOBAL_CARD -> "GLOBAL_CARD"
                RideItem.PaymentLocationType.TCARD -> "TCARD"
            },
            estimatedTotalFare = estimatedTotalFare,
            requirementMessage = requirementMessage ,
            dispatchPoolDriverIds = if (driverOrGroupType == "DRIVER" && driverCount > 0){ arrayListOf(driverCount) } else java.util.ArrayList(),
            dispatchPoolGroupId = if (driverOrGroupType == "DRIVER_GROUP") driverGroupCount.takeIf { it > 0 } else null,
            boardingCount = ridingCount,
        )
        // The driver pool goes out as a one-element list holding driverCount for DRIVER, and as
        // the group count for DRIVER_GROUP when positive.
        _callValidationCheckRequested.postValue(callOption)

        // Clearing after use means a fail referrer from the repository affects only one built
        // request.
        TaxiCallRepository.clearReservationReferrer()
    }

    fun reservationDuplicationError() {
        _reservationDuplicationError.postValue(true)
    }

    /**
     * Any type other than "DRIVER" stores its number as the group count; the other count is kept
     * but unused unless the type switches back.
     */
    fun setDriverOrGroupInfo(info: Pair<String, Int>) {
        driverOrGroupType = info.first
        if (driverOrGroupType == "DRIVER") driverCount = info.second else driverGroupCount =
            info.second
    }

    fun setReferrer(value: String) {
        this.referrer = value
    }

    fun setRequestInputValues(inputValues: String) {
        _requestInputValues.postValue(inputValues)
    }

    fun setRequirementMessage(message: String) {
        requirementMessage = message
    }

    /**
     * Assigns value directly rather than posting, so a requestCall made right after reads the new
     * contact.
     */
    fun setPassengersPhone(contact: Contact.OtherContact?) {
        _passengersPhone.value = contact
    }

    /**
     * Read as is into routeOption each time requestCall builds a CallOption; null when never set.
     */
    var routeOption: String? = null
}
