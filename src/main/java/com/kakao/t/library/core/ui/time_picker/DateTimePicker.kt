/*
 * A scrollable date, hour and minute wheel. Three RecyclerViews each hold a TimePickerAdapter
 * list, and the chosen indices live in timeAdapterPosition, whose setter recolors the selected
 * item in every column. Configuration goes through Config2.applyTo: it validates the interval,
 * finds the first slot that passes availableTimeCondition, anchors startDateTime at that slot's
 * day, rebuilds the date and minute lists and then calls setDateTime. Scrolling runs the other
 * way: a snap listener posts onItemScrolled, which updates one index and reports the new
 * SelectedDateTimeInform to the listener. Converting between times and indices relies on
 * startDateTime and interval matching the lists currently shown.
 */
package com.kakao.t.library.core.ui.time_picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.kakao.t.library.core.ui.time_picker.DateTimePicker.TimePickerAdapter.TimeData
import com.kakao.t.library.core.ui.time_picker.DateTimePicker.TimePickerAdapter.TimeState
import app.ui.binding2.DateTimePickerBinding
import app.ui.binding2.ItemTimePickerBinding
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import app.resources8.StringIds
import com.kakao.taxi.R
import timber.log.Timber

class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dateTimePickerStyle) : LinearLayout(context, attrs, defStyleAttr) {
    enum class DateStyle(val value: Int) {
        LINGUISTIC(0), // 오늘, 내일은 문구로, 그 외 날짜는 날짜 형식으로 보여줌
        NORMAL(1) // 항상 날짜 형식으로 보여줌

    }
    /**
     * These are indices into the three lists, not clock values. minute counts interval steps, so
     * with interval 15 an index of 3 means 45 minutes. date counts days after startDateTime.
     */
    data class TimeAdapterPosition(val date: Int, val hour: Int, val minute: Int)
    data class SelectedDateTimeInform(val dateTime: ZonedDateTime,
                                      val isAvailable: Boolean)
    /**
     * Collects settings from the init block. Each setter only stores a value, and nothing reaches
     * the picker until applyTo runs. Values left unset keep the picker's current settings.
     */
    class Config2 internal constructor() {
        private var periodValue: Int? = null
        private var intervalValue: Int? = null
        private var zoneIdValue: ZoneId? = null
        private var dateStyleValue: DateStyle? = null
        private var defaultDateTimeValue: ZonedDateTime? = null
        private var availableTimeConditionValue: ((ZonedDateTime) -> Boolean)? = null
        private var onScrolledValue: ((SelectedDateTimeInform) -> Unit)? = null
        fun period(period: Int) {
            periodValue = period
        }

        fun interval(interval: Int) {
            intervalValue = interval
        }

        fun dateStyle(dateStyle: DateStyle) {
            dateStyleValue = dateStyle
        }

        fun zoneId(zoneId: ZoneId) {
            zoneIdValue = zoneId
        }

        fun defaultDateTime(defaultDateTime: ZonedDateTime) {
            defaultDateTimeValue = defaultDateTime
        }

        fun availableTimeCondition(condition: (ZonedDateTime) -> Boolean) {
            availableTimeConditionValue = condition
        }

        fun onScrolled(onScrolled: (SelectedDateTimeInform) -> Unit) {
            onScrolledValue = onScrolled
        }

        /**
         * Order matters: interval, period, zone and condition are written first because
         * findAvailableTime, the date list and setDateTime read them from the picker. The interval
         * must divide an hour evenly, so 15 passes while 7 or 90 throws IllegalArgumentException
         * from require.
         */
        fun applyTo(dateTimePicker: DateTimePicker) {
            intervalValue?.let {
                require(it in 1..60)
                require(60 % it == 0)
                dateTimePicker.interval = it
            }

            periodValue?.let {
                dateTimePicker.period = it
            }

            zoneIdValue?.let {
                dateTimePicker.zone = it
            }

            dateStyleValue?.let {
                dateTimePicker.dateStyle = it
            }

            availableTimeConditionValue?.let {
                dateTimePicker.availableTimeCondition = it
            }

            onScrolledValue?.let {
                dateTimePicker.setScrollListener(it)
            }

            // The first slot from now that passes the condition also fixes startDateTime at
            // midnight of its day. The date list therefore starts on the first day that holds an
            // available slot, not always on today.
            var defaultDateTime = dateTimePicker.findAvailableTime(dateTimePicker.availableTimeCondition, ZonedDateTime.now(dateTimePicker.zone))
            dateTimePicker.startDateTime = defaultDateTime.truncatedTo(ChronoUnit.DAYS)

            // A change of dateStyle alone also rebuilds the lists.
            if (listOf(periodValue, intervalValue, zoneIdValue, dateStyleValue, availableTimeConditionValue).any { it != null }) {
                dateTimePicker.refreshAdapters()
            }

            // A requested default is converted into the picker's zone and moved forward to the
            // next available slot. If that slot lies before startDateTime or past the period,
            // setDateTime only logs and keeps the previous selection.
            defaultDateTimeValue?.let {
                defaultDateTime = dateTimePicker.findAvailableTime(dateTimePicker.availableTimeCondition, it.withZoneSameInstant(dateTimePicker.zone))
            }

            dateTimePicker.setDateTime(defaultDateTime)
        }
    }

