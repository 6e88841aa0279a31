package cancellation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.model.BookingTransaction
import app.booking2.BookingCleanup
import app.booking2.GetBookingUseCase
import app.util5.formatFare
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.Canceled
import com.kakao.splyt.domain.model.booking.ResEventNoti
import com.kakao.splyt.domain.model.toCanceled
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import app.booking.model.ResEventNoti as BookingEventNoti
import com.kakao.splyt.domain.model.booking.BookingTransaction as CanceledTransaction

/**
 * The older ride-abroad screen of a booking that ended without a ride: who canceled it or why it
 * stopped, the no-show fee, and the way on (a new booking through the products, or the main
 * screen). The screen fills in the title, content and button text it shows.
 */
class CanceledViewModel(
    private val activeBooking: ActiveBooking,
    private val getBooking: GetBookingUseCase,
    private val bookingCleanup: BookingCleanup,
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _canceledLiveData = MutableLiveData<Canceled>()
    val canceledLiveData: LiveData<Canceled> = _canceledLiveData

    private val _unexpectedLiveData = MutableLiveData<ResEventNoti.UnexpectedReason>()
    val unexpectedLiveData: LiveData<ResEventNoti.UnexpectedReason> = _unexpectedLiveData

    /** Both shares of the no-show fare, in the booking's currency; unset without a no-show fare. */
    private val _cancelFeeLiveData = MutableLiveData<String>()
    val cancelFeeLiveData: LiveData<String> = _cancelFeeLiveData

    val titleLiveData = MutableLiveData<CharSequence>()
    val contentLiveData = MutableLiveData<CharSequence>()
    val buttonTextLiveData = MutableLiveData<String>()

    private val _inqueryCommand = MutableLiveData<Unit>()
    val inqueryCommand: LiveData<Unit> = _inqueryCommand

    private val _confirmCommand = MutableLiveData<Unit>()
    val confirmCommand: LiveData<Unit> = _confirmCommand

    private val _claimCommand = MutableLiveData<Unit>()
    val claimCommand: LiveData<Unit> = _claimCommand

    private val _gotoCatalogActivityCommand = MutableLiveData<Unit>()
    val gotoCatalogActivityCommand: LiveData<Unit> = _gotoCatalogActivityCommand

    private val _gotoSplytMainCommand = MutableLiveData<Unit>()
    val gotoSplytMainCommand: LiveData<Unit> = _gotoSplytMainCommand

    init {
        loadBooking()
    }

    fun onInquiryClick() {
        _inqueryCommand.value = Unit
    }

    fun onConfirmClick() {
        _confirmCommand.value = Unit
    }

    fun onClaimClick() {
        _claimCommand.value = Unit
    }

    /**
     * Closes the ended booking and books again through the products; the booking id stays so the
     * products screen can start from it.
     */
    fun retryBooking() {
        activeBooking.bookingId?.let { bookingCleanup(it) }
        _gotoCatalogActivityCommand.value = Unit
    }

    /** Closes the ended booking and goes back to the main screen. */
    fun cancelBooking() {
        activeBooking.bookingId?.let { bookingCleanup(it) }
        activeBooking.bookingId = null
        _gotoSplytMainCommand.value = Unit
    }

    private fun loadBooking() {
        val bookingId = activeBooking.bookingId ?: return
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                val booking = getBooking(bookingId)
                booking.noshowFare?.let { fare ->
                    booking.paymentInfo?.currency?.let { currency ->
                        _cancelFeeLiveData.value = (fare.consumerFare + fare.providerFare).formatFare(currency)
                    }
                }
                booking.bookingTransaction?.let { _canceledLiveData.value = it.asCanceled() }
                booking.resEventNoti?.let { _unexpectedLiveData.value = it.event.toUnexpectedReason() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    /**
     * The booking data carries no payment method type with its billing error, so the billing
     * error stays unset; the screen reads only who canceled.
     */
    private fun BookingTransaction.asCanceled(): Canceled =
        CanceledTransaction(status, prevStatus, who, changerSrl, memo, createdAt).toCanceled()

    private fun BookingEventNoti.EventType.toUnexpectedReason() = when (this) {
        BookingEventNoti.EventType.CUSTOMER_NOSHOW -> ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW
        BookingEventNoti.EventType.DRIVER_REASSIGNED -> ResEventNoti.UnexpectedReason.DRIVER_REASSIGNED
        BookingEventNoti.EventType.UNKNOWN -> ResEventNoti.UnexpectedReason.UNKNOWN
    }
}
