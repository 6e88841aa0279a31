/*
 * Drives the screen shown after a car booking is made, holding one Mavericks state that starts
 * from the state handed to the factory. Most actions read a state snapshot with withState, return
 * early if their own Async field is already Loading, and then run one suspending use case through
 * execute, which writes Loading and then Success or Fail into that field. The booking id in state
 * keys nearly every request. At construction it loads the payment record and starts collecting
 * booking updates from the connection stream. The three cancel-info actions share one guard, so
 * only one of them runs at a time.
 */
package postbooking

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.AcceptChangedCarUseCase
import app.rentcar.usecase.BookingUseCase
import app.rentcar.usecase.CancelBookingUseCase
import app.rentcar.usecase.CancelInfoByCompanyChangedCarUseCase
import app.rentcar.usecase.CancelInfoUseCase
import app.rentcar.usecase.CancelPolicyUrlUseCase
import app.rentcar.usecase.ChangedCarInfoUseCase
import app.rentcar.usecase.DeliveryLocationUseCase
import app.rentcar.usecase.InsuranceUrlUseCase
import app.rentcar.usecase.ManualUrlUseCase
import app.rentcar.usecase.ObserveBookingConnectionUseCase
import app.rentcar.usecase.RecordUseCase
import app.rentcar.usecase.RequestChangeCarUseCase
import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.rental.domain.entity.Record
import com.kakao.rentcar.rental.presentation.postbooking.info.PostBookingMainState
import kotlinx.coroutines.launch
import usecase2.ConnectUseCase
import usecase2.DisconnectUseCase

/**
 * Takes its starting state plus one use case per backend action; the companion factory supplies
 * all of them from Koin.
 */
