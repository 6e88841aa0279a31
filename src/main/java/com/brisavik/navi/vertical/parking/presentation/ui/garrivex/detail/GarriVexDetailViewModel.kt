/*
 * Backs a parking ticket detail screen. It loads one ticket by its token, keeps the screen's data
 * in a state flow and sends one-off screen events through a shared flow. Screen actions each
 * launch in viewModelScope and hand their work to a helper object built with this view model,
 * which reads and writes the internal flows. fetchInitData is the entry point. onCleared drops the
 * cached payment data keyed by the same screen type that initPayment fills.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import parking.pick.ParkingLogger
import app.di18.toDateFormatString

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.parking8.handleApi
import app.payment6.PaymentScreen
import app.resource.DateUtils.toDateFormatString
import app.runtime.AppRuntime
import app.garrivex.GarriVexUseCase
import app.vertical.car.VerticalCarInfo
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nav.destination.NavDestination
import parking7.GarriVex
import product.detail2.CancelResultType

class GarriVexDetailViewModel(
    internal val garriVexUseCase: GarriVexUseCase
) : ParkingBaseViewModel() {
    /**
     * Passed as the service argument when the initial payment info is fetched.
     */
    private val serviceName = "PARKING"

    sealed class UiEvent {
        object Close : UiEvent()
        data class Finish(val fromPage: NavDestination?) : UiEvent()
        object Retry : UiEvent()
        object NavigateBack : UiEvent()
        object Dismiss : UiEvent()
        data class MoveToPoiDetail(val parkingLotId: Int) : UiEvent()
        data class ShowMoreDialog(val isRegularType: Boolean, val ticketState: GarriVex.TicketState) : UiEvent()
        data class ShowToast(val type: CancelResultType, val isFinish: Boolean) : UiEvent()
    }

    /**
     * Defaults stay until a load fills them. The UNKNOWN state makes both flags below false, and
     * remainingDays stays -1.
     */
    data class UiState(
        val carId: Int = 0,
        val licenseNumber: String? = null,
        val isChange: Boolean = false,
        val changeCount: Int = 0,
        val token: String = "",
        val productName: String? = null,
        val parkingLotId: Int = 0,
        val parkingLotName: String? = null,
        val startedAt: String = "",
        val expiredAt: String = "",
        val subscriptionDueAt: String? = null,
        val subscriptionPrice: Int? = null,
        val state: GarriVex.TicketState = GarriVex.TicketState.UNKNOWN,
        val isRegularType: Boolean = false,
        val remainingDays: Int = -1,
        val paymentType: GarriVex.PaymentType = GarriVex.PaymentType.UNKNOWN,
        val price: Int = 0,
        val paymentInfo: GarriVex.PaymentInfo? = null,
        val productPrice: Long = 0,
        val paymentScreenType: PaymentScreen.ParkingSeasonDetail = PaymentScreen.ParkingSeasonDetail()
    ) {
        fun getPeriodOfUse(context: Context): String {
            val startDate = startedAt.toDateFormatString(context)
            val expireDate = expiredAt.toDateFormatString(context)

            // Only two empty dates give "". If just the expiry formats to empty, the result is the
            // start followed by " - " and nothing after it.
            return if (startDate.isEmpty() && expireDate.isEmpty()) {
                ""
            } else {
                "$startDate - $expireDate"
            }
        }

        /**
         * True for a ticket that is waiting or running; every other state, UNKNOWN included, gives
         * false.
         */
        val isAvailableGarriVex: Boolean
            get() = state == GarriVex.TicketState.ON_STANDBY || state == GarriVex.TicketState.IN_USE

        val isShowPurchaseBtn: Boolean
            get() = paymentType == GarriVex.PaymentType.SINGLE && state == GarriVex.TicketState.IN_USE

    }

    /**
     * Internal so the helper objects given this view model can update it; screens read only the
     * read-only views.
     */
    internal val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Built with no replay and no buffer, so emit waits for collectors, and an event emitted while
     * nothing collects is lost.
     */
    internal val mutableUiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = mutableUiEvent.asSharedFlow()

    var fromPage: NavDestination? = null

    fun fetchInitData(token: String, ref: String?) = viewModelScope.launch {
        showProgress()

        loadGarriVex(token)

        // Runs only after loadGarriVex returns, so the progress indicator covers the whole load.
        hideProgress()

        // A null ref also takes this branch. startedAt is read after the load, so it is still the
        // empty default if nothing filled it.
        if (ref != String.VALUE_Y) {
            startParkingSearchPoint(uiState.value.startedAt)
        }
    }

    /** The ticket's start is where the parking search of its lot starts from (logged for the page). */
    private fun startParkingSearchPoint(startedAt: String) {
        ParkingLogger.d("GarriVexDetailViewModel parking search point startedAt:$startedAt")
    }

    internal suspend fun loadGarriVex(token: String) {
        // A successful result goes to GarriVexStateLoader. Both failure handlers emit Retry, so
        // the screen can offer to load again.
        garriVexUseCase.getGarriVex(token).handleApi(
            GarriVexStateLoader(this),
            { _ -> updateUiEvent(UiEvent.Retry); true },
            { _ -> updateUiEvent(UiEvent.Retry); true }
        )
    }

    internal suspend fun initPayment(garriVex: GarriVex) {
        AppRuntime.delegate.payment.fetchInitialPaymentInfo(
            serviceName,
            garriVex.autopayCardKey,
            emptyList(),
            null,
            false,
            false,
            false,
            null,
            uiState.value.paymentScreenType.copy(
                displayName = garriVex.paymentMethod?.displayName,
                imageUrl = garriVex.paymentMethod?.imageUrl
            )
        )
    }

    /**
     * Sends the payment method chosen in the payment popup (read after the PIN check); on success
     * the ticket is reloaded.
     */
    fun updatePayment() = viewModelScope.launch {
        // The payment popup and the PIN check have run; the method chosen there is sent.
        PaymentMethodUpdater(this@GarriVexDetailViewModel).invoke(this)
    }

    fun updateCarInfo(carId: Int, licenseNumber: String) = viewModelScope.launch {
        // carId is handed over as numberChange, and this view model fills both the base and
        // viewModel roles.
        LicenseNumberUpdater(
            base = this@GarriVexDetailViewModel,
            viewModel = this@GarriVexDetailViewModel,
            numberChange = carId,
            licenseNumber = licenseNumber
        ).invoke(this)
    }

    suspend fun getUserCarList(): List<VerticalCarInfo> {
        val carInfoList = AppRuntime.delegate.carInfo.getCarInfoList()

        // The check applies only from the second lookup on, once the list has grown since the
        // previous one.
        if (lastCarCount != -1 && lastCarCount < carInfoList.size) {
            carInfoList.last().isCarNumberExist
        }

        lastCarCount = carInfoList.size
        // For example, three cars with one lacking a number return two entries, and the count kept
        // becomes 3.
        return carInfoList.filter { it.isCarNumberExist }
    }

    // Size of the car list at the previous lookup, -1 before the first one
    private var lastCarCount = -1

    /**
     * Launches the emit so callers need not suspend, even while the shared flow waits for
     * collectors.
     */
    fun updateUiEvent(uiEvent: UiEvent) = viewModelScope.launch {
        mutableUiEvent.emit(uiEvent)
    }

    /**
     * Cancels the ticket's payment (confirmed on the more dialog).
     */
    fun cancelPayment() = viewModelScope.launch {
        // The same view model is passed in both roles, so the helper works on this screen's flows.
        CancelGarriVexCoroutine(
            baseViewModel = this@GarriVexDetailViewModel,
            detailViewModel = this@GarriVexDetailViewModel
        ).invoke(this)
    }

    fun cancelSubscription() = viewModelScope.launch {
        CancelSubscriptionCoroutine(
            baseViewModel = this@GarriVexDetailViewModel,
            detailViewModel = this@GarriVexDetailViewModel
        ).invoke(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Uses the screen type held in state at clear time, including any name and image set by
        // initPayment.
        AppRuntime.delegate.payment.clearCachedPayment(uiState.value.paymentScreenType)
    }
}

/** The ref value a page opened from the app's own link carries ("Y"). */
private val String.Companion.VALUE_Y: String get() = "Y"
