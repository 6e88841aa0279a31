/*
 * Loads the failed booking once, when the view model is created, and exposes it together with
 * one-shot commands as LiveData for the screen to observe. Retry and cancel clicks only emit
 * commands. The actual server cancel happens in cancelBooking, which also clears the shared
 * activeBooking id on success. loadingCommand is set true around each request and always reset in
 * a finally block.
 */
package failviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.model.BookingData
import app.booking2.CancelBookingUseCase
import app.booking2.GetBookingUseCase
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Point
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * The ride-abroad booking that found no car: its details, a retry through the products again, or
 * a cancel (after the rider confirms) that ends at the ride-abroad main screen.
 */
class FailViewModel(
    private val activeBooking: ActiveBooking,
    private val getBooking: GetBookingUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase
) : ViewModel() {

    /**
     * True while a load or a cancel is in flight. Each coroutine sets it back to false in its
     * finally block, so an error cannot leave the spinner showing.
     */
    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _showCancelDialogCommand = MutableLiveData<Unit>()
    val showCancelDialogCommand: LiveData<Unit> = _showCancelDialogCommand

    /**
     * Retry only signals the screen to navigate. This view model makes no server call for it.
     */
    private val _gotoCatalogActivityCommand = MutableLiveData<Unit>()
    val gotoCatalogActivityCommand: LiveData<Unit> = _gotoCatalogActivityCommand

    private val _gotoSplytMainCommand = MutableLiveData<Unit>()
    val gotoSplytMainCommand: LiveData<Unit> = _gotoSplytMainCommand

    private val _bookingLiveData = MutableLiveData<BookingData>()
    val bookingLiveData: LiveData<BookingData> = _bookingLiveData

    /** The failed booking's pickup, where the main screen starts again after a cancel. */
    private val _originLiveData = MutableLiveData<Point>()
    val originLiveData: LiveData<Point> = _originLiveData

    /**
     * The booking is requested once per view-model instance. Nothing in this class loads it again
     * later.
     */
    init {
        loadBooking()
    }

    fun onRetryClick() {
        _gotoCatalogActivityCommand.value = Unit
    }

    fun onCancelClick() {
        _showCancelDialogCommand.value = Unit
    }

    /** Cancels the failed booking; the main screen opens whether or not the server took it. */
    fun cancelBooking() {
        // The id is read before the coroutine starts. A null id skips the server call but still
        // ends at the main screen.
        val bookingId = activeBooking.bookingId
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                if (bookingId != null) cancelBookingUseCase(bookingId)
                // Reached only when the cancel call returned without throwing, so a failed cancel
                // leaves the id in activeBooking.
                activeBooking.bookingId = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
            // This line sits after the try block, so only coroutine cancellation skips it. A
            // logged failure still navigates.
            _gotoSplytMainCommand.value = Unit
        }
    }

    private fun loadBooking() {
        // With no active booking id nothing is launched: loadingCommand is never set, and the
        // booking and origin LiveData stay empty.
        val bookingId = activeBooking.bookingId ?: return
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val booking = getBooking(bookingId)
                _bookingLiveData.value = booking
                // The origin point is built from the booking's pickup latitude and longitude.
                _originLiveData.value = Point(booking.pickup.latitude, booking.pickup.longitude)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On failure the error is only logged, so bookingLiveData and originLiveData keep
                // no value.
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }
}
