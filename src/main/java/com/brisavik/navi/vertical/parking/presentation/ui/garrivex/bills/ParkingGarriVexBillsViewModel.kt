/*
 * Drives a season-ticket bill payment screen. On creation it reads a token and a ref from the
 * passed Bundle, loads the bill through the use case into one UiState flow, and then asks the
 * app-wide payment delegate to prepare payment info for this screen type. postPayment reads the
 * device id and the selected payment method from the delegate, builds a request from the loaded
 * state, posts it, and reports the outcome as one-shot UiEvents. The progress indicator wraps both
 * coroutines, and the delegate's cached payment for the screen type is cleared when the ViewModel
 * is cleared.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills

import garrivex.analytics.GarriVexTracker
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.parking8.handleApi
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.payment6.PaymentScreen
import app.parking.garrivex.GarriVexBillsRequest
import app.resources7.ColorRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.garrivex.GarriVexBillsWithRetry

class ParkingGarriVexBillsViewModel(
    savedStateHandle: Bundle?,
    private val getGarriVexBillsUseCase: GarriVexBillsWithRetry,
) : ParkingBaseViewModel() {
    /**
     * This is null when the Bundle is null or the key is absent; then no bills are fetched and
     * UiState keeps its defaults.
     */
    private val token = savedStateHandle?.getString(KEY_SEASON_TICKET_BILL_TOKEN)
    /**
     * This is used only as the argument to page-view tracking after a successful fetch.
     */
    private val ref = savedStateHandle?.getString(KEY_SEASON_TICKET_BILL_REF)
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var isPaymentError: Boolean = false

    /**
     * With no replay, an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * This lets the UI push events without owning a coroutine, and it is the only way events not
     * emitted in this class reach the flow.
     */
    fun updateUiEvent(uiEvent: UiEvent) = viewModelScope.launch { _uiEvent.emit(uiEvent) }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below _uiState and token, which initialLoad reads.
     */
    init {
        initialLoad()
    }

    /**
     * The bills are fetched before the payment state is refreshed, in sequence, so the progress
     * indicator stays up until both finish.
     */
    private fun initialLoad() = viewModelScope.launch {
        showProgress()
        token?.let { fetchBills(it) }
        refreshPaymentState()
        hideProgress()
    }

    private suspend fun fetchBills(token: String) {
        // Both error branches pass an errorCode only when the failure is a ServerErrException; any
        // other failure passes null.
        getGarriVexBillsUseCase.getGarriVexBills(token = token).handleApi(
            onSuccess = {
                _uiState.value = _uiState.value.copy(
                    parkingLotId = it.parkingLotId,
                    parkingLotName = it.parkingLotName,
                    garriVexToken = it.token,
                    plateNumber = it.plateNumber,
                    startedAt = it.startedAt,
                    expiredAt = it.expiredAt,
                    paymentExpiredAt = it.paymentExpiredAt,
                    parkingLotPhone = it.parkingLotPhone,
                    userName = it.userName,
                    userPhone = it.userPhone,
                    paymentPrice = it.paymentPrice,
                )
                GarriVexTracker.sendPageViewParkingGarriVexPayment(ref)
            },
            onApiError = {
                showApiErrorByErrorCode(it.message, errorCode = (it as? VerticalApiException.ServerErrException)?.errorCode)
                true
            },
            onError = {
                showApiErrorByErrorCode(it.message, errorCode = (it as? VerticalApiException.ServerErrException)?.errorCode)
                true
            },
        )
    }

    private suspend fun refreshPaymentState() {
        // The same paymentScreenType from state keys this call, the payment method lookups in
        // postPayment and the cache clearing in onCleared.
        with(AppRuntime.delegate.payment) {
            fetchInitialPaymentInfo(
                verticalCode = "PARKING",
                payType = "PARKING_FARE",
                screenType = _uiState.value.paymentScreenType,
            )
        }
        // Calling emit on a MutableStateFlow sets its value; only isPaymentError is copied into
        // the state here.
        _uiState.emit(_uiState.value.copy(isPaymentError = isPaymentError))
    }


    override fun onCleared() {
        super.onCleared()
        AppRuntime.delegate.payment.clearCachedPayment(_uiState.value.paymentScreenType)
    }

    /**
     * Each guard hides progress before it returns, so a missing device id or payment method does
     * not leave the indicator showing.
     */
    fun postPayment() = viewModelScope.launch {
        showProgress()
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid()
        if (deviceUuid == null) {
            hideProgress()
            return@launch
        }
        val autopayCardKey = AppRuntime.delegate.payment.getSelectedPaymentMethodId(_uiState.value.paymentScreenType)
        if (autopayCardKey == null) {
            hideProgress()
            return@launch
        }

        val paymentMethodType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(_uiState.value.paymentScreenType)
        if (paymentMethodType == null) {
            hideProgress()
            return@launch
        }

        // The token and lot id come from the loaded state, so if the fetch failed they are still
        // the UiState defaults.
        val postBody = GarriVexBillsRequest(
            garriVexToken = uiState.value.garriVexToken,
            parkingLotId = uiState.value.parkingLotId,
            paymentMethodType = paymentMethodType,
            autopayCardKey = autopayCardKey,
            deviceUuid = deviceUuid,
        )

        // On success, the toast is emitted before Finish, so the message is sent before the screen
        // is asked to close.
        getGarriVexBillsUseCase.postGarriVexBills(postBody).handleApi(
            onSuccess = {
                _uiEvent.emit(UiEvent.ShowToast(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_success_msg))
                _uiEvent.emit(UiEvent.Finish)
            },
            onApiError = {
                _uiEvent.emit(
                    UiEvent.ShowToast(
                        NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_failure_msg,
                        ColorRes.alert_red,
                    )
                )
                true
            },
            onError = {
                _uiEvent.emit(
                    UiEvent.ShowToast(
                        NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_failure_msg,
                        ColorRes.alert_red,
                    )
                )
                true
            },
        )
        // This line is reached after either the success or the error handler completes.
        hideProgress()
    }

    companion object {
        const val KEY_SEASON_TICKET_BILL_TOKEN = "key_season_ticket_bill_token"
        const val KEY_SEASON_TICKET_BILL_REF = "key_season_ticket_bill_ref"
    }

    sealed class UiEvent {
        /**
         * bgColorRes stays null for the success toast; failure toasts pass alert_red.
         */
        data class ShowToast(
            val msgRes: Int,
            val bgColorRes: Int? = null
        ) : UiEvent()
        data object OnClickPayment : UiEvent()
        data object ShowPaymentPopup : UiEvent()
        data class OnClickParkingLotPhone(val phoneNumber: String) : UiEvent()
        data object Finish : UiEvent()
    }

    /**
     * Every field keeps its default until fetchBills succeeds, except isPaymentError, which
     * refreshPaymentState copies in.
     */
    data class UiState(
        val isPaymentError: Boolean = false,
        val parkingLotId: Int = 0,
        val parkingLotName: String? = null,
        val garriVexToken: String = "",
        val plateNumber: String? = null,
        val startedAt: String? = null,
        val expiredAt: String? = null,
        val paymentExpiredAt: String? = null,
        val parkingLotPhone: String? = null,
        val userName: String? = null,
        val userPhone: String? = null,
        val paymentPrice: Int? = null,
        val paymentScreenType: PaymentScreen.ParkingSeasonBill = PaymentScreen.ParkingSeasonBill(),
    )
}
