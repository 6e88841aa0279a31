/*
 * Shows a bottom-sheet dialog where the user picks a reservation start time, either for a one-way
 * ride or for a time-plan rental that also needs a usage duration in minutes.
 * ReservationDialogBuilder collects limits, defaults and callbacks. Its create() builds the
 * dialog, copies every value in, notifies the state listener and calls applyConfiguration, which
 * seeds the two date-time pickers and the rent picker. After that, picker scroll listeners and the
 * radio-group tab switch check the selected time against computeDefaultTime, rewrite the
 * start-time label and enable or disable the positive button through clickAble. The positive
 * button passes the chosen time and rent minutes to positiveListener, while the negative button
 * and every other close report through the cancel listener, with __isConfirmed keeping the two
 * paths apart.
 */
package app.taxi.tiara

import com.kakao.taxi.model.CallProperties
import com.jakewharton.rxbinding3.widget.checkedChanges
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import analytics2.AnalyticsEvent
import app.location8.dateCompare
import app.location8.getHourString
import app.location8.getTimeZone
import app.location8.isBeforeTime
import app.location8.showDateText
import app.reservation.ServiceMarker
import com.kakao.taxi.R
import app.taxi.binding.TaxiReservationDialogBinding
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabItem
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Inflating with a null root is the reason for the InflateParams suppression. The sheet's layout
 * params come from setContentView instead. Every public setting arrives through
 * ReservationDialogBuilder, because most fields are private or assigned only in create().
 */
