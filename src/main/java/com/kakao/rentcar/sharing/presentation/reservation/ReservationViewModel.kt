/*
 * Drives a car-sharing reservation screen as a Mavericks view model. Each use case call is wrapped
 * in a suspend block and run with execute, and the reducer writes its Async result into
 * ReservationState. The init block watches confirmBookingAsync, fareAsync and selectedPaymentInfo
 * together and rebuilds estimatedFare from them, applying any coupon through applyCouponDiscount.
 * The job field holds the latest confirm-booking request; getCoupons and onChangeDropOffStation
 * cancel it before starting their own. Creating a booking needs the confirm booking, the selected
 * payment, its payment method and the surging rate all present, or it does nothing.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.LatLng
import app.concurrency.BaseViewModel
import kotlinx.coroutines.Job
import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1
import app.rental.launch.KoinStarter
import app.rental.launch.getDistanceMeter
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData
import timber.log.Timber
import kotlinx.collections.immutable.toImmutableList
import usecase.CreateBookingUseCase
import usecase.GetCarControlMeterUseCase
import usecase.GetConfirmBookingUseCase
import usecase.GetCurrentLocationUseCase
import usecase.GetDriverVerifyInfoUseCase
import usecase.GetEstimateFareUseCase
import usecase.GetFreeHoldMinutesUseCase
import usecase.GetInsuranceUrlUseCase
import usecase.ReturnPenaltyGuideVisibleUseCase
import usecase.SetReturnPenaltyGuideUseCase
import usecase2.GetInitialPaymentInfoUseCase
import usecase2.SetLastPaymentMethodUseCase
import app.verify.usecase.RequiredAgreementCheckUseCase

/**
 * Built only by the companion factory, which resolves every use case from the Koin root scope. The
 * internal members let same-module handlers reach these use cases and executeFor.
 */
