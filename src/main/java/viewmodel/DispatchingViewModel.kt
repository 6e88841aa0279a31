package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.model.BookingData
import app.booking2.BookingCleanup
import app.booking2.CancelBookingUseCase
import app.booking2.GetBookingUseCase
import app.model.toCanceled
import app.push.usecase.PushEventHandler
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Canceled
import com.kakao.splyt.domain.model.CanceledBy
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.domain.model.toStatus
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the older splyt dispatching screen for the booking in progress ([ActiveBooking]): the
 * booking, its status and cancellation, the progress flag and the commands of its buttons.
 */
class DispatchingViewModel(
    private val activeBooking: ActiveBooking,
    private val getBookingUseCase: GetBookingUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val bookingCleanup: BookingCleanup,
    private val pushEventHandler: PushEventHandler
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _navigationClickCommand = MutableLiveData<Unit>()
    val navigationClickCommand: LiveData<Unit> = _navigationClickCommand

    private val _showCancelDialogCommand = MutableLiveData<Unit>()
    val showCancelDialogCommand: LiveData<Unit> = _showCancelDialogCommand

    private val _bookingLiveData = MutableLiveData<BookingData>()
    val bookingLiveData: LiveData<BookingData> = _bookingLiveData

    private val _statusLiveData = MutableLiveData<Status>()
    val statusLiveData: LiveData<Status> = _statusLiveData

    private val _canceledLiveData = MutableLiveData<Canceled?>()
    val canceledLiveData: LiveData<Canceled?> = _canceledLiveData

    private val _cancelDoneCommand = MutableLiveData<Unit>()
    val cancelDoneCommand: LiveData<Unit> = _cancelDoneCommand

    private val _cancelRequestFailedCommand = MutableLiveData<Unit>()
    val cancelRequestFailedCommand: LiveData<Unit> = _cancelRequestFailedCommand

    init {
        // Every push about the booking fetches its status again, so a change while the screen is
        // shown also moves it on.
        viewModelScope.launch {
            pushEventHandler().collect {
                getBookingStatus()
            }
        }
    }

    fun onNavigationClick() {
        _navigationClickCommand.value = Unit
    }

    fun onCancelClick() {
        _showCancelDialogCommand.value = Unit
    }

    /**
     * Loads the booking in progress. The cancellation is set before the status, so an observer of
     * the status reads the cancellation of the same load. Without a booking in progress nothing is
     * loaded.
     */
    fun getBookingStatus() {
        val bookingSrl = activeBooking.bookingId ?: return
        viewModelScope.launch {
            try {
                val booking = getBookingUseCase(bookingSrl)
                _bookingLiveData.value = booking
                _canceledLiveData.value = booking.bookingTransaction?.toCanceled()?.let { canceled ->
                    Canceled(
                        canceledBy = CanceledBy.valueOf(canceled.canceledBy.name),
                        prevStatus = canceled.prevStatus.value.toStatus(),
                        status = canceled.status.value.toStatus(),
                        createdAt = canceled.createdAt,
                        reason = canceled.reason,
                        billingError = null
                    )
                }
                _statusLiveData.value = booking.status.value.toStatus()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Cancels the booking in progress and clears it; a failure only reports
     * [cancelRequestFailedCommand].
     */
    fun cancelBooking() {
        val bookingSrl = activeBooking.bookingId ?: return
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                cancelBookingUseCase(bookingSrl)
                finishCurrentBooking()
                _cancelDoneCommand.value = Unit
            } catch (e: Exception) {
                Timber.e(e)
                _cancelRequestFailedCommand.value = Unit
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * Clears the booking in progress, so the next screen starts without one.
     */
    fun finishCurrentBooking() {
        val bookingSrl = activeBooking.bookingId ?: return
        bookingCleanup(bookingSrl)
        activeBooking.bookingId = null
    }
}