class PostBookingMainViewModel(
    initialPostBookingMainState: PostBookingMainState,
    private val getBooking: BookingUseCase,
    private val listenBookingFromConnectionMessage: ObserveBookingConnectionUseCase,
    private val getCancelInfo: CancelInfoUseCase,
    private val getCancelInfoByChangedCar: CancelInfoByCompanyChangedCarUseCase,
    private val getCancelPolicyUrl: CancelPolicyUrlUseCase,
    private val cancelBooking: CancelBookingUseCase,
    private val getDeliveryLocation: DeliveryLocationUseCase,
    private val getChangedCarInfo: ChangedCarInfoUseCase,
    private val acceptChangedCar: AcceptChangedCarUseCase,
    private val requestChangeCar: RequestChangeCarUseCase,
    private val getInsuranceUrlUseCase: InsuranceUrlUseCase,
    private val getManualUrlUseCase: ManualUrlUseCase,
    private val getRecord: RecordUseCase,
    private val connectTConnectionUseCase: ConnectUseCase,
    private val disconnectTConnectionUseCase: DisconnectUseCase
) : BaseViewModel<PostBookingMainState>(initialState = initialPostBookingMainState) {

    /**
     * fetchPayment runs before the stream starts, and both read the booking id present when the
     * view model is created, so the stream stays keyed to that id.
     */
    init {
        fetchPayment()
        // Keep the booking in sync with updates pushed over the connection
        withState { state ->
            viewModelScope.launch {
                // Each emission is a pair of connection state and booking, and all three fields
                // are written in one setState so bookingAsync and booking never disagree;
                // collection lasts until viewModelScope is cancelled.
                listenBookingFromConnectionMessage(state.booking.id).collect { (connectionState, booking) ->
                    setState { copy(connectionMessageAsync = Success(connectionState), bookingAsync = Success(booking), booking = booking) }
                }
            }
        }
    }

    fun acceptChangedCar() = withState { state ->
        if (state.acceptChangedCarAsync is Loading) return@withState
        suspend { acceptChangedCar(bookingId = state.booking.id) }.execute {
            copy(acceptChangedCarAsync = it)
        }
    }

    fun cancelBooking(cancelFee: CancelInfo.CancelFee, cancelReason: CancelInfo.CancelReason) = withState { state ->
        if (state.cancelBookingAsync is Loading) return@withState
        // Fee and reason come from the caller, not from state, so the cancelReason held in state
        // is not read here.
        suspend { cancelBooking(bookingId = state.booking.id, cancelFee = cancelFee, cancelReason = cancelReason) }.execute {
            copy(cancelBookingAsync = it)
        }
    }

    fun cancelBookingByChangedCar() = withState { state ->
        if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
            return@withState
        }
        suspend { getCancelInfoByChangedCar(bookingId = state.booking.id) }.execute {
            copy(getCancelInfoByChangedCarAsync = it)
        }
    }

    fun connectTConnection() {
        // Plain forwarding with no state change; pairing it with disconnectTConnection is left to
        // the caller.
        connectTConnectionUseCase()
    }

    fun disconnectTConnection() {
        disconnectTConnectionUseCase()
    }

    fun fetchPayment() = withState { state ->
        if (state.getRecordAsync is Loading || state.payment != null) return@withState
        suspend { getRecord(bookingId = state.booking.id) }.execute {
            var ret = this

            // Take the rental fare payment out of the loaded record
            if (it is Success) {
                // find keeps the first RENTCAR_FARE entry, e.g. payments [OTHER, FARE a, FARE b]
                // yield a; with no match ret is left as it was.
                ret = it().payments.find { payment -> payment.type == Record.Payment.Type.RENTCAR_FARE }?.let { payment ->
                    ret.copy(payment = payment)
                } ?: ret
            }

            // getRecordAsync is written on every step, including Loading and Fail, while payment
            // changes only on a matching Success.
            ret.copy(getRecordAsync = it)
        }
    }

    fun getBooking() = withState { state ->
        if (state.bookingAsync is Loading) return@withState
        // retainValue keeps the last successful booking inside bookingAsync during Loading and
        // Fail, and booking itself is replaced only on Success.
        suspend { getBooking(bookingId = state.booking.id) }.execute(retainValue = PostBookingMainState::bookingAsync) {
            (if (it is Success) copy(booking = it()) else this).copy(bookingAsync = it)
        }
    }

    fun getChangedCarInfo() = withState { state ->
        if (state.getChangedCarInfoAsync is Loading) return@withState
        suspend { getChangedCarInfo(bookingId = state.booking.id) }.execute {
            copy(getChangedCarInfoAsync = it)
        }
    }

    fun getDeliveryLocation() = withState { state ->
        if (state.getDeliveryLocationAsync is Loading || state.deliveryLocation != null || state.booking.status != Booking.Status.DISPATCHED || !state.booking.isDelivererEmployed) return@withState
        suspend { getDeliveryLocation(bookingId = state.booking.id) }.execute {
            (if (it is Success) copy(deliveryLocation = it()) else this).copy(getDeliveryLocationAsync = it)
        }
    }

    fun onClickCancelBookingButton() {
        withState { state ->
            if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
                return@withState
            }
            // Writes getCancelInfoAsync, while refreshCancelBookingDialog calls the same use case
            // but writes refreshCancelInfoAsync, so the two loads can be told apart in state.
            suspend { getCancelInfo(bookingId = state.booking.id) }.execute {
                copy(getCancelInfoAsync = it)
            }
        }
    }

    fun onClickCancelPolicy() = withState { state ->
        if (state.getCancelPolicyUrlAsync is Loading) return@withState
        // Takes no booking data; only the Loading check limits it.
        suspend { getCancelPolicyUrl() }.execute {
            copy(getCancelPolicyUrlAsync = it)
        }
    }

    fun onClickInsurancePageButton() = withState { state ->
        if (state.getInsuranceUrlAsync is Loading) return@withState
        // The tracking event is sent each time a request starts, even if the URL load later fails.
        TiaraTracker.BookingTracker.clickInsurance(booking = state.booking)
        suspend { getInsuranceUrlUseCase(regionId = state.booking.region.id, carType = state.booking.segmentCarType, insuranceType = state.booking.insuranceType) }.execute {
            copy(getInsuranceUrlAsync = it)
        }
    }

    fun onClickManualButton() = withState { state ->
        if (state.getManualUrlAsync is Loading) return@withState
        // The three values are read from the snapshot before the suspend block, so the request
        // uses the booking as it was at the tap.
        val insuranceType = state.booking.insuranceType
        val regionId = state.booking.region.id
        val segmentCarType = state.booking.segmentCarType
        suspend { getManualUrlUseCase(regionId = regionId, carType = segmentCarType, insuranceType = insuranceType) }.execute {
            copy(getManualUrlAsync = it)
        }
    }

    fun refreshCancelBookingDialog() {
        withState { state ->
            if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
                return@withState
            }
            // Shares the guard of the first cancel-info load, so a refresh is skipped while that
            // load is still running.
            suspend { getCancelInfo(bookingId = state.booking.id) }.execute {
                copy(refreshCancelInfoAsync = it)
            }
        }
    }

    fun requestChangeCar() = withState { state ->
        if (state.requestChangeCarAsync is Loading) return@withState
        suspend { requestChangeCar(bookingId = state.booking.id) }.execute {
            copy(requestChangeCarAsync = it)
        }
    }

    /**
     * Only updates state, and passing null clears the chosen reason.
     */
    fun setCancelReason(cancelReason: CancelInfo.CancelReason?) = setState { copy(cancelReason = cancelReason) }

    companion object : MavericksViewModelFactory<PostBookingMainViewModel, PostBookingMainState> {

        override fun create(viewModelContext: ViewModelContext, state: PostBookingMainState): PostBookingMainViewModel {
            // Each koin.get() resolves its dependency by the type of the named parameter it fills.
            val koin = KoinStarter.instance.koin
            return PostBookingMainViewModel(
                initialPostBookingMainState = state,
                getBooking = koin.get(),
                listenBookingFromConnectionMessage = koin.get(),
                getCancelInfo = koin.get(),
                getCancelInfoByChangedCar = koin.get(),
                getCancelPolicyUrl = koin.get(),
                cancelBooking = koin.get(),
                getDeliveryLocation = koin.get(),
                getChangedCarInfo = koin.get(),
                acceptChangedCar = koin.get(),
                requestChangeCar = koin.get(),
                getInsuranceUrlUseCase = koin.get(),
                getManualUrlUseCase = koin.get(),
                getRecord = koin.get(),
                connectTConnectionUseCase = koin.get(),
                disconnectTConnectionUseCase = koin.get()
            )
        }
    }
}
