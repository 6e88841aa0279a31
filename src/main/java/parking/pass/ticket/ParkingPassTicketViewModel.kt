/*
 * Drives a screen that offers parking tickets after a car has entered a lot. initialize loads the
 * user's passes and checks whether any of them matches the item's car. It then trims the ticket
 * list, publishes a Success state and sends a page-view analytics event. If the load fails, the
 * base class error display is shown with finish requested. changePassToTicket sends a conversion
 * request and, on success, emits a one-shot event that moves to the composite booking screen.
 */
package parking.pass.ticket

import androidx.lifecycle.viewModelScope
import app.parking3.ParkingManager
import app.parking8.handleApi
import app.garrivex.ChangePassToTicketUseCase
import app.garrivex.PassUserInfoUseCase
import java.time.temporal.ChronoUnit
import java.time.ZonedDateTime
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import parking.ParkingTicketAfterEnteringItem
import parking.analytics.AfterEnteringAnalytics
import ticket.ChangePassToTicketRequest

class ParkingPassTicketViewModel(
    private val getPassUserInfoUseCase: PassUserInfoUseCase,
    private val changePassToTicketUseCase: ChangePassToTicketUseCase,
) : ParkingBaseViewModel() {

    /**
     * Starts as Loading, and initialize replaces it with Success once the passes load.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector takes it.
     */
    private val mutableUiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent = mutableUiEvent.asSharedFlow()

    fun initialize(item: ParkingTicketAfterEnteringItem) = viewModelScope.launch {
        showProgress()

        // The match converts each pass carId to Long before comparing, so an empty pass list gives
        // false.
        getPassUserInfoUseCase().handleApi(onSuccess = { passes ->
            val isMatchedCar = passes.any { pass ->
                pass.carId.toLong() == item.carId
            }
            val tickets = item.availableParkingTickets.take(MAX_AVAILABLE_PARKING_TICKET)

            mutableUiState.value = UiState.Success(item = item.copy(availableParkingTickets = tickets), isMatchedCar)

            AfterEnteringAnalytics.sendPageViewParkingAfterEntering(item.parkingLotId, isMatchedCar, tickets.size)
        }, onApiError = {
            showApiErrorByErrorCode(null, isNeedFinish = true, errorCode = null)
            true
        }, onError = {
            showApiErrorByErrorCode(null, isNeedFinish = true, errorCode = null)
            true
        })

        hideProgress()
    }

    /**
     * Returns true only when the first option's visit dates hold today, where today is midnight in
     * the system zone and isEqual compares instants; a null anywhere in the chain or no options
     * gives false through == true.
     */
    suspend fun isAvailableParkingTicketToday(packageId: String, verticalCode: String): Boolean {
        val availableDates = ParkingManager.delegate.getPackageOptions(
            packageId = packageId, verticalCode = verticalCode
        )?.options?.firstOrNull()?.optionItems?.visitDate?.availableDates
        val today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        return availableDates?.any { date ->
            date.isEqual(today)
        } == true
    }

    fun changePassToTicket(pickId: String, request: ChangePassToTicketRequest) =
        viewModelScope.launch {
            showProgress()

            changePassToTicketUseCase(pickId, request).handleApi(
                onSuccess = { updateUiEvent(UiEvent.MoveToCompositeBookingScreen(pickId)) },
                onApiError = { err ->
                    showApiErrorByErrorCode(err.message, errorCode = (err as? VerticalApiException.ServerErrException)?.errorCode)
                    true
                },
                onError = { err ->
                    showApiErrorByErrorCode(err.message, errorCode = (err as? VerticalApiException.ServerErrException)?.errorCode)
                    true
                }
            )

            hideProgress()
        }

    /**
     * Launching in viewModelScope lets non-suspending callers emit, and the call returns the Job.
     */
    fun updateUiEvent(event: UiEvent) = viewModelScope.launch {
        mutableUiEvent.emit(event)
    }

    sealed class UiState {
        data object Loading : UiState()

        data object Failure : UiState()

        /**
         * isRegisteredParkingPass carries the car match computed in initialize.
         */
        data class Success(val item: ParkingTicketAfterEnteringItem, val isRegisteredParkingPass: Boolean) : UiState()
    }

    sealed class UiEvent {
        data object OnClickClose : UiEvent()

        data class OnClickTicket(val product: ParkingTicketAfterEnteringItem.Product) : UiEvent()
        data class MoveToCompositeBookingScreen(val bookingId: String) : UiEvent()
    }

    companion object {
        /**
         * Caps both the tickets shown and the count reported to analytics.
         */
        private const val MAX_AVAILABLE_PARKING_TICKET = 3
    }
}