class ReservationViewModel internal constructor(
    state: ReservationState,
    private val getInitialPaymentInfoUseCase: GetInitialPaymentInfoUseCase,
    private val setLastUsedPaymentId: SetLastPaymentMethodUseCase,
    internal val getConfirmBooking: GetConfirmBookingUseCase,
    private val getReturnPenaltyGuideIsVisible: ReturnPenaltyGuideVisibleUseCase,
    private val setReturnPenaltyGuideIsVisible: SetReturnPenaltyGuideUseCase,
    private val getCurrentLocation: GetCurrentLocationUseCase,
    internal val getInsuranceUrl: GetInsuranceUrlUseCase,
    internal val createBooking: CreateBookingUseCase,
    private val getCarControlMeter: GetCarControlMeterUseCase,
    private val getDriverVerifyInfo: GetDriverVerifyInfoUseCase,
    private val getFreeHoldMinutes: GetFreeHoldMinutesUseCase,
    internal val requiredVerifyAgreement: RequiredAgreementCheckUseCase,
    internal val getEstimateFare: GetEstimateFareUseCase
) : BaseViewModel<ReservationState>(state) {
    /**
     * Holds the confirm-booking request most recently started by fetchConfirmBooking or
     * onChangeDropOffStation. cancelPendingJob can then stop it before a stale response overwrites
     * confirmBookingAsync.
     */
    internal var job: Job? = null

    /** Runs [this] as execute does, for the view model's split-out handlers. */
    internal fun <T> (suspend () -> T).executeFor(
        retainValue: KProperty1<ReservationState, Async<T>>? = null,
        reducer: ReservationState.(Async<T>) -> ReservationState,
    ): Job = execute(retainValue = retainValue, reducer = reducer)

    /**
     * Safe to call with no job pending. Clearing the field keeps a finished job from being
     * cancelled twice.
     */
    internal fun cancelPendingJob() {
        job?.cancel()
        job = null
    }

    /**
     * it() is null while the Async has no value, so freeHoldMinutes keeps its previous value
     * during loading or after a failure.
     */
    private fun getFreeHoldingTimePolicy() {
        suspend {
            getFreeHoldMinutes()
        }.execute { copy(freeHoldMinutes = it() ?: freeHoldMinutes) }
    }

    /**
     * The reducer stores only the Async. The onAsync handler in init then copies a success into
     * selectedPaymentInfo, or clears it on failure.
     */
    private fun getSelectedPaymentInfo() {
        suspend {
            getInitialPaymentInfo()
        }.execute { copy(initialPaymentInfoAsync = it) }
    }

    init {
        // On a failed load the selection becomes null. That blocks onPinResuleSuccess until a
        // payment is chosen.
        onAsync(ReservationState::initialPaymentInfoAsync, onFail = {
            updateSelectedPaymentInfo(null)
            Timber.i(it)
        }, onSuccess = {
            updateSelectedPaymentInfo(it)
        })
        // Re-runs whenever the booking, the estimate or the selected payment changes, keeping
        // estimatedFare in step with all three.
        onEach(
            ReservationState::confirmBookingAsync, ReservationState::fareAsync, ReservationState::selectedPaymentInfo
        ) { confirmBookingAsync, fareAsync, selectedPaymentInfo ->
            val fare = fareAsync.invoke()
            if (fare != null) {
                // Always marks the time as USE. Minutes are split by 60, so 90 gives 1 hour and 30.
                setState {
                    // fetchFare and onChangeEstimatedTime retain the old fareAsync value while
                    // loading. The previous fare therefore stays shown here instead of dropping to
                    // the confirm-booking fallback during a reload.
                    copy(
                        estimatedFare = ReservationState.EstimatedFare.Calculated(
                            fare.minutes / 60,
                            fare.minutes % 60,
                            ReservationState.EstimatedFare.Calculated.TimeType.USE,
                            fare.fare,
                            applyCouponDiscount(fare.fare, selectedPaymentInfo),
                            fare.discountComments.toImmutableList(),
                            fare.fareGuideUrl,
                        )
                    )
                }
            } else { // 예상요금이 없으면 예약 확인 정보의 요금을 사용
                // Falls back to the confirm-booking fare: its range when present, otherwise its
                // estimated trip. If neither is loaded, estimatedFare becomes null.
                val confirmBooking = confirmBookingAsync.invoke()
                // The Default variant keeps minFare and maxFare as they are; only the Calculated
                // branches apply the coupon. For example, travelMinutes 125 gives 2 hours and 5
                // minutes.
                setState {
                    copy(
                        estimatedFare = confirmBooking?.fareInfo?.let { f ->
                            ReservationState.EstimatedFare.Default(
                                f.minFare,
                                f.maxFare,
                                (f.discountComments ?: emptyList()).toImmutableList(),
                                f.fareGuideUrl,
                            )
                        } ?: confirmBooking?.estimatedTripInfo?.let { info ->
                            ReservationState.EstimatedFare.Calculated(
                                info.travelMinutes / 60,
                                info.travelMinutes % 60,
                                // The same start and end station gives USE; a different or
                                // absent end station gives TAKE.
                                if (confirmBooking.startStation.id == confirmBooking.endStation?.id) {
                                    ReservationState.EstimatedFare.Calculated.TimeType.USE
                                } else {
                                    ReservationState.EstimatedFare.Calculated.TimeType.TAKE
                                },
                                info.fare.toLong(),
                                applyCouponDiscount(info.fare.toLong(), selectedPaymentInfo),
                                (info.discountComments ?: emptyList()).toImmutableList(),
                                info.fareGuideUrl,
                            )
                        }
                    )
                }
            }
        }
        // Five loads start at once and finish in any order. getSelectedPaymentInfo reaches
        // getCoupons, which cancels whatever job is pending and writes its own confirm-booking
        // response.
        getFreeHoldingTimePolicy()
        loadReturnPenaltyGuide()
        getSelectedPaymentInfo()
        fetchConfirmBooking()
        fetchRequiredVerifyAgreementWithOcr()
    }

    /**
     * As with the hold minutes, a missing value keeps the current isEnableReturnPenaltyGuide flag.
     */
    private fun loadReturnPenaltyGuide() {
        suspend {
            getReturnPenaltyGuideIsVisible()
        }.execute { copy(isEnableReturnPenaltyGuide = it() ?: isEnableReturnPenaltyGuide) }
    }

    // 쿠폰이 있으면 결제수단에 맞는 할인액을 요금에서 차감
    internal fun applyCouponDiscount(estimatedFare: Long, selectedPaymentInfo: PaymentInfo?): Long =
        selectedPaymentInfo?.let { paymentInfo ->
            estimatedFare - (paymentInfo.coupon?.let { coupon ->
                coupon.getDiscountAmount(estimatedFare, paymentInfo.paymentMethod?.invoke()?.type ?: return estimatedFare)
            }?.let {
                // A negative coupon discount is treated as zero. With a fare of 10000 and a
                // discount of 3000, the result is 7000. No payment info, or no coupon, returns the
                // fare unchanged. A payment method that is not loaded also returns the fare
                // unchanged, through the early return.
                if (it > 0) it else 0L
            } ?: 0L)
        } ?: estimatedFare

    /**
     * The coupon list comes from a fresh confirm-booking call, so every payment-info load also
     * refreshes confirmBookingAsync.
     */
    private suspend fun getInitialPaymentInfo(): PaymentInfo {
        return getInitialPaymentInfoUseCase(getCoupons())
    }

    /**
     * The result is true only when the distance is strictly greater than the threshold; the
     * threshold is truncated by toInt. With a threshold of 500, a distance of 501 warns and a
     * distance of 500 does not.
     */
    fun calculateDistance(stationLatLng: LatLng) {
        suspend {
            val currentLocation = getCurrentLocation()
            val locationValidationMeter = getCarControlMeter().toInt()
            val distance =
                stationLatLng.getDistanceMeter(LatLng(currentLocation.lat, currentLocation.lng))

            distance > locationValidationMeter
        }.execute { copy(isShowDistanceWarningAsync = it) }
    }

    /**
     * Only clears isInitialApiCall; nothing in this class sets it back to true.
     */
    fun completeInitialApiCall() = setState {
        copy(isInitialApiCall = false)
    }

    /**
     * Any missing piece ends the call silently, with no state change and no error reported.
     */
    fun onPinResuleSuccess(pin: String?) {
        withState { state ->
            val confirmBooking = state.confirmBookingAsync.invoke() ?: return@withState
            val paymentInfo = state.selectedPaymentInfo ?: return@withState
            val payType = paymentInfo.paymentMethod?.invoke() ?: return@withState
            // The surging rate is sent as the multiplier; a booking without one cannot be created.
            val multiPayment = confirmBooking.surgingRate ?: return@withState
            suspend {
                createBooking(
                    CreateBookingData(
                        confirmBooking.car.id,
                        confirmBooking.startStation.id,
                        confirmBooking.endStation?.id,
                        multiPayment,
                        payType.type.name,
                        payType.id,
                        paymentInfo.coupon?.id,
                        // T point payments leave the point usage flag unset
                        if (payType.type == PaymentProviders.PaymentMethodType2.TPOINT) null else paymentInfo.tPoint.usePoint,
                        pin,
                        null,
                    )
                )
            }.execute { copy(createBookingAsync = it) }
        }
    }

    /**
     * The constructor takes its arguments by position. Each use case fetched below must be passed
     * in the order the constructor declares.
     */
    companion object : MavericksViewModelFactory<ReservationViewModel, ReservationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ReservationState
        ): ReservationViewModel {
            // Every dependency comes from the root scope, so instances are shared with anything
            // else resolving from that scope.
            val koin = KoinStarter.instance.koin
            val getInitialPaymentInfoUseCase = koin.scopeRegistry.rootScope
                .get<GetInitialPaymentInfoUseCase>()
            val setLastUsedPaymentMethodUseCase = koin.scopeRegistry.rootScope
                .get<SetLastPaymentMethodUseCase>()
            val getConfirmBookingUseCase =
                koin.scopeRegistry.rootScope.get<GetConfirmBookingUseCase>()
            val getReturnPenaltyGuideIsVisibleUseCase =
                koin.scopeRegistry.rootScope.get<ReturnPenaltyGuideVisibleUseCase>()
            val setReturnPenaltyGuideIsVisibleUseCase =
                koin.scopeRegistry.rootScope.get<SetReturnPenaltyGuideUseCase>()
            val getCurrentLocationUseCase =
                koin.scopeRegistry.rootScope.get<GetCurrentLocationUseCase>()
            val getInsuranceUrlUseCase =
                koin.scopeRegistry.rootScope.get<GetInsuranceUrlUseCase>()
            val createBookingUseCase =
                koin.scopeRegistry.rootScope.get<CreateBookingUseCase>()
            val getCarControlMeterUseCase =
                koin.scopeRegistry.rootScope.get<GetCarControlMeterUseCase>()
            val getDriverVerifyUseCase =
                koin.scopeRegistry.rootScope.get<GetDriverVerifyInfoUseCase>()
            val getFreeHoldingTimePolicyUseCase =
                koin.scopeRegistry.rootScope.get<GetFreeHoldMinutesUseCase>()
            val requiredVerifyAgreementUseCase =
                koin.scopeRegistry.rootScope.get<RequiredAgreementCheckUseCase>()
            val getEstimatedFareUseCase =
                koin.scopeRegistry.rootScope.get<GetEstimateFareUseCase>()
            return ReservationViewModel(
                state,
                getInitialPaymentInfoUseCase,
                setLastUsedPaymentMethodUseCase,
                getConfirmBookingUseCase,
                getReturnPenaltyGuideIsVisibleUseCase,
                setReturnPenaltyGuideIsVisibleUseCase,
                getCurrentLocationUseCase,
                getInsuranceUrlUseCase,
                createBookingUseCase,
                getCarControlMeterUseCase,
                getDriverVerifyUseCase,
                getFreeHoldingTimePolicyUseCase,
                requiredVerifyAgreementUseCase,
                getEstimatedFareUseCase
            )
        }
    }

    /**
     * Writes false to the guide setting. The outcome goes to NoOpUnitAsyncReducer instead of a
     * named state field.
     */
    fun onClickDoNotShowToday() {
        suspend {
            setReturnPenaltyGuideIsVisible(false)
        }.execute(reducer = NoOpUnitAsyncReducer)
    }

    /**
     * Ignores taps while a URL request is already loading, so repeated taps do not start parallel
     * calls.
     */
    fun onClickInsuranceInfo() {
        withState { state ->
            if (state.moveToInsuranceAsync is Loading<*>) return@withState
            suspend {
                getInsuranceUrl()
            }.execute { copy(moveToInsuranceAsync = it) }
        }
    }

    /**
     * The fourth argument is freeHoldMinutes times 60, so 30 becomes 1800. The state is read once,
     * so a later change to the station IDs needs another call.
     */
    fun fetchFare() = withState { state ->
        suspend {
            getEstimateFare(state.carId, state.pickupStationId, state.dropOffStationId, state.freeHoldMinutes * 60)
        }.execute(retainValue = ReservationState::fareAsync) { copy(fareAsync = it) }
    }

    /**
     * Here the hour count is multiplied by 60, so 2 becomes 120.
     */
    fun onChangeEstimatedTime(hour: Int) {
        withState { state ->
            suspend {
                getEstimateFare(state.carId, state.pickupStationId, state.dropOffStationId, hour * 60)
            }.execute(retainValue = ReservationState::fareAsync) { copy(fareAsync = it) }
        }
    }

    /**
     * Cancels the pending confirm-booking job so an older response cannot overwrite this one. It
     * writes Success directly without a Loading step. A thrown error propagates to the caller's
     * execute and becomes Fail there.
     */
    suspend fun getCoupons(): List<Coupon2> {
        cancelPendingJob()
        val state = awaitState()
        val response = getConfirmBooking(
            state.carId, state.pickupStationId, state.dropOffStationId
        )
        setState { copy(confirmBookingAsync = Success(response)) }
        return response.couponInfos.map { couponInfo -> couponInfo.coupon }
    }

    /**
     * Called by the onAsync handlers in init and usable directly. A change re-runs the
     * estimated-fare observer.
     */
    fun updateSelectedPaymentInfo(selectedPaymentInfo: PaymentInfo?) =
        setState { copy(selectedPaymentInfo = selectedPaymentInfo) }

    /**
     * A null ID is ignored. The ID is saved under the fixed "RENTCAR" key.
     */
    fun updateLastUsedPaymentId(lastUsedPaymentId: String?) {
        if (lastUsedPaymentId == null) return
        suspend { setLastUsedPaymentId("RENTCAR", lastUsedPaymentId) }
            .execute(reducer = NoOpUnitAsyncReducer)
    }

    /**
     * Reloads the payment info instead of reusing selectedPaymentInfo. Through getCoupons, this
     * also cancels the pending job and refreshes confirmBookingAsync.
     */
    fun onShowPaymentSetUpDialog(isNeedInitInput: Boolean) {
        suspend {
            val paymentInfo = getInitialPaymentInfo()
            ReservationState.PaymentSetupDialogResult(paymentInfo, isNeedInitInput)
        }.execute { copy(showPaymentSetUpDialogAsync = it) }
    }

    // region VerifyAgreement with OCR
    fun fetchRequiredVerifyAgreementWithOcr() = withState { state ->
        // 동의 정보 조회는 중복 조회 방지
        if (state.requiredVerifyAgreementWithOcrAsync is Loading<*>) return@withState

        // Requests the agreement status for the fixed "CAR_SHARING_USER_VERIFY" key.
        suspend {
            requiredVerifyAgreement("CAR_SHARING_USER_VERIFY")
        }.execute { copy(requiredVerifyAgreementWithOcrAsync = it) }
    }

    /**
     * Resetting to Uninitialized clears the previous result and lets the next fetch pass the
     * loading guard.
     */
    fun onVerifyAgreementWithOcrSuccess() = setState { copy(requiredVerifyAgreementWithOcrAsync = Uninitialized) }
    // endregion


    fun onChangeDropOffStation(stationId: String) {
        // The reducer sets dropOffStationId on every emission, including Loading and Fail. The new
        // station therefore shows as soon as the request starts, even if it later fails.
        withState { state ->
            cancelPendingJob()
            job = suspend {
                getConfirmBooking(state.carId, state.pickupStationId, stationId)
            }.execute { copy(dropOffStationId = stationId, confirmBookingAsync = it) }
        }
    }

    /**
     * Replaces the job reference so a later cancelPendingJob or drop-off change can stop this
     * request.
     */
    fun fetchConfirmBooking() = withState { state ->
        job = suspend {
            getConfirmBooking(state.carId, state.pickupStationId, state.dropOffStationId)
        }.execute { copy(confirmBookingAsync = it) }
    }

    /**
     * Each call starts a new request; no loading guard is applied here.
     */
    fun showDriverVerifyInfo() {
        suspend {
            getDriverVerifyInfo()
        }.execute { copy(showDriverVerifyInfoAsync = it) }
    }
}
