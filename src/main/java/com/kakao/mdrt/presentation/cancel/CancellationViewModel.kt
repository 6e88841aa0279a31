/*
 * Drives a reservation-cancellation screen: it loads a reservation and penalty count, builds a
 * CancelState scene for the UI, and sends the cancel request through the use case. Every
 * asynchronous step goes through Mavericks execute, so CancellationState receives each Loading,
 * Success and Fail value in turn. Hooks registered in init turn those results into CancelEvent
 * values via setAction. The scene passed to cancelReservation is saved with the chosen reason so
 * the success hook can log analytics from the latest state before sending the user home.
 */
package com.kakao.mdrt.presentation.cancel

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.booking8.BookingInfo
import app.booking8.BookingStatus
import app.booking8.Reservation2
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.base.DialogState
import app.map.util.mavericksViewModel
import kotlinx.collections.immutable.toImmutableList
import app.booking7.Destination
import app.tiara.model.TiaraReason
import app.util.StringProvider
import app.resources8.StringIds
import app.usecase7.CancelReservationUseCase
import app.usecase7.GetPenaltyCountUseCase
import app.usecase7.GetReservationDetailUseCase
import java.time.LocalDateTime

/**
 * All collaborators are passed in by the companion factory; navArgs supplies the callId used for
 * every reservation lookup.
 */