    companion object {
        const val DEFAULT_INTERVAL = 30
        const val DEFAULT_PERIOD = 30

        const val MAX_HOURS_OF_DAY = 24
        const val MAX_MINUTES_OF_HOUR = 60
        const val MAX_DAYS_OF_YEAR = 365

        const val PATTERN_DATE = "MM.dd E"
        const val PATTERN_DATE_CONTENT_DESCRIPTION = "M월 d일 EEEE"

        /**
         * Accepts any time whose minute is not earlier than the current minute, so the current
         * minute itself still counts. isBefore compares instants, so the zone of the argument does
         * not change the result.
         */
        val CONDITION_AVAILABLE_FROM_NOW = { dateTime: ZonedDateTime ->
            !dateTime.truncatedTo(ChronoUnit.MINUTES).isBefore(ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES))
        }
    }

    /**
     * Main-thread scope shared with the accessibility helper. onDetachedFromWindow cancels only
     * its children and keeps the Job, so new work can start after the view is reattached.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private var dateStyle = DateStyle.LINGUISTIC
    private var zone: ZoneId = ZoneId.systemDefault()
    /**
     * Marks the start of the date list; applyTo replaces it with midnight of the first available
     * day. canDisplay, toAdapterPosition and toZonedDateTime2 all measure from it.
     */
    private var startDateTime = ZonedDateTime.now(zone)

    private var availableTimeCondition: (ZonedDateTime) -> (Boolean) = CONDITION_AVAILABLE_FROM_NOW

    /**
     * Created on first access, which initViews makes after all three adapters exist. The adapter
     * instances are captured once, which holds because refreshAdapters refills them in place
     * rather than replacing them. The rect lambdas are read on each call, so they follow layout
     * changes.
     */
    private val accessibilityHelper by lazy {
        TimePickerAccessibilityHelper(
            hostView = this,
            coroutineScope = scope,
            virtualViewInfoProvider = TimePickerViewInfo(
                dateAdapter = dateAdapter,
                hourAdapter = hourAdapter,
                minuteAdapter = minuteAdapter,
                getDateViewRect = { dateViewRect },
                getHourViewRect = { hourViewRect },
                getMinuteViewRect = { minuteViewRect }
            )
        )
    }

    /**
     * The setter recolors the columns from the incoming value before storing it, so every
     * selection change goes through applyTimePosition. The initializer writes the field directly
     * and skips that step.
     */
    private var timeAdapterPosition: TimeAdapterPosition = TimeAdapterPosition(date = 0, hour = 0, minute = 0)
        set(value) {
            applyTimePosition(value)

            field = value
        }

    /**
     * Both are read from styled attributes in init and may later be overwritten by applyTo.
     * interval is the minute step and period is the number of days listed.
     */
    private var interval: Int

    private var period: Int

    private val dateAdapter get() = binding.date.adapter as TimePickerAdapter
    private val hourAdapter get() = binding.timeHour.adapter as TimePickerAdapter
    private val minuteAdapter get() = binding.timeMinute.adapter as TimePickerAdapter

    private val dateViewRect get() = binding.date.toViewRect()
    private val hourViewRect get() = binding.timeHour.toViewRect()
    private val minuteViewRect get() = binding.timeMinute.toViewRect()

    /**
     * Returns bounds in the parent's coordinates. It uses x and y, so any translation is included,
     * and the size comes from the last measure pass.
     */
    private fun View.toViewRect(): Rect {
        val left = x.toInt()
        val top = y.toInt()

        return Rect(left, top, measuredWidth + left, measuredHeight + top)
    }

    private var onScrolled: ((SelectedDateTimeInform) -> Unit)? = null

    private val unselectedColor: Int
    private val selectedColor: Int
    private val unavailableColor: Int
    private val glowEffectColor: Int
    private val binding: DateTimePickerBinding

    init {
        // Colors default to 0 when not styled. They are read before inflation because
        // setupRecyclerView passes them to each adapter.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DateTimePicker, defStyleAttr, 0)

        interval = a.getInt(R.styleable.DateTimePicker_interval, DEFAULT_INTERVAL)
        period = a.getInt(R.styleable.DateTimePicker_period, DEFAULT_PERIOD)
        dateStyle = DateStyle.values().find { it.value == a.getInt(R.styleable.DateTimePicker_dateStyle, 0) } ?: DateStyle.LINGUISTIC
        unselectedColor = a.getColor(R.styleable.DateTimePicker_unselectedColor, 0)
        selectedColor = a.getColor(R.styleable.DateTimePicker_selectedColor, 0)
        unavailableColor = a.getColor(R.styleable.DateTimePicker_unavailableColor, 0)
        glowEffectColor = a.getColor(R.styleable.DateTimePicker_glowEffectColor, 0)
        a.recycle()

        binding = DateTimePickerBinding.inflate(LayoutInflater.from(context), this, true)

        initViews()
    }

    /**
     * Builds a Config2 from the block and applies it at once. Each call therefore recomputes the
     * default slot and moves the selection to it when canDisplay accepts it.
     */
    fun init(makeInitializer: Config2.() -> Unit) {
        Config2().apply(makeInitializer).applyTo(this)
    }
    /**
     * The adapters must be installed before the init call, because applyTo reaches them through
     * refreshAdapters and setDateTime. The first date list uses the constructor-time startDateTime
     * and is rebuilt there.
     */
    private fun initViews() {
        with(binding) {
            timeDivider.setTextColor(selectedColor)

            timeHour.setupRecyclerView(dataSet = hourList)

            timeMinute.setupRecyclerView(dataSet = minuteList)

            date.setupRecyclerView(dataSet = buildDateList(startDate = startDateTime))
        }

        this.init {
            period(period)
            interval(interval)
            availableTimeCondition(CONDITION_AVAILABLE_FROM_NOW)
        }

        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Every hover event goes to the accessibility helper, and its result is returned unchanged;
     * the superclass handler is not called.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return accessibilityHelper.dispatchHoverEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        scope.coroutineContext.cancelChildren()
    }

    /**
     * Checks the half-open range from startDateTime up to, but not including, startDateTime plus
     * period days. With start Mar 1 00:00 and period 30, Mar 30 23:59 passes and Mar 31 00:00
     * fails.
     */
    private fun canDisplay(time: ZonedDateTime) = !time.isBefore(startDateTime) && time.isBefore(startDateTime.plusDays(period.toLong()))

    /**
     * Works as the inverse of toZonedDateTime2 up to rounding: minutes are floored to the interval
     * step and seconds are dropped. For example, 14:47 with interval 15 gives hour 14 and minute
     * index 3.
     */
    private fun toAdapterPosition(time: ZonedDateTime, startDateTime: ZonedDateTime, interval: Int): TimeAdapterPosition {
        // Counts calendar days, including across a year end: Dec 31 to Jan 1 gives 1, in a leap
        // year too.
        val i = ChronoUnit.DAYS.between(startDateTime.toLocalDate(), time.toLocalDate()).toInt()
        val j = time.hour
        val k = time.minute / interval

        return TimeAdapterPosition(
            date = i,
            hour = j,
            minute = k
        )
    }

    /**
     * Adds to start midnight the date index in days, the hour index in hours, and the minute index
     * times interval in minutes. Date 2, hour 9 and minute 1 with interval 30 give 09:30 two days
     * after start.
     */
    private fun toZonedDateTime2(it: TimeAdapterPosition, startDateTime: ZonedDateTime, interval: Int) = startDateTime
        .truncatedTo(ChronoUnit.DAYS)
        .plusDays(it.date.toLong())
        .plusHours(it.hour.toLong())
        .plusMinutes((it.minute * interval).toLong())

    /**
     * Only the date and minute lists depend on settings; the 24-entry hour list stays as built.
     * Each rebuilt list marks index 0 selected until the next updateCurrentItem.
     */
    private fun refreshAdapters() {
        dateAdapter.updateDateSet(newDataSet = buildDateList(startDate = startDateTime))
        minuteAdapter.updateDateSet(newDataSet = minuteList)
    }

    /**
     * One availability check drives all three columns and the divider, so an unavailable moment
     * shows every selected item in unavailableColor.
     */
    private fun applyTimePosition(it: TimeAdapterPosition) {
        val zonedDateTime = toZonedDateTime2(it = it, startDateTime = startDateTime, interval = interval)
        val isAvailable = availableTimeCondition(zonedDateTime)
        val state = if (isAvailable) {
            TimeState.SELECTED
        } else {
            TimeState.UNAVAILABLE
        }

        binding.timeDivider.setTextColor(
            if (isAvailable) {
                selectedColor
            } else {
                unavailableColor
            }
        )

        dateAdapter.updateCurrentItem(it.date, state)
        hourAdapter.updateCurrentItem(it.hour, state)
        minuteAdapter.updateCurrentItem(it.minute, state)
    }

    /**
     * Finds the widest label by setting each text on the measure view and measuring it
     * unconstrained. Returns 0 for a null or empty list.
     */
    private fun measureMaxWidth(dataSet: List<TimeData>?) = dataSet?.map { data ->
        binding.measure.text = data.timeText
        binding.measure.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        binding.measure.measuredWidth
    }?.maxOrNull() ?: 0

    /**
     * holderWidth is fixed here from the initial data, so lists that refreshAdapters rebuilds
     * later keep this width.
     */
    private fun RecyclerView.setupRecyclerView(dataSet: List<TimeData>) {
        val unselectedColor = unselectedColor
        val selectedColor = selectedColor
        val unavailableColor = unavailableColor
        val initialWidth = measureMaxWidth(dataSet = dataSet)
        val adapter = TimePickerAdapter(
            unselectedColor = unselectedColor,
            selectedColor = selectedColor,
            unavailableColor = unavailableColor,
            holderWidth = initialWidth
        )

        adapter.updateDateSet(newDataSet = dataSet)

        // The callback ignores positions that already match the adapter's selection. It posts the
        // rest, so the adapter update and the listener call run after the current scroll callback
        // returns.
        val snapHelper = LinearSnapHelper()
        val onPositionScrollListener = SnapPositionListener(
            snapHelper = snapHelper,
            onChange = { position ->
                if (position != adapter.currentPosition) {
                    post {
                        onItemScrolled(recyclerView = this@setupRecyclerView, position = position)
                    }
                }
            }
        )

        edgeEffectFactory = customEdgeEffectFactory

        layoutManager = CenterZoomLayoutManager(context)
        this.adapter = adapter

        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(onPositionScrollListener)
    }

    /**
     * Identifies the column by reference and changes only its index. Assigning through the setter
     * recolors all columns, and the listener gets the selection rebuilt from all three indices
     * with a fresh availability check.
     */
    private fun onItemScrolled(recyclerView: RecyclerView, position: Int) {
        timeAdapterPosition = when (recyclerView) {
            binding.date -> timeAdapterPosition.copy(date = position)
            binding.timeHour -> timeAdapterPosition.copy(hour = position)
            binding.timeMinute -> timeAdapterPosition.copy(minute = position)
            else -> timeAdapterPosition
        }

        onScrolled?.invoke(getSelectedDateTimeInform())
    }

    /**
     * This is a getter, so each access builds a new factory. Every edge glow it creates is tinted
     * glowEffectColor.
     */
    private val customEdgeEffectFactory get() = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            return EdgeEffect(context).apply {
                color = glowEffectColor
            }
        }
    }

    /**
     * Builds 24 entries labeled 00 to 23, where the index equals the hour. 00 starts selected, so
     * the adapter has one current item.
     */
    private val hourList
        get() = (0..MAX_HOURS_OF_DAY - 1).map { hour ->
        TimeData(
            timeText = String.format("%02d", hour),
            state = if (hour == 0) TimeState.SELECTED else TimeState.UNSELECTED,
            contentDescription = "${hour}시"
        )
    }.toMutableList()

    /**
     * Rebuilt on every read from the current interval, giving 60 / interval entries. Interval 15
     * yields 00, 15, 30 and 45, while interval 60 yields only 00.
     */
    private val minuteList
        get() = ((0..MAX_MINUTES_OF_HOUR/interval-1)).map { it ->
        val minute = it * interval

        TimeData(
            timeText = String.format("%02d", minute),
            state = if (it == 0) TimeState.SELECTED else TimeState.UNSELECTED,
            contentDescription = "${minute}분"
        )
    }.toMutableList()

    /**
     * Builds the spoken description with the long pattern. Today and tomorrow are judged against
     * the clock when the list is built, so labels keep that reference day until the next rebuild.
     */
    private fun formatDate(date: ZonedDateTime): String {
        val now = ZonedDateTime.now(zone).toLocalDate()

        return when (dateStyle) {
            DateStyle.LINGUISTIC -> {
                // Today maps to 0 and tomorrow to 1, including across a year end, counted in
                // calendar days: Dec 31 to Jan 1 gives 1, in a leap year too.
                when (ChronoUnit.DAYS.between(now, date.toLocalDate()).toInt()) {
                    0 -> context.getString(StringIds.date_time_picker_today)
                    1 -> context.getString(StringIds.date_time_picker_tomorrow)
                    else -> date.format(java.time.format.DateTimeFormatter.ofPattern(PATTERN_DATE_CONTENT_DESCRIPTION, java.util.Locale.getDefault()))
                }
            }
            DateStyle.NORMAL -> {
                date.format(java.time.format.DateTimeFormatter.ofPattern(PATTERN_DATE_CONTENT_DESCRIPTION, java.util.Locale.getDefault()))
            }
        }
    }

    private fun formatDateText(date: ZonedDateTime): String {
        val now = ZonedDateTime.now(zone).toLocalDate()

        return when (dateStyle) {
            DateStyle.LINGUISTIC -> {
                when (ChronoUnit.DAYS.between(now, date.toLocalDate()).toInt()) {
                    0 -> context.getString(StringIds.date_time_picker_today)
                    1 -> context.getString(StringIds.date_time_picker_tomorrow)
                    else -> date.format(java.time.format.DateTimeFormatter.ofPattern(PATTERN_DATE, java.util.Locale.getDefault()))
                }
            }
            DateStyle.NORMAL -> {
                date.format(java.time.format.DateTimeFormatter.ofPattern(PATTERN_DATE, java.util.Locale.getDefault()))
            }
        }
    }

    /**
     * Creates one entry per day of period, starting at startDate with index 0 selected. A period
     * of 0 gives an empty list.
     */
    private fun buildDateList(startDate: ZonedDateTime) = (0 until period).map {
        TimeData(
            timeText = formatDateText(date = startDate.plusDays(it.toLong())),
            state = if (it == 0) TimeState.SELECTED else TimeState.UNSELECTED,
            contentDescription = formatDate(date = startDate.plusDays(it.toLong()))
        )
    }.toMutableList()

    /**
     * Rounds standardDate up to the next interval boundary, then tests each step up to 180 days
     * ahead and returns the first that passes. With interval 30, 10:47 becomes 11:00 and the range
     * 0..8640 gives 8641 candidates. All candidates are built before testing, and
     * IllegalStateException is thrown if none passes.
     */
    private fun findAvailableTime(
        availableTimeCondition: (ZonedDateTime) -> Boolean,
        standardDate: ZonedDateTime
    ): ZonedDateTime {
        val standardDate =
            (if ((standardDate.minute % interval) != 0) standardDate.plusMinutes((interval - standardDate.minute % interval).toLong())
            else standardDate).truncatedTo(ChronoUnit.MINUTES)

        // 최대 180일 뒤까지 interval 단위로 탐색
        return (0..MAX_MINUTES_OF_HOUR * MAX_HOURS_OF_DAY * 180 / interval)
            .map { standardDate.plusMinutes((it * interval).toLong()) }
            .firstOrNull { availableTimeCondition(it) } ?: throw IllegalStateException("Check failed.")
    }

    /**
     * Rejects times outside canDisplay with only a log, so the previous selection stays. Otherwise
     * the setter recolors items first, then each column scrolls to its index.
     */
    fun setDateTime(time: ZonedDateTime) {
        if (!canDisplay(time = time)) {
            Timber.e("entered a time that cannot be displayed")

            return
        }

        timeAdapterPosition = toAdapterPosition(time = time, startDateTime = startDateTime, interval = interval)
        with(binding) {
            date.scrollToPosition(timeAdapterPosition.date)
            timeHour.scrollToPosition(timeAdapterPosition.hour)
            timeMinute.scrollToPosition(timeAdapterPosition.minute)
        }
    }

    /**
     * The result comes from the indices, not from the last time passed in. After setDateTime at
     * 14:47:30 with interval 15, this returns 14:45:00.
     */
    fun getSelectedDateTime(): ZonedDateTime = toZonedDateTime2(it = timeAdapterPosition, startDateTime = startDateTime, interval = interval)

    /**
     * Availability is evaluated at call time, so with CONDITION_AVAILABLE_FROM_NOW the same
     * selection can become unavailable as the clock passes it.
     */
    fun getSelectedDateTimeInform(): SelectedDateTimeInform {
        val selectedDateTime = getSelectedDateTime()

        return SelectedDateTimeInform(
            dateTime = selectedDateTime,
            isAvailable = availableTimeCondition(selectedDateTime)
        )
    }

    fun setScrollListener(onScrolled: (SelectedDateTimeInform) -> Unit) {
        this.onScrolled = onScrolled
    }

    /**
     * Stores the selection in the items themselves: the first item whose state is not UNSELECTED
     * is the current one. The picker's lists each start with index 0 selected, and
     * updateCurrentItem moves that single mark.
     */
    class TimePickerAdapter(
        private val unselectedColor: Int,
        private val selectedColor: Int,
        private val unavailableColor: Int,
        private val holderWidth: Int
    ) : RecyclerView.Adapter<TimePickerAdapter.ViewHolder>() {
        private val dataSet: MutableList<TimeData> = ArrayList()

        private val currentState: TimeState?
            get() = dataSet.firstOrNull { it.state != TimeState.UNSELECTED }?.state

        private val TimeState.textColor: Int
            get() = when (this) {
                TimeState.SELECTED -> selectedColor
                TimeState.UNSELECTED -> unselectedColor
                TimeState.UNAVAILABLE -> unavailableColor
            }

        private fun withState(position: Int, state: TimeState) = dataSet[position].copy(state = state)

        val currentContentDescription: String?
            get() = dataSet.getOrNull(currentPosition)?.contentDescription

        // 선택되지 않은 상태가 아닌 첫 항목의 위치, 없으면 -1
        val currentPosition: Int
            get() = dataSet.indexOfFirst { it.state != TimeState.UNSELECTED }

        override fun getItemCount() = dataSet.size

        /**
         * Returns the neighbouring items' descriptions for accessibility, or null past either end
         * of the list.
         */
        val nextContentDescription: String?
            get() = dataSet.getOrNull(currentPosition + 1)?.contentDescription

        val previousContentDescription: String?
            get() = dataSet.getOrNull(currentPosition - 1)?.contentDescription

        /**
         * Returns early when position and state both match already. Otherwise the old item is
         * cleared before the new one is set, so when only the state changes at one index the
         * second write wins; every row is then rebound.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateCurrentItem(position: Int, state: TimeState) {
            if (position == currentPosition && state == currentState) {
                return
            }

            val previousPosition = currentPosition
            dataSet[previousPosition] = withState(previousPosition, TimeState.UNSELECTED)
            dataSet[position] = withState(position, state)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateDateSet(newDataSet: List<TimeData>) {
            dataSet.clear()
            dataSet.addAll(newDataSet)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.onBind(dataSet[position])
        }

        /**
         * Gives every holder the same width, the one measured by the picker, so labels in a column
         * line up.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemTimePickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ViewHolder(binding).apply {
                setWidth(holderWidth)
            }
        }

        /**
         * Declared inner so that onBind can use the adapter's textColor extension, which reads the
         * adapter's colors.
         */
        inner class ViewHolder(private val binding: ItemTimePickerBinding) : RecyclerView.ViewHolder(binding.root) {
            fun onBind(data: TimeData) {
                with(binding) {
                    time.text = data.timeText
                    time.setTextColor(data.state.textColor)
                }
            }

            fun setWidth(width: Int) {
                binding.time.setWidth(width)
            }
        }

        enum class TimeState {
            SELECTED,
            UNSELECTED,
            UNAVAILABLE
        }

        /**
         * A data class, so withState can copy an item with only its state changed.
         */
        data class TimeData(
            val timeText: String,
            val state: TimeState = TimeState.UNSELECTED,
            val contentDescription: String
        )
    }
}
