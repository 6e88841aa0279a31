package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking2.BookingCleanup
import app.booking2.CancelBookingUseCase
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import app.model.CancelReason2
import app.util5.formatFare
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.domain.model.CancelReason
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.domain.model.toStatus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import servicedata.ServicePolicyLoader
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * The older ride-abroad cancel confirmation: loads the cancel reasons and fees of the active
 * booking, follows its status, and cancels it with the chosen or typed reason.
 */
class CancelConfirmViewModel(
    private val activeBooking: ActiveBooking,
    observeBookingStatus: ObserveBookingStatus,
    private val getPolicy: ServicePolicyLoader,
    private val getBooking: GetBookingUseCase,
    private val cancelBookingUseCase: CancelBookingUseCase,
    private val bookingCleanup: BookingCleanup,
) : ViewModel() {

    private val _loadingCommand = MutableLiveData<Boolean>()
    val loadingCommand: LiveData<Boolean> = _loadingCommand

    private val _statusLiveData = MutableLiveData<Status>()
    val statusLiveData: LiveData<Status> = _statusLiveData

    private val _showCancelReasonCommand = MutableLiveData<Unit>()
    val showCancelReasonCommand: LiveData<Unit> = _showCancelReasonCommand

    /** The selectable reasons, in the policy's sort order, without those of unknown type. */
    private val _cancelReason = MutableLiveData<List<CancelReason>>()
    val cancelReason: LiveData<List<CancelReason>> = _cancelReason

    private val _scrollToBottomCommand = MutableLiveData<Unit>()
    val scrollToBottomCommand: LiveData<Unit> = _scrollToBottomCommand

    private val _closeCommand = MutableLiveData<Unit>()
    val closeCommand: LiveData<Unit> = _closeCommand

    private val _cancelDoneCommand = MutableLiveData<Unit>()
    val cancelDoneCommand: LiveData<Unit> = _cancelDoneCommand

    /** The fee the rider pays if cancelling now, formatted in the booking's currency. */
    private val _consumerFareLiveData = MutableLiveData<String>()
    val consumerFareLiveData: LiveData<String> = _consumerFareLiveData

    /** The fee the partner charges, formatted in the booking's currency. */
    private val _providerFareLiveData = MutableLiveData<String>()
    val providerFareLiveData: LiveData<String> = _providerFareLiveData

    /** The kind and title of the reason picked in the selector. */
    val cancelReasonLiveData = MutableLiveData<Pair<CancelReason.Type, String>>()

    /** The id of the picked reason; null until one is picked. */
    var reasonId: Long? = null

    init {
        observeBookingStatus()
            .onEach { _statusLiveData.value = it.value.toStatus() }
            .launchIn(viewModelScope)
        loadCancelInfo()
    }

    fun onCloseClick() {
        _closeCommand.value = Unit
    }

    fun onReasonSelectClick() {
        _showCancelReasonCommand.value = Unit
    }

    /** A typed reason needs the input field in view above the keyboard. */
    fun onReasonInputClick() {
        if (cancelReasonLiveData.value?.first == CancelReason.Type.TYPING) {
            _scrollToBottomCommand.value = Unit
        }
    }

    /**
     * Cancels the active booking with the picked reason; a typed reason sends [typedReason]
     * instead of the reason's title.
     */
    fun cancelBooking(typedReason: String?) {
        val bookingId = activeBooking.bookingId ?: return
        val (type, title) = cancelReasonLiveData.value ?: (null to null)
        val reason = if (type == CancelReason.Type.TYPING) typedReason else title
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                cancelBookingUseCase(bookingId, reasonId, reason)
                bookingCleanup(bookingId)
                activeBooking.bookingId = null
                _cancelDoneCommand.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    private fun loadCancelInfo() {
        val bookingId = activeBooking.bookingId ?: return
        viewModelScope.launch {
            _loadingCommand.value = true
            try {
                getPolicy()?.let { servicePolicy ->
                    _cancelReason.value = servicePolicy.policy.cancelReason
                        .filter { it.reasonType != CancelReason2.CancelReasonType.UNKNOWN }
                        .sortedBy { it.sortOrder }
                        .map { it.toCancelReason() }
                }
                val booking = getBooking(bookingId)
                val currency = booking.paymentInfo?.currency
                val cancelFee = booking.cancellationFee
                if (currency != null && cancelFee != null) {
                    _consumerFareLiveData.value = cancelFee.consumerFare.formatFare(currency)
                    _providerFareLiveData.value = cancelFee.providerFare.formatFare(currency)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                _loadingCommand.value = false
            }
        }
    }

    private fun CancelReason2.toCancelReason() = CancelReason(
        reasonId = reasonId,
        sortOrder = sortOrder,
        title = title,
        reasonType = when (reasonType) {
            CancelReason2.CancelReasonType.SELECT -> CancelReason.Type.SELECT
            CancelReason2.CancelReasonType.TYPING -> CancelReason.Type.TYPING
            CancelReason2.CancelReasonType.UNKNOWN -> CancelReason.Type.UNKNOWN
        }
    )
}
