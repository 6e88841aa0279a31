package com.kakao.wheel.presentation.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsEvent.TiaraEvent
import app.constants.AppConstants
import app.feedback.addNewTiaraEvent
import app.liveevent.OneShotLiveData
import app.resources8.StringIds
import app.usecase2.ChangePaymentMethodsUseCase
import app.usecase2.GetEmergencyInfoUseCase
import app.usecase2.GetMeterFareUseCase
import app.usecase2.GetPoliceTypeListUseCase
import app.usecase2.GetPremiumDriverWaitingTimeUseCase
import app.usecase2.GetWayPointFareUseCase
import app.usecase2.StopDrivingUseCase
import app.usecase2.UpdateBizUseCodeUseCase
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.library.paymentdialog.PaymentSetupState
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.api.model.receive.PoliceType
import com.kakao.wheel.api.model.receive.PremiumCancelPenalty
import com.kakao.wheel.api.model.receive.PremiumNoShowPenalty
import com.kakao.wheel.api.model.receive.PremiumProperty
import com.kakao.wheel.api.model.receive.PremiumStopoverInfo
import com.kakao.wheel.api.model.receive.PremiumWaitingInfo
import com.kakao.wheel.api.model.receive.WayPointFare
import com.kakao.wheel.domain.model.api.Card
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.pref.WheelPref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import property.usecase.PremiumPropertyUseCase
import timber.log.Timber
import wheel.call.cache.CallPrefs
import java.util.Locale
import java.util.concurrent.CancellationException
import com.kakao.wheel.domain.model.api.PoliceType as DomainPoliceType
import com.kakao.wheel.domain.model.api.PremiumProperty as DomainPremiumProperty

/**
 * The older driving screen's view model: the meter fare, the fare guides, the report menu (not met
 * driver, 112, customer center), the biz use reason, the safe message and the payment change of
 * the call on screen. The call is set with [onAttach] and kept up to date with [updateCall]; the
 * work goes through the wheel use cases.
 */
