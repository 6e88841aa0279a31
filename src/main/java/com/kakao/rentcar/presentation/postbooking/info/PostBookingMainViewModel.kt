/*
 * Runs each post-booking request through Mavericks execute and keeps its result in its own Async
 * field of PostBookingMainState, so the screen can react to each request separately. Most calls
 * first read state with withState and return early while the same request is Loading, which drops
 * repeated taps instead of queuing them. The three cancel-info calls also wait on each other.
 * Every request uses state.booking.id, and getBooking replaces booking on success, so later calls
 * use the refreshed booking.
 */
package com.kakao.rentcar.presentation.postbooking.info

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rental.repository2.RentalInfoRepository
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.data.entity.CancelDTO
import com.kakao.rentcar.data.entity.toRecord
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.domain.entity.CancelInfoByCompanyChangedCar
import com.kakao.rentcar.domain.entity.Record
import retrofit2.Retrofit
import usecase2.ConnectUseCase
import usecase2.DisconnectUseCase

/**
 * The older post-booking screen's view model: the booking, its cancel flow, the changed-car
 * answers and the payment, held in [PostBookingMainState].
 */
class PostBookingMainViewModel(
    initialState: PostBookingMainState,
    private val service: PostBookingService,
    private val rentalInfoRepository: RentalInfoRepository,
    private val connectTConnectionUseCase: ConnectUseCase,
    private val disconnectTConnectionUseCase: DisconnectUseCase
) : BaseViewModel<PostBookingMainState>(initialState = initialState) {

    /**
     * Runs at construction, so the payment record starts loading as soon as the view model exists.
     */
    init {
        fetchPayment()
    }

    /**
     * The Async holds the Retrofit Response as returned, keyed by the booking id read from state
     * at call time.
     */
    fun acceptChangedCar() = withState { state ->
        if (state.acceptChangedCarAsync is Loading) return@withState
        suspend { service.acceptChangedCar(state.booking.id) }.execute {
            copy(acceptChangedCarAsync = it)
        }
    }

    fun cancelBooking(cancelFee: CancelInfo.CancelFee, cancelReason: CancelInfo.CancelReason) = withState { state ->
        if (state.cancelBookingAsync is Loading) return@withState
        suspend {
            // Sends the fee that the cancel fee gives for the chosen reason, together with the
            // reason's type, sub type, and its custom reason or null.
            service.cancelBookings(
                state.booking.id,
                CancelDTO(
                    cancelFee.getCancelFee(cancelReason),
                    cancelReason.type,
                    cancelReason.subType,
                    cancelReason.getCustomReasonOrNull()
                )
            )
            // Unit replaces the Response, so cancelBookingAsync carries only whether the call
            // finished or threw.
            Unit
        }.execute {
            copy(cancelBookingAsync = it)
        }
    }

    /**
     * Shares its guard with onClickCancelBookingButton and refreshCancelBookingDialog: none of the
     * three starts while any of their cancel-info loads is running.
     */
    fun cancelBookingByChangedCar() = withState { state ->
        if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
            return@withState
        }
        suspend {
            // Only the cancel fee of the full cancel info is kept, wrapped in
            // CancelInfoByCompanyChangedCar, in a field separate from getCancelInfoAsync.
            CancelInfoByCompanyChangedCar(cancelFee = service.getCancelInfo(state.booking.id).toCancelInfo().cancelFee)
        }.execute {
            copy(getCancelInfoByChangedCarAsync = it)
        }
    }

    /**
     * Calls the use case directly, outside any state or Async.
     */
    fun connectTConnection() {
        connectTConnectionUseCase()
    }

    fun disconnectTConnection() {
        disconnectTConnectionUseCase()
    }

    /**
     * Skips while a record load is running or once a payment has been kept. This way the init call
     * and any later calls stop loading after a rental fare payment is found.
     */
    fun fetchPayment() = withState { state ->
        if (state.getRecordAsync is Loading || state.payment != null) return@withState
        suspend { service.getRecord(state.booking.id).toRecord() }.execute {
            var ret = this
            if (it is Success) {
                // The first rental fare payment of the record; without one, payment stays as it was.
                ret = it().payments.find { payment -> payment.type == Record.Payment.Type.RENTCAR_FARE }?.let { payment ->
                    ret.copy(payment = payment)
                } ?: ret
            }
            // getRecordAsync is set on every update, Loading and Fail included, while payment
            // changes only on Success.
            ret.copy(getRecordAsync = it)
        }
    }

    fun getBooking() = withState { state ->
        if (state.bookingAsync is Loading) return@withState
        // retainValue keeps the last booking inside bookingAsync while reloading or after a
        // failure; booking itself is replaced only on Success.
        suspend { service.getBookings(state.booking.id).toBooking() }.execute(retainValue = PostBookingMainState::bookingAsync) {
            (if (it is Success) copy(booking = it()) else this).copy(bookingAsync = it)
        }
    }

    fun getChangedCarInfo() = withState { state ->
        if (state.getChangedCarInfoAsync is Loading) return@withState
        suspend { service.getChangedCarInfo(state.booking.id).toChangedCarInfo() }.execute {
            copy(getChangedCarInfoAsync = it)
        }
    }

    fun getDeliveryLocation() = withState { state ->
        if (state.getDeliveryLocationAsync is Loading || state.booking.status != Booking.Status.DISPATCHED || !state.booking.isDelivererEmployed) return@withState
        suspend { service.getDeliveryLocation(state.booking.id).toDeliveryLocation() }.execute {
            (if (it is Success) copy(deliveryLocation = it()) else this).copy(getDeliveryLocationAsync = it)
        }
    }

    fun onClickCancelBookingButton() = withState { state ->
        if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
            return@withState
        }
        suspend { service.getCancelInfo(state.booking.id).toCancelInfo() }.execute {
            copy(getCancelInfoAsync = it)
        }
    }

    fun onClickCancelPolicy() = withState { state ->
        if (state.getCancelPolicyUrlAsync is Loading) return@withState
        suspend { rentalInfoRepository.getCancelPolicyUrl() }.execute {
            copy(getCancelPolicyUrlAsync = it)
        }
    }

    fun onClickInsurancePageButton() = withState { state ->
        if (state.getInsuranceUrlAsync is Loading) return@withState
        // Joined with '&', while onClickManualButton joins with '?'. For example, region id 3
        // appends "&regionId=3".
        suspend { "${rentalInfoRepository.getInsuranceUrl()}&regionId=${state.booking.region.id}" }.execute {
            copy(getInsuranceUrlAsync = it)
        }
    }

    fun onClickManualButton() = withState { state ->
        if (state.getManualUrlAsync is Loading) return@withState
        suspend { "${rentalInfoRepository.getManualUrl()}?regionId=${state.booking.region.id}" }.execute {
            copy(getManualUrlAsync = it)
        }
    }

    /**
     * Reads the cancel info again into refreshCancelInfoAsync, so a refresh can be told from the
     * first load.
     */
    fun refreshCancelBookingDialog() = withState { state ->
        if (state.getCancelInfoAsync is Loading || state.refreshCancelInfoAsync is Loading || state.getCancelInfoByChangedCarAsync is Loading) {
            return@withState
        }
        suspend { service.getCancelInfo(state.booking.id).toCancelInfo() }.execute {
            copy(refreshCancelInfoAsync = it)
        }
    }

    fun requestChangeCar() = withState { state ->
        if (state.requestChangeCarAsync is Loading) return@withState
        // Asks for a replacement car (the replace path) and keeps the Response in
        // requestChangeCarAsync.
        suspend { service.requestChangeCar(state.booking.id) }.execute {
            copy(requestChangeCarAsync = it)
        }
    }

    /**
     * A plain state write with no request; null clears the chosen reason.
     */
    fun setCancelReason(cancelReason: CancelInfo.CancelReason?) = setState { copy(cancelReason = cancelReason) }

    companion object : MavericksViewModelFactory<PostBookingMainViewModel, PostBookingMainState> {

        /**
         * Every dependency comes from Koin at creation, and get throws when one is not registered.
         * The service is a Retrofit proxy of PostBookingService built from the registered Retrofit
         * instance.
         */
        override fun create(viewModelContext: ViewModelContext, state: PostBookingMainState): PostBookingMainViewModel {
            val koin = KoinStarter.instance.koin
            return PostBookingMainViewModel(
                initialState = state,
                service = koin.get<Retrofit>().create(PostBookingService::class.java),
                rentalInfoRepository = koin.get(),
                connectTConnectionUseCase = koin.get(),
                disconnectTConnectionUseCase = koin.get()
            )
        }
    }
}
