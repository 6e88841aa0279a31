/*
 * Shows a bottom sheet where the user picks a departure date and time, and sends the choice back
 * to the caller through the fragment result API. create packs an optional initial time and an
 * entry screen name into arguments. onCreateDialog inflates the view, wires the listeners, then
 * applies that initial time. Each calendar tap or time picker scroll goes through updateDateTime,
 * which stores selectedDateTime, refreshes the shown text and recomputes availability.
 * Availability enables the confirm button and fades the alert in or out. Confirm sends a
 * FutureTime and the now button sends DepartureTime.Now, under the request key that
 * setFragmentResultListener listens on.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.autoclear.autoCleared
import app.calendar.DialogFragmentBelveRoTimeBinding
import app.dialog.StyleIds
import app.dialog.forceExpanded
import app.home.items.DepartureTime
import app.util2.dpToPx
import app.koin.KoinHost
import com.kakao.taxi.R
import app.location.model.toYearMonthDay
import app.resources8.StringIds
import app.ui.util.focusAccessibility
import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import app.ui.util.dismissSafely
import app.ui.util.toast
import app.util.toMaterialContext
import org.koin.core.component.inject
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 통합검색 날짜 및 시간설정 다이얼로그
class BelveRoTimeDialogFragment : BottomSheetDialogFragment(), KoinHost {

    // 날짜 상태
    enum class AvailabilityState {
        UNAVAILABLE_TOO_EARLY, // 예약 가능 시작 시간보다 이름, 더이상 과거를 선택할 수 없습니다.
        AVAILABLE, // 예약할 수 있는 시간입니다. 확인버튼이 enable됩니다.
        UNAVAILABLE_TOO_LATE // 예약 가능 기간이 지났으므로, 1년 이상은 예약할 수 없을니다.
    }

    private var binding by autoCleared< DialogFragmentBelveRoTimeBinding>()
    private val tracker by inject< AnalyticsAdapter>()

    /**
     * Assigned in bindInitialDateTime during onCreateDialog; the confirm listener reads it, so it
     * must be set before any click can reach that listener.
     */
    private lateinit var firstInitDateTime: ZonedDateTime // 날짜설정 모달 최초 노출시의 날짜시간
    /**
     * Calendar and picker edits replace only the date, hour and minute, so the seconds and smaller
     * fields of this start value stay in every later selection.
     */
    private var selectedDateTime: ZonedDateTime = DepartureTime.FutureTime.fastestTimeAvailable.time // 기본값: 가장 빠른 예약 가능 시간
    /**
     * Holds the latest alert fade so that the next fade can cancel it before starting.
     */
    private var alertAnimator: ValueAnimator? = null
    /**
     * Starts as AVAILABLE, and setAvailability reacts only to changes, so the confirm button and
     * alert keep their layout state until the first transition.
     */
    private var availability: AvailabilityState = AvailabilityState.AVAILABLE

    /**
     * Read once from arguments; it is null when create got no standardTime or
     * getTimeIfFutureOrNull returned null.
     */
    private val defaultDateTime: ZonedDateTime? by lazy {
        arguments?.getSerializable(EXTRA_DATA_DEFAULT_DATE_TIME) as? ZonedDateTime
    }

    companion object {

        const val EXTRA_DATA_DEFAULT_DATE_TIME = "extraDataDefaultDateTime"
        const val EXTRA_DATA_ENTRY_SCREEN_NAME = "extraDataEntryScreenName"

        // 해당 다이얼로그를 리턴해줍니다.
        // @param entryScreenName - 호출하는 화면 명
        // @param standardTime - 기본 설정 값, null 이면 지금으로 설정
        fun create(
            entryScreenName: String,
            standardTime: DepartureTime? = null
        ): BelveRoTimeDialogFragment {
            val fragment = BelveRoTimeDialogFragment()
            val bundle = Bundle()
            // A null Serializable may be stored here; defaultDateTime then reads back as null.
            bundle.putSerializable(
                EXTRA_DATA_DEFAULT_DATE_TIME,
                standardTime?.getTimeIfFutureOrNull()
            )
            bundle.putString(
                EXTRA_DATA_ENTRY_SCREEN_NAME,
                entryScreenName
            )
            fragment.arguments = bundle
            return fragment
        }

        // 선택 이벤트 핸들러
        // @param fm - fragment manager
        // @param lifecycleOwner - owner
        fun setFragmentResultListener(
            fm: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            useDateTime: (dateTime: DepartureTime) -> Unit
        ) {
            // These two literals must match the ones in the confirm and now listeners, or results
            // never reach this listener.
            val reqKeyGetDateTime = "reqKeyGetDateTime"
            val extraDataResultDateTime = "extraDataResultDateTime"
            // The listener is bound to lifecycleOwner, so results are delivered only while that
            // owner is at least started, and the listener is removed when the owner is destroyed.
            fm.setFragmentResultListener(reqKeyGetDateTime, lifecycleOwner) { _, bundle ->
                val selected =
                    bundle.getSerializable(extraDataResultDateTime) as? DepartureTime ?: return@setFragmentResultListener
                // Reached only when the bundle holds a DepartureTime; a missing value or one of
                // another type returns silently.
                useDateTime(selected)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The binding must exist before setupListeners and bindInitialDateTime use the views.
        binding = DialogFragmentBelveRoTimeBinding.inflate(
            LayoutInflater.from(requireActivity().toMaterialContext()),
        )

        val dialog = BottomSheetDialog(requireActivity(), StyleIds.Theme_Dialog).apply {
            setTitle("통합검색 날짜 및 시간설정 다이얼로그")
            setContentView(binding.root)
            forceExpanded()
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // With cancelling and dragging off, the sheet closes only through the cancel, confirm and
        // now buttons.
        isCancelable = false
        dialog.behavior.isDraggable = false
        // Order matters: setupListeners sets both calendars and the picker from the fallback
        // selectedDateTime, then bindInitialDateTime replaces them with the caller's default and
        // sets firstInitDateTime.
        setupListeners()
        bindInitialDateTime()
        logEvent(
            eventName = "통합검색_날짜시간설정_다이얼로그노출",
            eventMetas = buildMap {
                // The id meta is added only when an entry screen name was passed; otherwise the
                // map is empty.
                arguments
                    ?.getString(EXTRA_DATA_ENTRY_SCREEN_NAME)
                    ?.let { id ->
                        put(
                            key = "id",
                            value = id
                        )
                    }
            }
        )
        return dialog
    }

    private fun setupListeners() {
        val _binding = binding

        // 모바일 기기의 화면 높이가 작으면, 전체 높이를 사용하자!
        applyDialogHeight()
        updateReservationText()

        // 더보기 버튼 (확장형/축소형)
        _binding.expandCalendarButton.setOnClickListener {

            // The new state comes from the full calendar's visibility, and the mini calendar gets
            // the opposite, so after each tap exactly one of them is visible.
            val newExpandState = !_binding.fullCalendar.isVisible
            _binding.fullCalendar.isVisible = newExpandState
            _binding.miniCalendar.isVisible = !newExpandState

            // 캘린더를 교체할 때 스크롤을 상단으로 올리자..
            _binding.root.post { scrollToTop(_binding) }

            val container = _binding.calendarContainer

            // 새로 보이는 캘린더를 target에 담아두자!
            val target = if (newExpandState) _binding.fullCalendar else _binding.miniCalendar

            // 새로 보이는 캘린더에 접근성 포커싱
            target.focusAccessibility()

            // 캘린더 교체 애니메이션
            val scene =
                Scene(
                    container,
                    target
                )
            val transition = Fade(Fade.IN).apply { duration = 500L }
            // Fades over 500 ms into a scene whose content is the newly shown calendar.
            TransitionManager.go(scene, transition)

            _binding.expandCalendarText.text = if (newExpandState) {
                getString(StringIds.base_close)
            } else {
                getString(StringIds.integrated_search_standard_time_dialog_more)
            }

            // 아이콘 변경
            _binding.expandCalendarImage.setImageResource(
                if (newExpandState) {
                    R.drawable.ic_arrow_up
                } else {
                    R.drawable.ic_arrow_down
                }
            )

            // 접근성 보정을 위해 contentDescription 도 바꿔준다!
            _binding.expandCalendarButton.contentDescription = if (newExpandState) {
                "캘린더 닫기"
            } else {
                "캘린더 더보기"
            }

            logClickEvent("통합검색_날짜시간설정_더보기")
        }
        // Reports the tappable area to accessibility services as a Button.
        _binding.expandCalendarButton.setupAccessibility {
            it.className = Button::class.java.name
        }

        // 달력 데이터 연결
        _binding.miniCalendar.apply {
            // A tapped date keeps the current time of day and replaces only year, month and day.
            // The day is set last, so an earlier clamp is overwritten: Jan 31 moved to February
            // becomes Feb 28, then takes the chosen day. The other calendar is then updated so
            // both show the same date when toggled.
            initialize(
                defaultSelectedYearMonthDay = selectedDateTime.toYearMonthDay(),
                onSelectDate = {
                    val date = it
                    val newDateTime = selectedDateTime
                        .withYear(date.year)
                        .withMonth(date.month)
                        .withDayOfMonth(date.dayOfMonth)
                    updateDateTime(newDateTime)
                    _binding.fullCalendar.updateSelectedDate(date)
                }
            )
        }
        _binding.fullCalendar.apply {
            // Mirrors the mini calendar: a date picked here also updates the mini calendar.
            initialize(
                defaultSelectedYearMonthDay = selectedDateTime.toYearMonthDay(),
                onSelectDate = {
                    val date = it
                    val newDateTime = selectedDateTime
                        .withYear(date.year)
                        .withMonth(date.month)
                        .withDayOfMonth(date.dayOfMonth)
                    updateDateTime(newDateTime)
                    _binding.miniCalendar.updateSelectedDate(date)
                }
            )
        }

        // 타임피커 연결
        _binding.timePicker.setTime(
            hours = selectedDateTime.hour,
            minutes = selectedDateTime.minute
        )

        // 타임피커 스크롤 리스너
        lifecycleScope.launch {
            // 500ms 뒤에 타임피커 스크롤 리스너를 단다.
            delay(500)
            // Attached only after 500 ms, so scroll callbacks the picker fires before then never
            // reach updateDateTime.
            _binding.timePicker.setScrollListener { time ->
                val prevDateTime = selectedDateTime
                // The date and seconds are kept; only hour and minute change.
                val newDateTime = prevDateTime.withHour(time.hours).withMinute(time.minutes)
                updateDateTime(newDateTime)
            }
        }

        // 취소버튼
        _binding.cancelButton.setOnClickListener {
            logClickEvent("통합검색_날짜시간설정_취소")
            // Cancel sends no fragment result, so the caller's listener is not invoked.
            dialog?.dismissSafely()
        }

        // 선택 버튼
        _binding.confirmButton.setOnClickListener {
            logClickEvent("통합검색_날짜시간설정_선택완료")
            // The change event is logged before validation, so it also fires for a time that is
            // then rejected.
            if (hasChangedFromDefault(selectedDateTime)) {
                val id = if (isToday(selectedDateTime)) "today" else "other_days"

                // Compared with firstInitDateTime, which equals defaultDateTime when a default was
                // passed and otherwise the fallback start time.
                val type = if (hasChangedFromFirstInit(selectedDateTime)) "Y" else "N"
                logEvent(
                    eventName = "통합검색_날짜시간설정_날짜시간변경",
                    eventMetas = mapOf("id" to id, "type" to type)
                )
            }

            // Checked again because now keeps moving. A time 31 minutes ahead when picked can be
            // under 30 minutes ahead at tap time; refreshAvailability then disables the button and
            // shows the too-early alert instead of returning a result.
            if (isSelectable(selectedDateTime)) {
                // 선택된 시간을 결과로 전달하고 다이얼로그를 닫는다.
                val reqKeyGetDateTime = "reqKeyGetDateTime"
                val extraDateResultDateTime = "extraDataResultDateTime"
                val bundle = Bundle()
                bundle.putSerializable(
                    extraDateResultDateTime,
                    DepartureTime.FutureTime(selectedDateTime)
                )
                setFragmentResult(reqKeyGetDateTime, bundle)
                dialog?.dismissSafely()
            } else {
                refreshAvailability()
            }
        }

        // 지금버튼
        _binding.nowButton.setOnClickListener {
            logClickEvent("통합검색_날짜시간설정_지금클릭")
            requireContext().toast(StringIds.integrated_search_standard_time_dialog_adjust_now_message)
            val reqKeyGetDateTime = "reqKeyGetDateTime"
            val extraDateResultDateTime = "extraDataResultDateTime"
            val bundle = Bundle()
            bundle.putSerializable(
                extraDateResultDateTime,
                DepartureTime.Now
            )
            // Sends Now rather than a concrete time, whatever the current selection or its
            // availability.
            setFragmentResult(reqKeyGetDateTime, bundle)
            dialog?.dismissSafely()
        }
        _binding.nowButton.setA11YButtonType()
    }

    // 다이얼로그 최상단으로 스크롤
    private fun scrollToTop(binding: DialogFragmentBelveRoTimeBinding) {
        binding.scroll.scrollTo(0, 0)
    }

    // 현재 화면의 사이즈에 맞춰 다이얼로그의 height 를 조정한다.
    private fun applyDialogHeight() {
        // 화면을 넘어가지 않도록 최대 높이를 화면 길이에 맞춰 설정한다.
        val MAX_PEEK_DP = 552
        val MARGIN_TO_SCREEN_TOP = 32 + 3
        // The height is the smaller of 552 dp and the screen height minus 35 dp, in pixels. A 600
        // dp screen gives 552 dp; a 500 dp screen gives 465 dp.
        val peekPixel = requireContext().dpToPx(MAX_PEEK_DP)

        // Calculate maximum peek height for dialog
        val maxPeekHeight = min(
            peekPixel,
            resources.displayMetrics.heightPixels - requireContext().dpToPx(MARGIN_TO_SCREEN_TOP)
        )

        // 루트 높이를 변경
        val root = binding.root
        // Runs after setContentView, so the root already has layout params to change; assigning
        // them back requests a new layout.
        val layoutParams = root.layoutParams
        layoutParams.height = maxPeekHeight
        root.layoutParams = layoutParams
    }

    private fun isSelectable(time: ZonedDateTime): Boolean {
        // Uses the same bounds as refreshAvailability: at least 30 minutes and at most one year
        // after the moment of the call.
        return !isTooEarly(time) && !isTooLate(time)
    }

    private fun isToday(time: ZonedDateTime): Boolean {
        val selectedDay = time.toYearMonthDay()
        val now = ZonedDateTime.now()
        val today = now.toYearMonthDay()
        // Compares only the toYearMonthDay values through isSame, so any time on the current date
        // counts as today.
        return selectedDay.isSame(today)
    }

    // 선택한 날짜 시간이 너무 이른지 혹은 너무 늦은지
    // - 너무 이르면 : 선택 불가능
    // - 너무 늦으면 : 선택 불가능
    private fun isTooEarly(time: ZonedDateTime): Boolean {
        // Now is read on each call. At 10:00:20 the bound is 10:30:20, so 10:30:00 is too early
        // and 10:31 passes.
        return time < ZonedDateTime.now().plusMinutes(30)
    }

    private fun isTooLate(time: ZonedDateTime): Boolean {
        // Only times strictly after the same instant next year fail; that exact instant is still
        // allowed.
        return time > ZonedDateTime.now().plusYears(1)
    }

    private fun logClickEvent(name: String) {
        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = name,
                customPageName = "통합검색_날짜시간설정",
            )
        )
    }

    private fun logEvent(eventName: String, eventMetas: Map<String, String>) {
        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = eventName,
                eventMetas = eventMetas,
                customPageName = "통합검색_날짜시간설정",
            )
        )
    }

    private fun updateConfirmState() {
        val isConfirmEnabled = availability == AvailabilityState.AVAILABLE
        // Only AVAILABLE enables confirm; each unavailable state shows its own message.
        binding.confirmButton.isEnabled = isConfirmEnabled
        when (availability) {
            AvailabilityState.AVAILABLE -> hideAlertToast()
            AvailabilityState.UNAVAILABLE_TOO_EARLY -> showAlertToast(getString(StringIds.integrated_search_standard_time_dialog_too_early_message))
            AvailabilityState.UNAVAILABLE_TOO_LATE -> showAlertToast(getString(StringIds.integrated_search_standard_time_dialog_too_late_message))
        }
    }

    private fun updateDateTime(value: ZonedDateTime) {
        selectedDateTime = value
        updateReservationText()
        // Availability is recomputed on every change, but setAvailability acts only when the state
        // flips.
        refreshAvailability()
    }

    private fun setAvailability(value: AvailabilityState) {
        // Skipping repeated states keeps picker scroll ticks within one state from restarting the
        // fade.
        if (value == availability) return
        availability = value
        updateConfirmState()
    }

    private fun showAlertToast(alertMessage: String) {
        val _binding = binding
        // A running hide fade is cancelled first. Android still calls onAnimationEnd after a
        // cancel, which sets GONE, and the new animator's onAnimationStart makes the view visible
        // again.
        cancelAlertAnimation()
        _binding.alertToast.text = alertMessage
        // Starts from the current alpha, so a half-faded alert continues from where it is instead
        // of jumping.
        alertAnimator = ValueAnimator.ofFloat(_binding.alertToast.alpha, 1f).apply {
            duration = 300L
            addUpdateListener { animator ->
                onShowAlertUpdate(
                    _binding = _binding,
                    animator = animator
                )
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    _binding.alertToast.visibility = View.VISIBLE
                    // The focus event lets screen readers pick up the new alert text.
                    _binding.alertToast.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }

                override fun onAnimationCancel(animation: android.animation.Animator) = Unit

                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit

                override fun onAnimationEnd(animation: android.animation.Animator) = Unit
            })
            start()
        }
    }

    private fun onShowAlertUpdate(
        _binding: DialogFragmentBelveRoTimeBinding,
        animator: ValueAnimator
    ) {
        val value = animator.animatedValue as Float
        _binding.alertToast.alpha = value
    }

    private fun refreshAvailability() {
        val availability = when {
            // The too-early check runs first; both cannot hold at once because the bounds are a
            // year apart.
            isTooEarly(selectedDateTime) -> AvailabilityState.UNAVAILABLE_TOO_EARLY
            isTooLate(selectedDateTime) -> AvailabilityState.UNAVAILABLE_TOO_LATE
            else -> AvailabilityState.AVAILABLE
        }
        setAvailability(availability)
    }

    private fun updateReservationText() {
        binding.reservationTime.text =
            DepartureTime.FutureTime(selectedDateTime).getDisplayTimeText(requireContext())
    }

    private fun cancelAlertAnimation() {
        val animator = alertAnimator
        // Only a running animator is cancelled; a finished one is simply replaced.
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * When defaultDateTime is null the comparison is against null, so every time counts as
     * changed. Default 14:30:45 and selection 14:30:00 truncate to the same minute and count as
     * unchanged.
     */
    private fun hasChangedFromDefault(time: ZonedDateTime): Boolean {
        // time 객체를 비교하면 안되고 값만 비교하도록 truncatedTo 날려야함
        // 분 단위로 비교하기 위해 truncatedTo 사용
        return time.truncatedTo(ChronoUnit.MINUTES) != defaultDateTime?.truncatedTo(ChronoUnit.MINUTES)
    }

    private fun hasChangedFromFirstInit(time: ZonedDateTime): Boolean {
        // Throws if called before bindInitialDateTime, because firstInitDateTime is lateinit.
        return time.truncatedTo(ChronoUnit.MINUTES) != firstInitDateTime.truncatedTo(ChronoUnit.MINUTES)
    }

    private fun hideAlertToast() {
        val _binding = binding
        cancelAlertAnimation()
        // Fades from the current alpha to 0; the view leaves the layout only at the end.
        alertAnimator = ValueAnimator.ofFloat(_binding.alertToast.alpha, 0f).apply {
            duration = 300L
            addUpdateListener { animator ->
                onHideAlertUpdate(
                    _binding = _binding,
                    animator = animator
                )
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) = Unit

                override fun onAnimationCancel(animation: android.animation.Animator) = Unit

                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Also runs when this fade is cancelled, since Android calls onAnimationEnd
                    // after a cancel.
                    _binding.alertToast.visibility = View.GONE
                }
            })
            start()
        }
    }

    private fun onHideAlertUpdate(
        _binding: DialogFragmentBelveRoTimeBinding,
        animator: ValueAnimator
    ) {
        val value = animator.animatedValue as Float
        _binding.alertToast.alpha = value
    }

    private fun bindInitialDateTime() {
        val _binding = binding
        // Without a default, the fallback selectedDateTime counts as the first shown time, and the
        // views keep what setupListeners set.
        firstInitDateTime = defaultDateTime ?: selectedDateTime
        defaultDateTime?.let {
            _binding.miniCalendar.updateSelectedDate(it.toYearMonthDay())
            _binding.fullCalendar.updateSelectedDate(it.toYearMonthDay())
            _binding.timePicker.setTime(it.hour, it.minute)
            // updateDateTime makes the text and availability match the default, so an alert can
            // show at once if the default is under 30 minutes away.
            updateDateTime(it)
        }
    }
}