@SuppressLint("InflateParams")
class TaxiReservationDialog(
    context: Context,
    themeRes: Int = R.style.AppBottomSheetDialogTheme
) : BottomSheetDialog(context, themeRes) {

    private var editMode: Boolean = false

    private var hasReservationInfo = false

    /**
     * Lead time in minutes that computeDefaultTime adds to now. At 60 or more, only whole hours
     * count, so 90 adds 1 hour and the texts also say 1 hour. At 0, applyConfiguration takes its
     * second branch even when no custom date is set.
     */
    internal var minAvailableReservationTime = 0

    /**
     * Holds days, not minutes, because the builder's setPeriod divides its input by 24*60. It is
     * handed to both date-time pickers, to dateCompare and to formatValidWeeks, which divides it
     * by 7.
     */
    internal var period = 0

    /**
     * Passed unchanged to both date-time pickers' interval() in applyConfiguration.
     */
    internal var interval = 0

    private var bannerTitle = ""

    private var bannerDescription = ""

    private var bannerImageUrl = ""

    /**
     * The rent picker is initialised with this value and endInclusive only when both are above
     * zero. Otherwise the picker keeps whatever setup the layout gives it.
     */
    internal var rentTimeInterval = 30

    internal var endInclusive = 0

    /**
     * Each assignment sets this flag and isReservationTimeEnable to opposite values. applyTabState
     * reads this flag to decide the final button state on the one-way tab.
     */
    private var isReservationTimeError = false

    /**
     * Read by showRentTimePicker to set the button state and by showRentDatePicker to pick the
     * start-time label colour.
     */
    private var isReservationTimeEnable = false

    /**
     * When true, switching to the rental tab logs no analytics event.
     */
    private var isPetReservation: Boolean = false

    /**
     * Decides which date-time picker's scroll listener reacts. Each listener returns early unless
     * this matches its tab. It changes only through updateState, which ignores null.
     */
    private var reservationState: ServiceMarker = ServiceMarker.OneWay

    /**
     * Set once in init and read only through getBinding, which throws if it is null.
     */
    private var binding: TaxiReservationDialogBinding? = null

    /**
     * Tells onDetachedFromWindow whether the dialog closed through confirmSelection or the
     * negative button.
     */
    private var __isConfirmed: Boolean = false

    /**
     * Reference point for dateCompare in both scroll listeners. It starts as the construction
     * instant and is replaced by computeDefaultTime in applyConfiguration's first branch.
     */
    private lateinit var baseDateTime: ZonedDateTime

    /**
     * Null, together with a positive minAvailableReservationTime, makes applyConfiguration default
     * both pickers to computeDefaultTime. A value makes it the pickers' default instead.
     */
    private var _customDateTime: ZonedDateTime? = null

    /**
     * Rent minutes from the builder. The positive button sends this value instead of the picker's
     * only while it is positive, differs from the picker and the rent picker has not been
     * scrolled.
     */
    private var _customRentTime: Int = 0

    /**
     * Begins as the builder's state. It is overwritten with OneWay by applyConfiguration's first
     * branch and by every tab switch in applyTabState, and confirmSelection passes it to
     * updateState.
     */
    private var _customReservationState: ServiceMarker? = null

    /**
     * All callbacks default to no-ops, so the dialog runs even when the builder sets none of them.
     */
    private var _changeStateListener: (state: ServiceMarker?) -> Unit = {}

    private var topBannerListener: () -> Unit = {}

    private var _cancelListener: () -> Unit = {}

    private var _dismissListener: () -> Unit = {}

    internal var positiveListener: (reservationTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) -> Unit = { _, _ -> }

    /**
     * setupViews runs here, before create() copies the builder's values in. Its listeners
     * therefore read fields such as period and reservationState when an event fires, not at wiring
     * time.
     */
    init {
        // Placeholder until applyConfiguration. A custom-date dialog keeps this instant as its
        // dateCompare base.
        baseDateTime = ZonedDateTime.now()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = LayoutInflater.from(context).inflate(R.layout.taxi_reservation_dialog, null)
        binding = TaxiReservationDialogBinding.bind(view)
        setContentView(view)
        setupViews()
    }

    /**
     * These six fields cache the last announced date, hour and minute tokens, the first three for
     * the one-way picker and the rest for the rental picker. Scroll announcements speak only a
     * token that differs from its cache. applyConfiguration seeds them, so the first scroll does
     * not repeat unchanged parts.
     */
    private var lastWeeksDate = ""

    private var lastWeeksHour = ""

    private var lastWeeksMinute = ""

    private var lastRentWeeksDate = ""

    private var lastRentWeeksHour = ""

    private var lastRentWeeksMinute = ""

    /**
     * Wires every listener once. The subscription returned by the radio-group subscribe is not
     * kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private fun setupViews() {
        ViewCompat.setAccessibilityPaneTitle(getBinding().root, "")
        // The sheet opens fully expanded, and the callback below holds it there.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        clickAble(true)
        // Every drag that starts is snapped back to expanded, so the sheet cannot be dragged down
        // to hide. Closing has to go through the buttons or other dismiss paths, which
        // onDetachedFromWindow reports.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })
        //타임존이 다를 시 NORMAL 날짜 스타일 사용
        getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.init {
            // Both pickers work in this fixed zone whatever the device zone is. The device zone
            // only changes the date style and the visibility of taxiReservationTimeZoneLayout.
            val zoneId = ZoneId.of("Asia/Seoul")
            zoneId(zoneId)
            if (getTimeZone() != "Asia/Seoul")
                dateStyle(DateTimePicker.DateStyle.NORMAL)
        }
        // Outcome for each one-way scroll. If dateCompare against baseDateTime with period returns
        // true, the week-limit text shows and the button is disabled, with both flags left
        // untouched. Otherwise, if computeDefaultTime().isBeforeTime of the selection returns
        // true, the lead-time error text shows and the button is disabled. Any other case shows
        // the formatted selection and enables the button.
        getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.setScrollListener { dateTimeInform ->
            if (reservationState is ServiceMarker.OneWay) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val dateIsAfterSelectDate = baseDateTime.dateCompare(dateTimeInform.dateTime, period)
                if (dateIsAfterSelectDate) {
                    getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.requestFocus()
                    getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                    getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = formatValidWeeks()
                    clickAble(false)
                } else {
                    // computeDefaultTime is recomputed on every scroll, so the boundary moves
                    // forward while the dialog stays open.
                    val startTimeIsAfter = computeDefaultTime().isBeforeTime(dateTimeInform.dateTime)
                    if (startTimeIsAfter) {
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                        isReservationTimeError = true
                        isReservationTimeEnable = false

                        // Builds the same text as formatValidHourText. For example, 120 minutes
                        // gives the hour format with 2, and 45 gives the minute format with 45.
                        val errorText =
                            format(R.string.taxi_reservation_valid_hour_text, context, if (minAvailableReservationTime >= 60) {
                                "time" to format(R.string.base_format_hour, context, "hour" to (minAvailableReservationTime / 60).toLong())
                            } else {
                                "time" to format(R.string.base_format_minute, context, "minute" to minAvailableReservationTime)
                            })

                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = errorText
                        clickAble(false)
                        val lastTime = errorText.toString()

                        val cx = getBinding().root.context
                        // Spoken only when an accessibility service is on. Sighted users get the
                        // label text alone.
                        if (cx.accessibilityServiceIsEnabled()) {
                            cx.announceDescription(lastTime)
                        }
                    } else {
                        isReservationTimeError = false
                        isReservationTimeEnable = true
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = dateTimeInform.dateTime.showDateText()
                        val cx = getBinding().root.context
                        if (cx.accessibilityServiceIsEnabled()) {
                            // Parsing assumes a first space-separated token and a second token
                            // with colon-separated parts. Any other shape throws an index error,
                            // the empty catch swallows it, and nothing is announced for that
                            // scroll.
                            try {
                                //현재 선택한 시간 일자
                                val lastTime = getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text.toString()
                                val split = lastTime.split(" ")

                                //일자 스크롤
                                if (lastWeeksDate != split[0]) {
                                    val targetWeeksDay = split[0]
                                    cx.announceDescription("선택됨, $targetWeeksDay")
                                    lastWeeksDate = split[0]
                                }

                                val splitTime = split[1].split(":")
                                //시간 스크롤
                                if (lastWeeksHour != splitTime[0]) {
                                    val targetWeeksHour = splitTime[0]
                                    cx.announceDescription("선택됨, $targetWeeksHour" + "시")
                                    lastWeeksHour = splitTime[0]
                                }

                                //분 스크롤
                                if (lastWeeksMinute != splitTime[1]) {
                                    val targetWeeksMinute = splitTime[1]
                                    cx.announceDescription("선택됨, $targetWeeksMinute" + "분")
                                    lastWeeksMinute = splitTime[1]
                                }
                            } catch (e: Exception) {
                            }
                        }
                        clickAble(true)
                    }
                }
            }
        }
        // A tap on the info area goes to onTopBannerClick, which logs an event and then calls
        // topBannerListener.
        getBinding().reservationInfoArea.setOnClickListener(::onReservationInfoClick)
        //타임존이 다를 시 NORMAL 날짜 스타일 사용
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.init {
            val zoneId = ZoneId.of("Asia/Seoul")
            zoneId(zoneId)
            if (getTimeZone() != "Asia/Seoul")
                dateStyle(DateTimePicker.DateStyle.NORMAL)
        }
        // Rental counterpart of the one-way listener, with the same three outcomes for label and
        // button. In addition it refreshes the start-time accessibility label through
        // announceStartTime. Here the lead-time error branch sets isReservationTimeEnable to true,
        // which showRentDatePicker later reads for its colour.
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.setScrollListener { dateTimeInform ->
            if (reservationState is ServiceMarker.TimePlan) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val dateIsAfter = baseDateTime.dateCompare(dateTimeInform.dateTime, period)

                if (dateIsAfter) {
                    getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                    getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = formatValidWeeks()
                    clickAble(false)
                } else {
                    val afterNow = computeDefaultTime().isBeforeTime(dateTimeInform.dateTime)
                    if (afterNow) {
                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                        isReservationTimeError = false
                        isReservationTimeEnable = true

                        val errorText =
                            format(R.string.taxi_reservation_valid_hour_text, context, if (minAvailableReservationTime >= 60) {
                                "time" to format(R.string.base_format_hour, context, "hour" to (minAvailableReservationTime / 60).toLong())
                            } else {
                                "time" to format(R.string.base_format_minute, context, "minute" to minAvailableReservationTime)
                            })

                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = errorText
                        // Refreshes the start-time layout's accessibility label so it carries the
                        // new error text.
                        announceStartTime()
                        clickAble(false)
                        val lastTime = errorText.toString()

                        val cx = getBinding().root.context
                        if (cx.accessibilityServiceIsEnabled()) {
                            cx.announceDescription(lastTime)
                        }
                    } else {
                        isReservationTimeError = true
                        isReservationTimeEnable = false
                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = dateTimeInform.dateTime.showDateText()
                        val cx = getBinding().root.context
                        if (cx.accessibilityServiceIsEnabled()) {
                            try {
                                //현재 선택한 시간 일자
                                val lastTime = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text.toString()
                                val split = lastTime.split(" ")

                                //일자 스크롤
                                if (lastRentWeeksDate != split[0]) {
                                    val targetWeeksDay = split[0]
                                    cx.announceDescription("선택됨, $targetWeeksDay")
                                    lastRentWeeksDate = split[0]
                                }

                                val splitTime = split[1].split(":")
                                //시간 스크롤
                                if (lastRentWeeksHour != splitTime[0]) {
                                    val targetWeeksHour = splitTime[0]
                                    cx.announceDescription("선택됨, $targetWeeksHour" + "시")
                                    lastRentWeeksHour = splitTime[0]
                                }

                                //분 스크롤
                                if (lastRentWeeksMinute != splitTime[1]) {
                                    val targetWeeksMinute = splitTime[1]
                                    cx.announceDescription("선택됨, $targetWeeksMinute" + "분")
                                    lastRentWeeksMinute = splitTime[1]
                                }
                            } catch (e: Exception) {
                            }
                        }
                        announceStartTime()
                        clickAble(true)
                    }
                }
            }
        }

        // The two rows toggle the rental section between the date-time picker and the rent picker.
        // Only one of the two pickers is visible at a time.
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTimeLayout.setOnClickListener(::onRentStartTimeClick)
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimeLayout.setOnClickListener(::onRentTimeClick)

        // Local flag captured by the lambdas below. It turns true on the first rent scroll and is
        // never reset, after which the positive button always sends the picker's value over
        // _customRentTime.
        var isClicked = false

        // Each rent scroll rewrites the rent label. The button is then enabled only when
        // computeDefaultTime().isBeforeTime of the rental date picker's selection is false, so a
        // new duration cannot enable confirming a rejected start time.
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.setScrollListener { usageTime ->
            val cx = getBinding().root.context
            if (cx.accessibilityServiceIsEnabled()) {
                cx.announceDescription("선택됨, ${usageTime.getHourString()}")
            }
            isClicked = true
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text = usageTime.getHourString()
            announceRentTime()
            val taxiReservationDateTimePickerInform = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTime()
            val availTime = computeDefaultTime()
            val reservationTimeIsAfterTime = availTime.isBeforeTime(taxiReservationDateTimePickerInform)
            clickAble(!reservationTimeIsAfterTime)
        }

        // Both radio buttons are given the tab item class name and a hint so accessibility
        // services present them as tabs.
        getBinding().taxiReservationOneWay.viewAccessibilityDelegate(
            className = TabItem::class.java.name,
            hintText = "탭"
        )

        getBinding().taxiReservationTime.viewAccessibilityDelegate(
            className = TabItem::class.java.name,
            hintText = "탭"
        )

        // skipInitialValue drops the emission for the check state at subscription time.
        // applyTabState therefore runs only when the checked id actually changes, including
        // applyConfiguration's check() call. RadioGroup.check with the id already checked raises
        // no change, so applyTabState is not rerun in that case.
        getBinding().taxiReservationRadioGroup.checkedChanges().skipInitialValue().subscribe {
            when (it) {
                R.id.taxi_reservation_one_way -> {
                    getBinding().taxiReservationOneWay.viewAccessibilityDelegate(
                        className = TabItem::class.java.name,
                        hintText = "탭"
                    )
                    // One-way tab: bold one-way label, one-way layout and first half visible. The
                    // arguments are always complementary between the two branches.
                    applyTabState(
                        isSelected = true,
                        upperRoundedBg = true,
                        lowerRoundedBg = false
                    )
                }
                R.id.taxi_reservation_time -> {
                    // The analytics event is skipped for pet reservations. The tab switch itself
                    // goes ahead either way.
                    if (!isPetReservation) {
                        addNewTiaraEventWithSessionId(
                            event = AnalyticsEvent.NewTiaraEvent(
                                actionName = "택시_홈_예약_대절클릭", sectionName = "택시"
                            )
                        )
                    }

                    getBinding().taxiReservationTime.viewAccessibilityDelegate(
                        className = TabItem::class.java.name,
                        hintText = "탭"
                    )
                    announceRentTime()
                    applyTabState(
                        isSelected = false,
                        upperRoundedBg = false,
                        lowerRoundedBg = true
                    )
                }
            }
        }
        // The negative button marks the close as handled before dismissing, so the cancel listener
        // runs once from onNegativeClick and not again from onDetachedFromWindow.
        getBinding().taxiReservationNegative.setThrottledOnClickListener { onNegativeClick() }
        getBinding().taxiReservationPositive.setThrottledOnClickListener {
            // On the rental tab, a press while the date picker is open and no rent time is chosen
            // yet switches to the rent picker instead of confirming. The rent label is filled
            // there, so the next press can confirm.
            if (reservationState == ServiceMarker.TimePlan && getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.visibility == View.VISIBLE && getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text.isEmpty()) {
                showRentTimePicker()
                return@setThrottledOnClickListener
            }

            // The time comes from the picker of the active tab. reservationState decides this, not
            // which layout is visible.
            val currentTime = if (reservationState == ServiceMarker.OneWay) getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.getSelectedDateTimeInform() else getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTimeInform()
            // Example: with _customRentTime 120, picker 60 and no rent scroll yet, 120 is sent.
            // After any rent scroll, or when the picker already shows 120, the picker's value is
            // sent.
            val rentTime =
                with(getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.selectedUsageTime) {
                    if (_customRentTime > 0 && _customRentTime != this && !isClicked) {
                        _customRentTime
                    } else {
                        this
                    }
                }
            // One-way confirmations always report 0 rent minutes.
            confirmSelection(
                currentTime, if (reservationState == ServiceMarker.OneWay) 0 else rentTime
            )
        }
        // The builder's dismiss callback runs on every dismissal, whether confirmed, negative or
        // otherwise.
        setOnDismissListener(::onDismissed)

        clickAble(true)

        // Shown only when getTimeZone returns something other than Asia/Seoul, the zone the
        // pickers use.
        getBinding().taxiReservationTimeZoneLayout.visibility = if (getTimeZone() == "Asia/Seoul") View.GONE else View.VISIBLE
    }

    private fun onReservationInfoClick(view: View) = onTopBannerClick()

    /**
     * Tapping the start-time row while its picker is open switches to the rent picker. Otherwise
     * it opens the date picker and refreshes the rent row's label, whose suffix depends on picker
     * visibility.
     */
    private fun onRentStartTimeClick(view: View) {
        val arr = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker
        if (arr.visibility == View.VISIBLE) {
            showRentTimePicker()
            return
        }
        showRentDatePicker()
        announceRentTime()
    }

    /**
     * Mirror of onRentStartTimeClick for the rent row. Each tap flips to the other picker, so the
     * two rows never show both pickers.
     */
    private fun onRentTimeClick(view: View) {
        val arr = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker
        if (arr.visibility == View.VISIBLE) {
            showRentDatePicker()
            return
        }
        showRentTimePicker()
        announceRentTime()
    }

    private fun onDismissed(dialogInterface: DialogInterface) = _dismissListener()

    /**
     * Makes the rent row the active one by colouring it and showing only the rent picker.
     */
    private fun showRentTimePicker() {
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.neutral1))
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
        // The first time the rent picker opens, the rent label takes the picker's current value
        // and the description is hidden. This is what lets the positive-button guard pass on the
        // next press.
        if (getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text.isEmpty()) {
            getBinding().taxiReservationTimeLayout.taxiReservationRentDesc.visibility = View.GONE
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.visibility = View.VISIBLE
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text =
                getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.selectedUsageTime.getHourString()
            announceRentTime()
            clickAble(getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text.isNotBlank())
        }
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.visibility = View.GONE
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.visibility = View.VISIBLE
        announceStartTime()
        announceRentTime()
        // This last call overrides the clickAble inside the if, so the button ends up following
        // !isReservationTimeEnable.
        clickAble(!isReservationTimeEnable)
    }

    /**
     * Start-time row becomes active. Its colour follows isReservationTimeEnable, and both rows'
     * accessibility labels are refreshed because their suffix depends on which picker is visible.
     */
    private fun showRentDatePicker() {
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(if (isReservationTimeEnable) ContextCompat.getColor(getBinding().root.context, R.color.primary5) else ContextCompat.getColor(getBinding().root.context, R.color.primary1))
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.neutral1))
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.visibility = View.VISIBLE
        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.visibility = View.GONE
        announceStartTime()
        announceRentTime()
    }

    /**
     * A null state leaves reservationState unchanged but still passes null to the listener.
     */
    private fun updateState(state: ServiceMarker?) {
        state?.let { reservationState = it }
        _changeStateListener(state)
    }

    /**
     * Single switch for the positive button. Every validation path ends by calling it, and the
     * latest call wins.
     */
    private fun clickAble(able: Boolean) {
        getBinding().taxiReservationPositive.isEnabled = able
    }

    /**
     * Builds the rent row's accessibility label from the heading string, the chosen time or a
     * placeholder when none is chosen, and a suffix that depends on whether the rent picker is
     * visible.
     */
    private fun announceRentTime() {
        val cx = getBinding().root.context
        if (cx.accessibilityServiceIsEnabled()) {
            //대절 스크롤
            val time = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text.ifEmpty { getBinding().root.context.getString(R.string.taxi_reservation_select_time_text) }
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimeLayout.viewAccessibilityDelegate(
                guideText = if (getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.visibility == View.VISIBLE) {
                    getBinding().root.context.getString(R.string.home_debt_call_time) + ", " + time + ",  접기"
                } else {
                    getBinding().root.context.getString(R.string.home_debt_call_time) + ", " + time + ",  펼치기"
                },
                className = Button::class.java.name
            )
        }
    }

    /**
     * Same pattern as announceRentTime for the start-time row. Here the suffix depends on the
     * rental date picker's visibility, and the label's current text is used even when it is an
     * error message.
     */
    private fun announceStartTime() {
        val cx = getBinding().root.context
        if (cx.accessibilityServiceIsEnabled()) {
            val startTime = getBinding().root.context.getString(R.string.taxi_riding_safe_message_labe_departure_time)
            val time = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text
            //대절 스크롤
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTimeLayout.viewAccessibilityDelegate(
                guideText = if (getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.visibility == View.VISIBLE) {
                    "$startTime, $time,  접기"
                } else {
                    "$startTime, $time,  펼치기"
                },
                className = Button::class.java.name
            )
        }
    }

    /**
     * Reads every field that create() copied in, so it must run after them. It seeds both
     * date-time pickers, sets the start labels and button, sets up the rent picker, checks the
     * radio tab and fills the banner.
     */
    private fun applyConfiguration() {
        // Example: no custom date and a 30-minute lead time takes this branch. A custom date, or a
        // lead time of 0, takes the else branch.
        if (_customDateTime == null && minAvailableReservationTime > 0) {
            baseDateTime = computeDefaultTime()
            // Forcing OneWay here means the custom-rent block below never runs in this branch, and
            // the radio group is checked on the one-way tab whatever state the builder gave.
            _customReservationState = ServiceMarker.OneWay
            getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.init {
                period(period)
                interval(interval)
                defaultDateTime(baseDateTime)
                // The condition accepts every time, so the picker itself rejects nothing. The
                // range checks happen in the scroll listeners and in applyTabState.
                availableTimeCondition { true }
            }

            // The label is set directly, without the lead-time check. Both pickers default to
            // computeDefaultTime, the value that check compares against.
            getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.getSelectedDateTime().showDateText()
            val cx = getBinding().root.context
            if (cx.accessibilityServiceIsEnabled()) {
                // Seeds the announcement caches from the initial label so the first scroll does
                // not repeat the starting date, hour and minute.
                try {
                    //현재 선택한 시간 일자
                    val lastTime = getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text.toString()
                    val split = lastTime.split(" ")
                    lastWeeksDate = split[0]
                    val splitTime = split[1].split(":")
                    lastWeeksHour = splitTime[0]
                    lastWeeksMinute = splitTime[1]
                } catch (e: Exception) {
                }
            }

            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.init {
                period(period)
                interval(interval)
                defaultDateTime(baseDateTime)
                availableTimeCondition { true }
            }

            // The rental start label is seeded the same way from the rental picker's initial
            // selection.
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTime().showDateText()
            val cx2 = getBinding().root.context
            if (cx2.accessibilityServiceIsEnabled()) {
                try {
                    //현재 선택한 시간 일자
                    val lastTime = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text.toString()
                    val split = lastTime.split(" ")
                    lastRentWeeksDate = split[0]
                    val splitTime = split[1].split(":")
                    lastRentWeeksHour = splitTime[0]
                    lastRentWeeksMinute = splitTime[1]
                } catch (e: Exception) {
                }
            }
            announceStartTime()
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTimeLayout.contentDescription = getBinding().root.context.getString(R.string.taxi_riding_safe_message_labe_departure_time) + getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text + ", 펼치기"
            clickAble(true)
        } else {
            // Without a custom date, the pickers get no defaultDateTime here and keep their own
            // default.
            getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.init {
                period(period)
                interval(interval)
                availableTimeCondition { true }
                _customDateTime?.let { defaultDateTime(it) }
            }
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.init {
                period(period)
                interval(interval)
                availableTimeCondition { true }
                _customDateTime?.let { defaultDateTime(it) }
            }
            val availTime = computeDefaultTime()
            // A null or TimePlan state takes the else arm, so only an explicit OneWay checks the
            // one-way picker.
            when (_customReservationState) {
                ServiceMarker.OneWay -> {
                    // Both arms set the flags before checking the time, so they do not depend on
                    // the outcome that follows.
                    isReservationTimeError = true
                    isReservationTimeEnable = false
                    val time = getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.getSelectedDateTime()
                    if (availTime.isBeforeTime(time)) {
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = formatValidHourText()
                        clickAble(false)
                    } else {
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                        getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = time.showDateText()
                        clickAble(true)
                    }
                }
                else -> {
                    isReservationTimeError = false
                    isReservationTimeEnable = true
                    val taxiReservationDateTimePickerInform = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTime()
                    // The rental label shows the lead-time error or the formatted selection, and
                    // the button follows the same outcome.
                    val time = if (availTime.isBeforeTime(taxiReservationDateTimePickerInform)) {
                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                        clickAble(false)
                        formatValidHourText()
                    } else {
                        getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                        clickAble(true)
                        taxiReservationDateTimePickerInform.showDateText()
                    }
                    getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = time
                }
            }
        }

        // The rent picker is initialised only when both its step and its upper bound are positive.
        with(rentTimeInterval > 0 && endInclusive > 0) {
            if (!this) return@with
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.init(
                rentTimeInterval,
                endInclusive
            )
        }
        // Runs only for a TimePlan dialog with a positive custom rent. It shows and selects that
        // duration and enables the button only if the rental date passes the computeDefaultTime
        // check.
        with(_customRentTime > 0 && _customReservationState is ServiceMarker.TimePlan) {
            if (!this) return@with
            getBinding().taxiReservationTimeLayout.taxiReservationRentDesc.visibility = View.GONE
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.visibility = View.VISIBLE
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTimePicker.setUsageTime(_customRentTime)
            getBinding().taxiReservationTimeLayout.taxiReservationTimeRentTime.text = _customRentTime.getHourString()
            announceRentTime()
            clickAble(!computeDefaultTime().isBeforeTime(getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTime()))
        }
        // When the checked id changes, check() triggers the radio subscription synchronously, so
        // applyTabState runs and notifies the state listener again.
        _customReservationState?.let {
            getBinding().taxiReservationRadioGroup.check(
                if (it is ServiceMarker.OneWay) R.id.taxi_reservation_one_way else R.id.taxi_reservation_time
            )
        }
        // Banner fields are applied whether or not the area is visible. The image loads only for a
        // non-empty URL.
        getBinding().reservationInfoArea.visibility = if (!hasReservationInfo) View.GONE else View.VISIBLE
        getBinding().taxiReservationTitleText.text = bannerTitle
        getBinding().taxiReservationDescriptionText.text = bannerDescription

        if (bannerImageUrl.isNotEmpty()) {
            getBinding().reservationInfoImage.run {
                val (cx, url) = context to bannerImageUrl
                // Coil loads the image asynchronously into the banner ImageView.
                coil.Coil.imageLoader(cx).enqueue(
                    coil.request.ImageRequest.Builder(cx).data(url).target(this)
                        .build()
                )
            }
        }
    }

    /**
     * The flag is set before dismiss, so the detach callback skips its own cancel call and the
     * listener runs exactly once.
     */
    private fun onNegativeClick() {
        __isConfirmed = true
        dismiss()
        _cancelListener()
    }

    /**
     * Order matters here. The flag stops onDetachedFromWindow from reporting a cancel, dismiss
     * closes the sheet, updateState notifies the state listener with the current tab, and only
     * then does positiveListener receive the time.
     */
    private fun confirmSelection(reservationTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) {
        __isConfirmed = true
        dismiss()
        updateState(_customReservationState)
        positiveListener(reservationTime, rentTime)
    }

    /**
     * The analytics event is logged before the caller's banner callback runs.
     */
    private fun onTopBannerClick() {
        addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_예약웹뷰선택", sectionName = "택시"
            )
        )
        topBannerListener()
    }

    /**
     * Example: period 14 gives 2 weeks. Integer division makes 10 days also read as 1 week.
     */
    private fun formatValidWeeks(): CharSequence {
        val formattedPeriod =
            format(R.string.base_format_week, context, "weeks" to (period / 7).toString())
        return format(R.string.taxi_reservation_valid_week_text, context, "time" to formattedPeriod)
    }

    /**
     * Rounds now up to the next ten-minute mark and adds the lead time. Example at 14:37 with 30
     * minutes: hour 14, minutes 40+30=70, giving 15:10. With 90 minutes it gives hour 15 and
     * minutes 40, which is 15:40, because the leftover 30 minutes are dropped. At 14:55 the minute
     * part is 60, which rolls into 15:00 before any lead time is added.
     */
    private fun computeDefaultTime(): ZonedDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusHours(ZonedDateTime.now().hour + if (minAvailableReservationTime >= 60) (minAvailableReservationTime / 60).toLong() else 0)
        .plusMinutes(10 * ((ZonedDateTime.now().minute / 10) + 1).toLong() + if (minAvailableReservationTime < 60) (minAvailableReservationTime.toLong()) else 0)

    /**
     * For lead times of 60 or more only whole hours show, so 90 reads as 1 hour.
     */
    private fun formatValidHourText(): CharSequence {
        val formattedTime = if (minAvailableReservationTime >= 60) {
            format(R.string.base_format_hour, context, "hour" to (minAvailableReservationTime / 60).toLong())
        } else {
            format(R.string.base_format_minute, context, "minute" to minAvailableReservationTime)
        }
        return format(R.string.taxi_reservation_valid_hour_text, context, "time" to formattedTime)
    }

    /**
     * Fails fast if called while binding is null. Init sets it before setupViews, so the first
     * call already finds it.
     */
    private fun getBinding() = requireNotNull(binding)

    /**
     * isSelected true means the one-way tab. The tab's labels and layouts are switched, the state
     * is updated and the listener notified, and then that tab's current selection is checked again
     * against computeDefaultTime.
     */
    private fun applyTabState(isSelected: Boolean, upperRoundedBg: Boolean, lowerRoundedBg: Boolean) {
        getBinding().taxiReservationOneWay.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        getBinding().taxiReservationOneWay.setTextColor(if (isSelected) ContextCompat.getColor(getBinding().root.context, R.color.neutral1) else ContextCompat.getColor(getBinding().root.context, R.color.neutral2))
        getBinding().taxiReservationTime.typeface = if (isSelected) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        getBinding().taxiReservationTime.setTextColor(if (isSelected) ContextCompat.getColor(getBinding().root.context, R.color.neutral2) else ContextCompat.getColor(getBinding().root.context, R.color.neutral1))
        getBinding().taxiReservationOneWayLayout.root.visibility = if (upperRoundedBg) View.VISIBLE else View.GONE
        getBinding().taxiReservationHalf1.visibility = if (upperRoundedBg)
            View.VISIBLE
        else View.GONE

        getBinding().taxiReservationHalf2.visibility = if (lowerRoundedBg)
            View.VISIBLE
        else View.GONE

        getBinding().taxiReservationTimeLayout.root.visibility = if (lowerRoundedBg) View.VISIBLE else View.GONE
        // Every tab switch overwrites the builder's state, so confirmSelection reports the tab
        // that is open at confirm time.
        _customReservationState = if (isSelected) ServiceMarker.OneWay else ServiceMarker.TimePlan
        updateState(_customReservationState)
        if (isSelected) {
            val currentDatePickerDateTime = getBinding().taxiReservationOneWayLayout.taxiReservationOneWayDateTimePicker.getSelectedDateTime()
            val availTime = computeDefaultTime()
            val startTimeIsBeforeNow = availTime.isBeforeTime(currentDatePickerDateTime)
            if (startTimeIsBeforeNow) {
                getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                isReservationTimeEnable = false
                isReservationTimeError = true
                getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = formatValidHourText()
                clickAble(false)
            } else {
                isReservationTimeError = false
                isReservationTimeEnable = true
                getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                getBinding().taxiReservationOneWayLayout.taxiReservationStartTime.text = currentDatePickerDateTime.showDateText()
                clickAble(true)
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // This repeats the button decision from isReservationTimeError, which the branch above
            // has just set, so the result matches that branch.
            clickAble(!isReservationTimeError)
        } else {
            val currentReservationTime = getBinding().taxiReservationTimeLayout.taxiReservationTimeRentDateTimePicker.getSelectedDateTime()
            val availTime = computeDefaultTime()
            val reservationTimeIsBeforeNow = availTime.isBeforeTime(currentReservationTime)
            if (reservationTimeIsBeforeNow) {
                getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary5))
                isReservationTimeError = false
                isReservationTimeEnable = true
                getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = formatValidHourText()
                announceStartTime()
                clickAble(false)
            } else {
                isReservationTimeError = true
                isReservationTimeEnable = false
                getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.setTextColor(ContextCompat.getColor(getBinding().root.context, R.color.primary1))
                getBinding().taxiReservationTimeLayout.taxiReservationTimeRentStartTime.text = currentReservationTime.showDateText()
                announceStartTime()
                clickAble(true)
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every close that did not go through confirmSelection or the negative button, such as
        // back, outside touch or dismiss, reports a cancel here.
        if (!__isConfirmed) _cancelListener()
    }

    /**
     * Collects settings in any order. Nothing reaches a dialog until create(), which copies every
     * field at once.
     */
    class ReservationDialogBuilder {

        private var customDateTime: ZonedDateTime? = null

        private var customRentTime: Int = 0

        private var reservationState: ServiceMarker? = null

        private var editMode: Boolean = false

        private var hasReservationInfo = false

        /**
         * Minutes, copied unchanged into the dialog's minAvailableReservationTime.
         */
        internal var minAvailableReservationTime = 0

        /**
         * Already in days once set through setPeriod. Assigning the field directly skips that
         * conversion.
         */
        internal var period = 0

        internal var rentTimeInterval = 30

        internal var interval = 0

        internal var endInclusive = 0

        private var isClickable = true

        private var bannerTitle = ""

        private var bannerDescription = ""

        private var bannerImageUrl = ""

        private var isPetReservation: Boolean = false

        internal var changeReservationStateListener: (state: ServiceMarker?) -> Unit = {}

        private var topBannerListener: () -> Unit = {}

        internal var cancelListener: () -> Unit = {}

        internal var dismissListener: () -> Unit = {}

        internal var positiveListener: (reservationTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) -> Unit = { _, _ -> }

        /** The taxi reservation limits of the call properties (as the compose dialog sets them). */
        fun callProperties(properties: CallProperties) {
            // Maps the call properties' taxi reservation limits onto five setters: usage maximum
            // to endInclusive, reservation window min and max to lead time and period, reservation
            // step to interval, and usage step to rentTimeInterval.
            val taxi = properties.reservation.taxi
            setEndInclusive(taxi.timePlanMaxUsageMinute)
            setMinAvailableReservationTime(taxi.availableReservationTime.min)
            // The window maximum goes through setPeriod, so it is divided by 24*60 before the
            // dialog sees it.
            setPeriod(taxi.availableReservationTime.max)
            setInterval(taxi.intervalReservedAtUnit)
            setRentTimeInterval(taxi.timePlanUsageMinuteUnit)
        }

        fun setEditMode(editMode: Boolean) {
            this.editMode = editMode
        }

        fun setAvailableDescriptor(availableDescriptor: Boolean) {
            hasReservationInfo = availableDescriptor
        }

        fun setBannerTitle(bannerTitle: String) {
            this.bannerTitle = bannerTitle
        }

        fun setBannerDescription(bannerDescription: String) {
            this.bannerDescription = bannerDescription
        }

        fun setBannerImageUrl(bannerImageUrl: String) {
            this.bannerImageUrl = bannerImageUrl
        }

        fun setMinAvailableReservationTime(minAvailableReservationTime: Int) {
            this.minAvailableReservationTime = minAvailableReservationTime
        }

        /**
         * Example: 20160 becomes 14. Any input below 1440 becomes 0.
         */
        fun setPeriod(period: Int) {
            this.period = period / (24 * 60)
        }

        fun setInterval(interval: Int) {
            this.interval = interval
        }

        fun setRentTimeInterval(rentTimeInterval: Int) {
            this.rentTimeInterval = rentTimeInterval
        }

        fun setEndInclusive(endInclusive: Int) {
            this.endInclusive = endInclusive
        }

        /**
         * Null keeps applyConfiguration on the computeDefaultTime path as long as the lead time is
         * positive.
         */
        fun setCustomTime(customTime: ZonedDateTime?) {
            this.customDateTime = customTime
        }

        /**
         * Only takes effect for a TimePlan state with a value above zero. The rent picker is then
         * set to it and it may be sent at confirm.
         */
        fun setCustomRentTime(customRentTime: Int) {
            this.customRentTime = customRentTime
        }

        /**
         * Used as the dialog's starting tab, unless applyConfiguration's default branch forces
         * one-way.
         */
        fun setCustomState(customReservationState: ServiceMarker?) {
            reservationState = customReservationState
        }

        fun setChangeReservationStateListener(listener: (state: ServiceMarker?) -> Unit) {
            this.changeReservationStateListener = listener
        }

        fun setTopBannerListener(listener: () -> Unit) {
            this.topBannerListener = listener
        }

        fun setCancelListener(listener: () -> Unit) {
            this.cancelListener = listener
        }

        fun setDismissListener(listener: () -> Unit) {
            this.dismissListener = listener
        }

        fun setPositiveListener(listener: (reservationTime: DateTimePicker.SelectedDateTimeInform, rentTime: Int) -> Unit) {
            this.positiveListener = listener
        }

        fun setPetReservation(isPetReservation: Boolean) {
            this.isPetReservation = isPetReservation
        }


        /**
         * Copies every field into a new dialog, then notifies the state listener with the
         * builder's state. applyConfiguration runs last because it reads all the copied values.
         * The dialog is returned without being shown.
         */
        fun create(context: Context): TaxiReservationDialog {
            val dialog = TaxiReservationDialog(context).also {
                it.editMode = editMode
                it.topBannerListener = topBannerListener
                it._cancelListener = cancelListener
                it._dismissListener = dismissListener
                it.positiveListener = positiveListener
                it._customRentTime = customRentTime
                it._customReservationState = reservationState
                it.hasReservationInfo = hasReservationInfo
                it.bannerTitle = bannerTitle
                it.bannerDescription = bannerDescription
                it.bannerImageUrl = bannerImageUrl
                it.minAvailableReservationTime = minAvailableReservationTime
                it.period = period
                it.interval = interval
                it.rentTimeInterval = rentTimeInterval
                it.endInclusive = endInclusive
                it._changeStateListener = changeReservationStateListener
                it._customDateTime = customDateTime
                it.isPetReservation = isPetReservation
                // Runs before applyConfiguration, so the state listener hears the builder's state
                // first and may hear again from the radio check that follows.
                it.updateState(reservationState)
                it.applyConfiguration()
            }
            return dialog
        }
    }
}
