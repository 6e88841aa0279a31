/*
 * Shows a non-draggable bottom sheet where the user picks a pickup reservation time inside a
 * period passed in as date strings, where the first string is the start and the second is the end.
 * The number of selectable days comes from the calendar-day span of that period, and the screen
 * asks getAvailableTimeCondition whether each picked time is allowed. The starting value is the
 * reservation already held in the parent's FendaRoViewModel, or the current time. Reserving logs
 * an analytics event, posts a ReservationInfo as a fragment result and dismisses. Any recreation
 * from saved state clears the parent's reservation and dismisses at once.
 */
package com.kakao.logistics.feature.order.orderform.quick.reservation

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.renbeza.createRenbezaComposeView
import app.dialog.StyleIds
import app.ext2.toDate
import app.ext2.toServerFormat
import app.keyboard.dpToPx
import app.order.reservation.OrderReservationDialogScreen
import app.resources8.StringIds
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.parentFragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import fendaro.FendaRoViewModel
import kotlinx.parcelize.Parcelize
import app.koin.holder.LogisticsKoinComponent
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar

private const val KEY_RESERVATION_DIALOG_ARGS = "KEY_RESERVATION_DIALOG_ARGS"
private const val KEY_DISMISS_RECREATE = "KEY_DISMISS_RECREATE"