class CancellationViewModel(
    initialState: CancellationState,
    private val navArgs: Destination.Cancellation,
    private val resourceProvider: StringProvider,
    private val analyticsAdapter: AnalyticsAdapter,
    private val getReservationDetail: GetReservationDetailUseCase,
    private val patchCancelReservation: CancelReservationUseCase,
    private val getPenaltyCount: GetPenaltyCountUseCase
) : MavericksViewModel<CancellationState>(initialState) {

    init {
        // Starts the first load at construction, so the screen needs no separate trigger to fetch
        // its scene.
        loadReservation()

        // Only failures are handled here; a successful scene load is already written into scene by
        // the execute reducer in loadReservation.
        onAsync(CancellationState::asyncScene, onFail = {
            setAction(CancelEvent.Fail(throwable = it))
        })
        // Success means the cancel request finished. The analytics event is sent only if the
        // current scene is a Cancellation holding a non-null selectedCancelReasonVo, and
        // navigation home happens either way.
        onAsync(CancellationState::cancelResponse, onFail = {
            setAction(CancelEvent.Fail(throwable = it))
        }, onSuccess = {
            awaitState().scene.let {
                if (it is CancelState.Cancellation) {
                    it.selectedCancelReasonVo?.let { reason ->
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.NewTiaraEvent(
                                "광역콜버스_예약취소_취소완료",
                                customProps = mapOf(
                                    "type" to if (it.reservation.isRegular) "advance_reserve" else "normal_reserve",
                                    "name" to reason.tiaraName
                                )
                            )
                        )
                    }
                }
            }

            setAction(CancelEvent.ToHomeScene)
        })
    }

    /**
     * The result becomes the scene. Non-regular reservations always open the cancellation form.
     * Regular ones open it directly only in REQUEST status; in any other status they open date
     * selection first.
     */
    private fun loadReservation() {
        suspend {
            val reservation =
                getReservationDetail(navArgs.callId)
            val penaltyCount = getPenaltyCount()
            if (reservation.isRegular) {
                if (reservation.status == BookingStatus.REQUEST) {
                    // 요청 상태일 때 바로 취소창으로
                    CancelState.Cancellation(
                        reservation = reservation,
                        bookingList = reservation.bookingList.toImmutableList(),
                        penaltyCount = penaltyCount,
                        title = resourceProvider.getString(StringIds.mdrt_cancellation_regular_title)
                    )
                } else {
                    // 그외 선택창으로
                    CancelState.SelectDate(
                        reservation = reservation,
                        bookingList =
                        reservation.bookingList.filter {
                            // Only bookings in CONFIRMED, ARRIVAL or PASSENGER_WAITING status are
                            // offered, so finished or other bookings are hidden from date
                            // selection.
                            it.status == BookingStatus.CONFIRMED || it.status == BookingStatus.ARRIVAL || it.status == BookingStatus.PASSENGER_WAITING
                        }.toImmutableList()
                    )
                }
            } else {
                // The penalty title appears when boarding is at most three hours away or already
                // past. For example, with boarding at 15:00, 12:00 is before a current time of
                // 12:30, so the penalty title is shown; at 11:00 the normal title is shown.
                CancelState.Cancellation(
                    reservation = reservation,
                    bookingList = reservation.bookingList.toImmutableList(),
                    penaltyCount = penaltyCount,
                    title = if (reservation.estimateGetOnTime.minusHours(3)
                            .isBefore(LocalDateTime.now())
                    )
                        resourceProvider.getString(StringIds.mdrt_cancellation_penalty_title)
                    else resourceProvider.getString(StringIds.mdrt_cancellation_normal_title)
                )
            }
        }.execute { if (it is Success) copy(scene = it(), asyncScene = it) else copy(asyncScene = it) }
    }

    /**
     * Sends the cancel request and records the chosen reason on the scene in the same reducer.
     * This is what lets the cancelResponse success hook read that reason back from state.
     */
    fun cancelReservation(
        scene: CancelState.Cancellation,
        reservation: Reservation2,
        bookingList: List<BookingInfo>,
        personalCancelReason: String?,
        cancelReasonVo: TiaraReason?
    ) {
        // A Manual reason uses the user's typed text and any other TiaraReason is resolved to its
        // string resource. With no reason, the value is null and the elvis throw below fails the
        // request.
        val cancelReason =
            when (cancelReasonVo) {
                is TiaraReason.Manual -> {
                    personalCancelReason
                }
                null -> {
                    null
                }
                else -> {
                    resourceProvider.getString(cancelReasonVo.reason)
                }
            }

        // Regular reservations also send regularBookingId; a missing one throws inside the suspend
        // block, so the error reaches cancelResponse as a Fail.
        if (reservation.isRegular) {
            suspend {
                patchCancelReservation(
                    callId = reservation.callId,
                    reason = cancelReason ?: throw IllegalStateException(),
                    bookingIds = bookingList.map { it.bookingId },
                    regularBookingId = reservation.regularBookingId ?: throw IllegalStateException()
                )
            }.execute {
                // cancelResponse passes through Loading before Success or Fail, and each of these
                // stages rewrites the scene with the same reason.
                copy(
                    scene = scene.copy(selectedCancelReasonVo = cancelReasonVo),
                    cancelResponse = it
                )
            }
        } else {
            suspend {
                patchCancelReservation(
                    callId = reservation.callId,
                    reason = cancelReason ?: throw IllegalStateException(),
                    bookingIds = bookingList.map { it.bookingId }
                )
            }.execute {
                copy(
                    scene = scene.copy(selectedCancelReasonVo = cancelReasonVo),
                    cancelResponse = it
                )
            }
        }
    }

    fun setAction(action: CancelEvent) = setState { copy(action = action) }

    /**
     * Builds the cancellation form after date selection. The reservation is fetched again, and the
     * passed bookings are filtered to the three active statuses and sorted by getOnDate. The title
     * here always follows the three-hour penalty rule.
     */
    fun setCancellationScene(bookingList: List<BookingInfo>) {
        suspend {
            val reservation = getReservationDetail(navArgs.callId)
            val penaltyCount = getPenaltyCount()
            val selectedList = bookingList.filter {
                it.status == BookingStatus.CONFIRMED || it.status == BookingStatus.ARRIVAL || it.status == BookingStatus.PASSENGER_WAITING
            }.sortedBy { it.getOnDate }.toImmutableList()
            // Unlike the REQUEST path in loadReservation, this form never uses the regular title,
            // even for a regular reservation.
            CancelState.Cancellation(
                reservation = reservation,
                bookingList = selectedList,
                penaltyCount = penaltyCount,
                title = if (reservation.estimateGetOnTime.minusHours(3)
                        .isBefore(LocalDateTime.now())
                )
                    resourceProvider.getString(StringIds.mdrt_cancellation_penalty_title)
                else resourceProvider.getString(StringIds.mdrt_cancellation_normal_title)
            )
        }.execute { if (it is Success) copy(scene = it(), asyncScene = it) else copy(asyncScene = it) }
    }

    fun setDialog(dialog: DialogState) = setState { copy(dialog = dialog) }

    fun setScene(scene: CancelState) = setState { copy(scene = scene) }

    /**
     * Resolves the use cases, StringProvider and AnalyticsAdapter with get inside
     * mavericksViewModel, and reads the Destination.Cancellation arguments from the
     * ViewModelContext.
     */
    companion object : MavericksViewModelFactory<CancellationViewModel, CancellationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CancellationState
        ): CancellationViewModel = mavericksViewModel {
            val navArgs = viewModelContext.args<Destination.Cancellation>()
            val getReservationDetail =
                get<GetReservationDetailUseCase>()
            val patchCancelReservation =
                get<CancelReservationUseCase>()
            val getPenaltyCount = get<GetPenaltyCountUseCase>()
            val resourceProvider = get<StringProvider>()
            val analyticsAdapter = get<AnalyticsAdapter>()

            CancellationViewModel(
                state,
                navArgs,
                resourceProvider = resourceProvider,
                analyticsAdapter,
                getReservationDetail,
                patchCancelReservation,
                getPenaltyCount
            )
        }
    }
}