class CallViewModel(
    private val getMeterFareUseCase: GetMeterFareUseCase,
    private val getPremiumPropertiesUseCase: PremiumPropertyUseCase,
    private val getWayPointFareUseCase: GetWayPointFareUseCase,
    private val getPremiumDriverWaitingTimeUseCase: GetPremiumDriverWaitingTimeUseCase,
    private val getPoliceTypeListUseCase: GetPoliceTypeListUseCase,
    private val getEmergencyInfoUseCase: GetEmergencyInfoUseCase,
    private val stopDrivingUseCase: StopDrivingUseCase,
    private val updateBizUseCodeUseCase: UpdateBizUseCodeUseCase,
    private val changePaymentMethodsUseCase: ChangePaymentMethodsUseCase,
) : ViewModel() {

    /** What a payment change left the call with, for the screen's payment section. */
    data class UpdatePaymentMethodState(
        val paymentMethod: PaymentMethod2?,
        val card: Card?,
        val coupon: WheelCoupon?,
        val tPointState: PaymentSetupState.AppliedTPoint?,
    )

    lateinit var call: WheelCall
        private set

    /** The last meter fare read, which the payment sheet's T point use is worked out from. */
    var currentFareForPoint: Int? = null
        private set

    /** The police report kinds last read for the call (the 112 menu item shows them). */
    var policeTypes: List<PoliceType>? = null
        private set

    val initViewEvent: LiveData<WheelCall> = OneShotLiveData()
    val updateFareTypeInPremiumCallEvent: LiveData<Boolean> = OneShotLiveData()
    val refreshFareEvent: LiveData<Int> = OneShotLiveData()
    val startMeterAnimationEvent: LiveData<Int> = OneShotLiveData()
    val setPriceWithoutAnimationEvent: LiveData<Int> = OneShotLiveData()
    val syncCallEvent: LiveData<Unit> = OneShotLiveData()
    val handleChangeCardErrorEvent: LiveData<GatewayException> = OneShotLiveData()
    val showUnknownErrorToastEvent: LiveData<Unit> = OneShotLiveData()
    val toastEvent: LiveData<Int> = OneShotLiveData()
    val goToWheelHomeWithToastEvent: LiveData<Unit> = OneShotLiveData()
    val showErrorDialogEvent: LiveData<Unit> = OneShotLiveData()
    val subscribeFareEvent: LiveData<Unit> = OneShotLiveData()
    val showPremiumFareGuideEvent: LiveData<PremiumProperty> = OneShotLiveData()
    val showWayPointInfoEvent: LiveData<WayPointFare> = OneShotLiveData()
    val showBizReasonDialogEvent: LiveData<String?> = OneShotLiveData()
    val showHideUserNumberEvent: LiveData<Unit> = OneShotLiveData()
    val phoneCallEvent: LiveData<String> = OneShotLiveData()
    val showPoliceTypeDialogEvent: LiveData<List<PoliceType>> = OneShotLiveData()
    val sendMessageEvent: LiveData<String> = OneShotLiveData()
    val showReportDialogEvent: LiveData<Pair<WheelCall, Boolean>> = OneShotLiveData()
    val enableOptionEvent: LiveData<Boolean> = OneShotLiveData()
    val updatePaymentMethodViewEvent: LiveData<UpdatePaymentMethodState> = OneShotLiveData()

    /** A payment change failed: the screen drops its loading state and syncs the call. */
    val updatePaymentMethodErrorEventRelay: PublishRelay<Unit> = PublishRelay.create()

    private var fareJob: Job? = null
    private var attached = false

    private fun <T> LiveData<T>.post(value: T) {
        (this as MutableLiveData<T>).value = value
    }

    // --- lifecycle ---

    /** Starts showing [call]: the screen is laid out, and the meter fare read and polled. */
    fun onAttach(call: WheelCall) {
        this.call = call
        attached = true
        initViewEvent.post(call)
        getFare(true)
        subscribeFareEvent.post(Unit)
    }

    fun onDetach() {
        attached = false
        fareJob?.cancel()
    }

    fun onPause() {
        fareJob?.cancel()
    }

    /** Back on screen: the fare is read again and polling starts over. */
    fun onResume() {
        if (!attached) return
        getFare(false)
        subscribeFareEvent.post(Unit)
    }

    fun updateCall(call: WheelCall) {
        this.call = call
        initViewEvent.post(call)
    }

    // --- fare ---

    /**
     * Reads the meter fare. The first read runs the meter animation; later reads refresh the fare
     * shown only when it changed. A premium call also tells whether the driver is waiting (the fare
     * label changes while the waiting charge runs).
     */
    fun getFare(withAnimation: Boolean) {
        if (!this::call.isInitialized) return
        val call = call
        fareJob?.cancel()
        fareJob = viewModelScope.launch {
            try {
                val fare = getMeterFareUseCase(call.id).fare
                val before = currentFareForPoint
                currentFareForPoint = fare
                when {
                    withAnimation -> startMeterAnimationEvent.post(fare)
                    before != fare -> refreshFareEvent.post(fare)
                    else -> setPriceWithoutAnimationEvent.post(fare)
                }
                if (call.isPremiumCall()) {
                    val waiting = getPremiumDriverWaitingTimeUseCase(call.id)
                    updateFareTypeInPremiumCallEvent.post(waiting.isWaiting)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                // The call is no longer driving on the server: it is synced to its new state.
                Timber.w(e)
                syncCallEvent.post(Unit)
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /** Shows the premium fare guide, or the stop-over fare range of a call with a way point. */
    fun getAndShowFareGuide() {
        val call = call
        viewModelScope.launch {
            try {
                if (call.isPremiumCall()) {
                    showPremiumFareGuideEvent.post(getPremiumPropertiesUseCase().toReceive())
                } else if (call.hasWayPoint()) {
                    val fare = getWayPointFareUseCase(call.id)
                    showWayPointInfoEvent.post(WayPointFare(fare.distance, fare.minFare, fare.maxFare))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                showUnknownErrorToastEvent.post(Unit)
            }
        }
    }

    // --- report menu ---

    /** Opens the report menu; the 112 item is offered only while the emergency service is on. */
    fun getAndShowReport() {
        val call = call
        viewModelScope.launch {
            val serviceOn = try {
                val response = getPoliceTypeListUseCase(call.id)
                policeTypes = response.types.map { it.toReceive() }
                response.emergencyServiceOn
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                false
            }
            showReportDialogEvent.post(call to serviceOn)
        }
    }

    fun getAndShowPoliceType() {
        val call = call
        viewModelScope.launch {
            try {
                val types = getPoliceTypeListUseCase(call.id).types.map { it.toReceive() }
                policeTypes = types
                showPoliceTypeDialogEvent.post(types)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                showUnknownErrorToastEvent.post(Unit)
            }
        }
    }

    /** The 112 item: the report kinds already read are shown, otherwise they are read first. */
    fun show112(types: List<PoliceType>?) {
        if (types.isNullOrEmpty()) {
            getAndShowPoliceType()
        } else {
            showPoliceTypeDialogEvent.post(types)
        }
    }

    /** The server writes the 112 text for the kind of emergency; the screen opens a message with it. */
    fun getAndShow112Message(policeType: PoliceType) {
        val call = call
        addNewTiaraEvent(TiaraEvent("대리_운행중_신고하기_112", parameters = mapOf("type" to policeType.type)))
        viewModelScope.launch {
            try {
                // The server places the car itself from the driver's reports.
                sendMessageEvent.post(getEmergencyInfoUseCase(call.id, policeType.type, "").message)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                showUnknownErrorToastEvent.post(Unit)
            }
        }
    }

    /** Reports that the driver started driving without the user: the drive is stopped on the server. */
    fun reportDriver(call: WheelCall) {
        viewModelScope.launch {
            try {
                stopDrivingUseCase(call.id)
                goToWheelHomeWithToastEvent.post(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                showErrorDialogEvent.post(Unit)
            }
        }
    }

    /** The "report the driver" item: logged, and the customer center is called. */
    fun sendReportDriverEvent() {
        addNewTiaraEvent(TiaraEvent("대리_운행중_신고하기_기사신고"))
        phoneCallEvent.post(if (call.isPremiumCall()) AppConstants.PREMIUM_CALL_CENTER else AppConstants.CALL_CENTER)
    }

    // --- calling the driver ---

    /** A call to the driver first warns that the user's number is hidden, unless told not to. */
    fun onClickCallButton() {
        if (CallPrefs.showCallerIdRestrictionGuide) {
            showHideUserNumberEvent.post(Unit)
        } else {
            phoneCall()
        }
    }

    fun setNoShowAgainUserNumberWarn(noShowAgain: Boolean) {
        CallPrefs.showCallerIdRestrictionGuide = !noShowAgain
    }

    fun phoneCall() {
        val phone = call.driver?.phone
        if (phone.isNullOrEmpty()) {
            toastEvent.post(StringIds.wheel_error_common)
        } else {
            phoneCallEvent.post(phone)
        }
    }

    // --- biz reason ---

    /** Opens the use-reason dialog with the reason the call has now. */
    fun getAndShowBizReason() {
        showBizReasonDialogEvent.post(call.bizGroupInfo?.useCode)
    }

    fun updateBizReason(reason: String) {
        val call = call
        val groupId = call.bizGroupId ?: return
        if (reason.isEmpty()) return
        viewModelScope.launch {
            try {
                updateBizUseCodeUseCase(call.id, groupId, reason)
                call.bizGroupInfo?.useCode = reason
                syncCallEvent.post(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                showErrorDialogEvent.post(Unit)
            }
        }
    }

    // --- safe message and guide ---

    /** Shares the safe message (route and ride time) through the apps the user picks. */
    fun sendSafeMsg(context: Context, message: String) {
        addNewTiaraEvent(TiaraEvent("대리_운행중_안심메시지"))
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        context.startActivity(Intent.createChooser(send, null))
    }

    fun setReadGuideHomeToolTip(read: Boolean) {
        WheelPref.isReadGuideHomeToolTip = read
    }

    // --- payment ---

    /**
     * Changes the call's payment on the server: the method, the coupon and the T point use. The
     * option button is off while the change is on its way.
     */
    fun updatePaymentMethods(
        paymentMethod: PaymentMethod2?,
        couponId: String?,
        tPoint: PaymentSetupState.AppliedTPoint,
    ) {
        paymentMethod ?: return
        val call = call
        // The driver's cash method goes to the server as CASH, whatever its own type name is.
        val type = if (paymentMethod.type == PaymentMethodType2.EXTERN) "CASH" else paymentMethod.type.name.uppercase(Locale.ENGLISH)
        enableOptionEvent.post(false)
        viewModelScope.launch {
            try {
                val result = changePaymentMethodsUseCase(call.id, type, paymentMethod.id, couponId, tPoint.usePoint)
                updatePaymentMethodViewEvent.post(
                    UpdatePaymentMethodState(
                        paymentMethod = paymentMethod,
                        card = result.card,
                        coupon = result.coupon,
                        tPointState = tPoint.copy(usePoint = result.useTpoint ?: tPoint.usePoint),
                    )
                )
                syncCallEvent.post(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                handleChangeCardErrorEvent.post(e)
                updatePaymentMethodErrorEventRelay.accept(Unit)
            } catch (e: Exception) {
                Timber.w(e)
                showUnknownErrorToastEvent.post(Unit)
                updatePaymentMethodErrorEventRelay.accept(Unit)
            } finally {
                enableOptionEvent.post(true)
            }
        }
    }

    // --- analytics ---

    fun sendClickHomeEvent() {
        addNewTiaraEvent(TiaraEvent("대리_운행중_홈"))
    }

    fun sendClickReportEvent(index: Int) {
        addNewTiaraEvent(TiaraEvent("대리_운행중_신고하기", parameters = mapOf("index" to index)))
    }

    fun sendClickNotMeetDriverEvent(index: Int) {
        addNewTiaraEvent(TiaraEvent("대리_운행중_신고하기_기사못만남", parameters = mapOf("index" to index)))
    }

    private fun DomainPoliceType.toReceive() = PoliceType(type, value)

    private fun DomainPremiumProperty.toReceive() = PremiumProperty(
        waitingInfo?.let { PremiumWaitingInfo(it.free_min, it.additional_min, it.additional_fare) },
        cancelPenalty?.map { PremiumCancelPenalty(it.min, it.fare) },
        noshowPenalty?.let { PremiumNoShowPenalty(it.min, it.fare) },
        stopoverInfo?.let { PremiumStopoverInfo(it.default_fare, it.min_fare, it.max_fare) }
    )
}
