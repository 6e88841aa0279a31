/*
 * Shows a bottom sheet where the user picks a reservation time for an order, limited to the window
 * given by the option list's reservationPeriod. The period strings from the fragment arguments set
 * up the time picker: how many days it spans, a 30-minute step, a starting time taken from the
 * form's existing reservation, and an availability test run for each time shown. Confirming stores
 * a ReservationInfo in the parent form's view model. Cancelling, by button or by back or outside
 * touch, resets the reservation instead. Parse failures show a common error toast and dismiss the
 * sheet, and a sheet recreated after a state save dismisses itself at once.
 */
package com.kakao.logistics.feature.order.orderform

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import app.resources8.ColorResources
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.databinding.LogisticsDialogOrderReservationBinding
import com.kakao.logistics.domain.model.option.OptionList
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.feature.order.OrderViewModel
import app.ext2.toDate
import app.ext2.toDateFormat
import app.ext2.toServerFormat
import app.koin.holder.LogisticsKoinComponent
import app.keyboard.dpToPx
import app.autoclear.autoCleared
import kotlinx.parcelize.Parcelize
import org.koin.android.ext.android.inject
import java.time.ZonedDateTime
import app.resources8.StringIds
import app.ui.util.format
import com.kakao.taxi.R.style as Styles
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import timber.log.Timber
import app.util.toast
import java.util.Calendar
import java.util.GregorianCalendar

class OrderReservationDialogFragment : BottomSheetDialogFragment(), MavericksView, LogisticsKoinComponent {

    private var binding by autoCleared<LogisticsDialogOrderReservationBinding>()

    private val orderViewModel by activityViewModel(OrderViewModel::class)
    private val orderFormViewModel by parentFragmentViewModel(OrderFormViewModel::class)
    private val tiaraTracker by inject<AnalyticsAdapter>()

    /**
     * The sheet opens fully expanded, skips the collapsed state and cannot be dragged; a touch
     * outside cancels it, which reaches onCancel and resets the reservation.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), Styles.Theme_Dialog).apply {
        setCanceledOnTouchOutside(true)

        behavior.apply {
            peekHeight = requireContext().dpToPx(512)
            skipCollapsed = true
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false // drag sheet 비활성화
        }
    }

    /**
     * Read lazily on first use in initView; arguments come only from newInstance, and a missing
     * entry throws instead of showing an empty picker.
     */
    private val reservationDialogArgs: ReservationDialogArgs by lazy {
        arguments?.getParcelable(KEY_RESERVATION_DIALOG_ARGS) ?: throw IllegalArgumentException("ReservationDialogArgs getParcelable is null")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LogisticsDialogOrderReservationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObserve()
    }