class OrderReservationDialogFragment: BottomSheetDialogFragment(), MavericksView, LogisticsKoinComponent {
    /**
     * Injected through Koin and used only to send the analytics event on reserve.
     */
    private val reservationViewModel: AnalyticsAdapter by inject()
    private val orderViewModel: OrderViewModel by activityViewModel()
    /**
     * Shared with the parent fragment, which supplies the starting reservedAt and the
     * resetReservation call.
     */
    private val fendaRoViewModel: FendaRoViewModel by parentFragmentViewModel()
    /**
     * Read lazily from the arguments set by newInstance, and throws if they are missing.
     */
    private val args: ReservationDialogArgs by lazy {
        arguments?.getParcelable(KEY_RESERVATION_DIALOG_ARGS) ?: throw IllegalArgumentException("ReservationDialogArgs getParcelable is null")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onSaveInstanceState always writes this flag, so every restore from saved state ends here
        // and the sheet never comes back.
        if (savedInstanceState?.getBoolean(KEY_DISMISS_RECREATE) == true) {
            Timber.d("dismiss recreate")
            resetReservation()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleIds.Theme_Dialog).apply {
            setCanceledOnTouchOutside(true)
            behavior.apply {
                // skipCollapsed and the expanded state open the sheet at full height, and with
                // dragging off it closes only by an outside touch, cancel or reserve.
                peekHeight = requireContext().dpToPx(512)
                skipCollapsed = true
                isFitToContents = true
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            // Collecting the parent state lets defaultDateTime follow changes to the stored
            // reservation.
            val fendaRoState by fendaRoViewModel.collectAsState()
            OrderReservationDialogScreen(
                reservationPeriod = args.reservationPeriod,
                period = calculateReservationDays(reservationPeriod = args.reservationPeriod),
                interval = 10,
                defaultDateTime = getInitialReservedAt(fendaRoState),
                getAvailableTimeCondition = ::getAvailableTimeCondition,
                onReserveClick = { selectedReservedAt ->
                    reservationViewModel.logTiara(
                        AnalyticsEvent.TiaraEvent(
                            name = "퀵_주문서_픽업예약_선택완료",
                            customProps = mapOf("type" to orderViewModel.tiaraOrderType)
                        )
                    )
                    val reservationInfo = ReservationInfo(reservedAt = selectedReservedAt)
                    setFragmentResult(REQ_KEY_RESERVATION_DIALOG, bundleOf(RESULT_KEY_RESERVATION_INFO to reservationInfo))
                    dismissAllowingStateLoss()
                },
                onCancelClick = { dismissAllowingStateLoss() }
            )
        }
    }

    /**
     * The flag is written after super so it sits in the same bundle that onCreate later reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // 후면으로 빠진 뒤 재생성되면 fragment dismiss
        outState.putBoolean(KEY_DISMISS_RECREATE, true)
    }

    private fun showErrorAndDismiss() {
        app.util.toast(requireContext(), StringIds.base_error_common)
        dismissAllowingStateLoss()
    }

    /**
     * Returns whether a picked time falls inside the inclusive start..end period and, on the start
     * or end day, respects that day's hour bound. For example, with a start of day 3 at 14:30, day
     * 3 at 14:10 is before the start and is rejected, while day 3 at 15:00 is in range and passes
     * because hour 15 is at least 14.
     */
    private fun getAvailableTimeCondition(pickerDate: ZonedDateTime): Boolean {
        return try {
            val reservationCalendars = args.reservationPeriod
                .map { period ->
                    val calendar = GregorianCalendar()
                    period.toDate()?.let { date ->
                        calendar.apply { time = date }
                    }
                }
            // Unparseable strings leave null calendars above but are dropped here, so if fewer
            // than two strings parse, the index below throws and the catch handles it.
            val reservationPeriod = reservationCalendars
                .mapNotNull { calendar ->
                    calendar?.time
                }

            val start = reservationPeriod[0]
            val end = reservationPeriod[1]

            // The picked time goes through the server format and back so it is compared as the
            // same kind of Date as the period bounds.
            val date = pickerDate.toServerFormat().toDate() ?: throw NullPointerException("pickerDate date null")

            if (date in start..end) {
                val startCalendar = reservationCalendars[0]
                val endCalendar = reservationCalendars[1]

                val enabledStart =
                    startCalendar?.let {
                        var enabled = true

                        // 설정된 시작일자의 시간중 선택이 불가능한 시간이 포함되었는지
                        if (it[Calendar.DAY_OF_MONTH] == pickerDate.dayOfMonth) {
                            enabled = pickerDate.hour >= it[Calendar.HOUR_OF_DAY]
                        }
                        enabled
                    } ?: true

                val enabledEnd =
                    endCalendar?.let {
                        var enabled = true

                        // 설정된 종료일자의 시간중 선택이 불가능한 시간이 포함되었는지
                        if (it[Calendar.DAY_OF_MONTH] == pickerDate.dayOfMonth) {
                            // The end hour is inclusive, so with an end hour of 18, any minute in
                            // the 18 o'clock hour of the end day passes this check, but the range
                            // check above still applies.
                            enabled = pickerDate.hour <= it[Calendar.HOUR_OF_DAY]
                        }
                        enabled
                    } ?: true

                enabledStart && enabledEnd
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e(e)
            showErrorAndDismiss()
            false
        }
    }

    /**
     * Counts the calendar days from start to end inclusive by moving both to midnight and dividing
     * by one day in milliseconds. For example, day 3 at 14:00 to day 5 at 09:00 becomes day 3 to
     * day 5, which is 2 days, plus 1, giving 3.
     */
    private fun calculateReservationDays(reservationPeriod: List<String>): Int {
        return try {
            val reservationDates = reservationPeriod
                .mapNotNull { period ->
                    GregorianCalendar()
                        .apply {
                            // Throwing here means mapNotNull drops nothing, and an unparseable
                            // string falls through to the catch.
                            time = period.toDate() ?: throw NullPointerException("reservationPeriod date null")
                        }
                        .apply {
                            // 시, 분, 초를 0으로 변경
                            this[Calendar.HOUR_OF_DAY] = 0
                            this[Calendar.MINUTE] = 0
                            this[Calendar.SECOND] = 0
                        }
                        .time
                }

            val start = reservationDates[0]
            val end = reservationDates[1]

            ((end.time - start.time) / (24 * 60 * 60 * 1000) + 1).toInt()
        }
        catch (e: Exception) {
            Timber.e(e)
            showErrorAndDismiss()

            // This fallback day count is returned after the error toast and dismiss.
            15
        }
    }

    private fun getInitialReservedAt(fendaRoState: FendaRoState): ZonedDateTime {
        return fendaRoState.reservationInfo?.reservedAt ?: ZonedDateTime.now()
    }

    private fun resetReservation() {
        fendaRoViewModel.resetReservation()
    }

    /**
     * Left empty because the Compose content reads the state itself through collectAsState.
     */
    override fun invalidate() {}

    @Parcelize
    data class ReservationDialogArgs(val reservationPeriod: List<String>): Parcelable

    /**
     * Callers listen on the parent fragment manager with REQ_KEY_RESERVATION_DIALOG and read the
     * ReservationInfo stored under RESULT_KEY_RESERVATION_INFO.
     */
    companion object {
        const val REQ_KEY_RESERVATION_DIALOG = "req_key_reservation_dialog"
        const val RESULT_KEY_RESERVATION_INFO = "result_key_reservation_info"
        fun newInstance(reservationDialogArgs: ReservationDialogArgs): OrderReservationDialogFragment {
            return OrderReservationDialogFragment()
                .apply {
                    val bundle = Bundle()
                    bundle.putParcelable(KEY_RESERVATION_DIALOG_ARGS, reservationDialogArgs)
                    arguments = bundle
                }
        }
    }
}