    private fun initView() {
        // The form state is read once here, so a reservation made earlier becomes the picker's
        // starting time.
        withState(orderFormViewModel) { state ->
            val optionList = reservationDialogArgs.optionList
            binding.reserveTimePicker.init {
                // The picker spans whole calendar days, for example 3 for a window from the 10th
                // at 09:00 to the 12th at 18:00.
                period(getReservationDayCount(optionList))
                interval(30)
                defaultDateTime(getFirstZonedDateTime(state))
                availableTimeCondition { zonedDateTime -> isAvailableTime(zonedDateTime, optionList) }
                // On each scroll the reserve button and the message follow the picker's own
                // availability result, which comes from isAvailableTime.
                onScrolled { timePickerState ->
                    binding.reserveButton.isEnabled = timePickerState.isAvailable()
                    updateReserveMessage(timePickerState.isAvailable(), optionList)
                }
            }

            binding.reserveButton.setOnSingleClickListener {
                tiaraTracker.logTiara(
                    AnalyticsEvent.TiaraEvent(
                        name = "퀵_주문서작성_예약팝업_예약선택",
                        customProps = mapOf("type" to orderViewModel.tiaraOrderType)
                    )
                )

                // The update is sent before dismissing so the parent form receives the chosen
                // time.
                orderFormViewModel.updateReservation(ReservationInfo(reservedAt = binding.reserveTimePicker.getSelectedDateTime()))
                dismissAllowingStateLoss()
            }
            // The extra note appears only when reservationPeriod has at least one entry.
            if (optionList.reservationPeriod.lastOrNull() != null) {
                binding.reserveSubMessage.text = getString(com.kakao.taxi.R.string.logistics_order_form_reservation_dialog_note)
            }

            binding.cancelButton.setOnSingleClickListener {
                tiaraTracker.logTiara(
                    "퀵_주문서작성_예약팝업_예약취소"
                )
                // Dismissing through this method does not call onCancel, so the reservation must
                // be reset here.
                resetReservationState()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initObserve() {
    }

    private fun showErrorAndDismiss() {
        toast(requireContext(), StringIds.base_error_common)
        dismissAllowingStateLoss()
    }

    /**
     * Index START_DATE holds the first allowed time and END_DATE the last. A time passes only if
     * it lies inside that range, is not on the start's day of month before the start hour, and is
     * not on the end's day of month after the end hour. With a start of the 10th at 09:00, 08:30
     * on the 10th fails both the range check and the hour check (8 < 9). Unparseable entries
     * become null and are dropped from availableTimeList. With fewer than two entries, indexing
     * throws, so the catch shows the error toast, dismisses the sheet and returns false.
     */
    private fun isAvailableTime(pickerTime: ZonedDateTime, optionList: OptionList): Boolean {
        try {
            val availableCalendarList = optionList.reservationPeriod.map { dateString ->
                dateString.toDate()?.let { date -> GregorianCalendar().also { it.time = date } }
            }
            val availableTimeList = availableCalendarList.mapNotNull { it?.time }

            val availableTimeRange = availableTimeList[START_DATE]..availableTimeList[END_DATE]
            val pickerDate = pickerTime.toServerFormat().toDate() ?: throw NullPointerException("pickerDate date null")
            val pickerTimeHourOfDay = pickerTime.hour

            var result = availableTimeRange.contains(pickerDate) // 시작일 이전, 마지막일 이후 제한
            availableCalendarList[START_DATE]?.also { startCalendar -> // 시작일 시작 시간 이전 제한
                result =
                    result && !(startCalendar.get(Calendar.DAY_OF_MONTH) == pickerTime.dayOfMonth && pickerTimeHourOfDay < startCalendar.get(Calendar.HOUR_OF_DAY))
            }
            availableCalendarList[END_DATE]?.also { endCalendar -> // 마지막일 시작 시간 이후 제한
                result =
                    result && !(endCalendar.get(Calendar.DAY_OF_MONTH) == pickerTime.dayOfMonth && pickerTimeHourOfDay > endCalendar.get(Calendar.HOUR_OF_DAY))
            }
            return result
        } catch (e: Exception) {
            Timber.e(e)
            showErrorAndDismiss()
            return false
        }
    }

    /**
     * Both ends are cut to midnight, and their difference in whole days plus one gives the count.
     * From the 10th at 09:00 to the 12th at 18:00 this is (12th − 10th) = 2 days, plus 1 = 3. Any
     * unparseable entry throws. After the error toast and dismiss, 15 is returned so the picker
     * can still be built.
     */
    private fun getReservationDayCount(optionList: OptionList): Int {
        try {
            val availableTimeList = optionList.reservationPeriod.map { dateString ->
                GregorianCalendar().also { calendar ->
                    dateString.toDate()?.let { date -> calendar.time = date }
                        ?: throw NullPointerException("reservationPeriod date null")
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                }
            }
                .mapNotNull { it.time }
            return (((availableTimeList[END_DATE].time - availableTimeList[START_DATE].time) / DateUtils.DAY_IN_MILLIS) + 1).toInt()
        } catch (e: Exception) {
            Timber.e(e)
            showErrorAndDismiss()
            return 15
        }
    }

    /**
     * An existing reservation without a reservedAt, or no reservation at all, starts the picker at
     * the current time.
     */
    private fun getFirstZonedDateTime(state: OrderFormState): ZonedDateTime = if (state.reservationInfo != null) {
        state.reservationInfo.reservedAt ?: ZonedDateTime.now()
    } else {
        ZonedDateTime.now()
    }

    /**
     * The flag tells the view model whether a reservation already existed before the cancel. Touch
     * on the form is then disabled through orderFormDisableTouch.
     */
    private fun resetReservationState() {
        withState(orderFormViewModel) { state ->
            orderFormViewModel.resetReservation(state.reservationInfo != null)
            orderFormViewModel.orderFormDisableTouch()
        }
    }

    override fun invalidate() {
    }

    /**
     * The flag is written on every save, so any recreated instance can tell it is being restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DISMISS_RECREATE, true)
    }

    /**
     * A restored sheet dismisses itself instead of rebuilding the picker from stale state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.apply {
            if (getBoolean(KEY_DISMISS_RECREATE)) {
                Timber.d("dismiss recreate")
                dismissAllowingStateLoss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateReserveMessage(isAvailable: Boolean, optionList: OptionList) {
        if (isAvailable) {
            binding.reserveMessage.text = getText(com.kakao.taxi.R.string.logistics_order_form_reservation_dialog_content)
            binding.reserveMessage.setTextColor(requireContext().getColor(ColorResources.neutral1))
        } else {
            binding.reserveMessage.text = optionList.reservationPeriod.lastOrNull()?.let { maxDate ->
                getText(com.kakao.taxi.R.string.logistics_order_form_reservation_dialog_content_error)
                    .format("max_date" to maxDate.toDateFormat("MM.dd(E) HH:mm"))
            } ?: ""
            binding.reserveMessage.setTextColor(requireContext().getColor(ColorResources.primary5))
        }
    }

    /**
     * Back press or an outside touch arrive here; button dismissals do not, which is why both
     * buttons reset or update the reservation themselves.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetReservationState()
    }

    @Parcelize
    data class ReservationDialogArgs(val optionList: OptionList) : Parcelable

    companion object {

        /**
         * Indexes into reservationPeriod: entry 0 is the start of the window and entry 1 is its
         * end.
         */
        private const val START_DATE = 0
        private const val END_DATE = 1

        private const val KEY_DISMISS_RECREATE = "KEY_DISMISS_RECREATE"

        private const val KEY_RESERVATION_DIALOG_ARGS = "KEY_RESERVATION_DIALOG_ARGS"

        /**
         * Puts the args in the Bundle under the key that reservationDialogArgs reads.
         */
        fun newInstance(reservationDialogArgs: ReservationDialogArgs) = OrderReservationDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_RESERVATION_DIALOG_ARGS, reservationDialogArgs)
            }
        }
    }
}
