/*
 * A month-grid date picker built on a seven-column RecyclerView whose first column is Sunday. The
 * view keeps the shown month, time zone, today and the selected date. Month buttons, initialize,
 * updateSelectedDate and day taps all end in refreshAdapter, which rebuilds every cell as a
 * DayItem and hands the list to a ListAdapter. DiffUtil then redraws only the cells that changed.
 * Dates from today through the same day one year later can be selected, and a tap stores the date
 * and reports it to the onSelectDate callback.
 */
package com.kakao.t.library.integrated_search.presentation.component

import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarDayItemBinding
import app.calendar.CustomCalendarBinding
import app.resources8.ColorResources
import com.kakao.t.library.integrated_search.presentation.component.FullCalendarView.DayItem.DayState
import app.util2.dpToPx
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.location.model.YearMonthDay
import ui.resources.StyleResources

class FullCalendarView : LinearLayout {
    /**
     * The binding is inflated and attached to this view on first access, which happens in
     * setupViews.
     */
    private val bindingLazy = lazy {
        CustomCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * These three are set only in initialize; the month buttons and buildDayItems read them, so
     * initialize must run before any refresh or click.
     */
    private lateinit var yearMonth: YearMonth
    private lateinit var zoneId: ZoneId
    private lateinit var today: YearMonthDay

    var selectedDate: YearMonthDay? = null
        private set
    private var onSelectDate: ((YearMonthDay) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // setupViews must come first: initialize ends in refreshAdapter, which casts the
        // RecyclerView's adapter to CalendarAdapter and fails if no adapter is set yet.
        setupViews()
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews()
        initialize()
    }

    private fun createSpacingDecoration() =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Index of the grid's last row; with 35 items, (35 - 1) / 7 = 4, so positions 28
                // to 34 get no bottom gap.
                val lastIndex = (state.itemCount - 1) / 7

                if (position / 7 == lastIndex) {
                    // 마지막 줄인 경우 아무런 offset 설정을 하지 않음
                    outRect.bottom = 0
                } else {
                    outRect.bottom = context.dpToPx(4)
                }
            }
        }

    private fun countEmptyLeadingItems(yearMonth: YearMonth) =
        yearMonth.atDay(1).dayOfWeek.value % 7

    private fun setupViews() = with(binding) {
        calendarRecyclerView.adapter = CalendarAdapter(onClickDayItem = { it: DayItem -> onClickDayInCalendar(it) })
        calendarRecyclerView.layoutManager = GridLayoutManager(calendarRecyclerView.context, 7)
        calendarRecyclerView.addItemDecoration(createSpacingDecoration())
        // With no animator, rebuilt cells swap in place instead of running change animations on
        // every selection.
        calendarRecyclerView.itemAnimator = null
        calendarRecyclerView.setupAccessibility { it.setCollectionItemInfo(null) }

        // Paging has no bounds and leaves selectedDate as it is; months outside the selectable
        // window just show unavailable days.
        beforeMonthButton.setOnClickListener {
            yearMonth = yearMonth.minusMonths(1)
            updateHeader()
        }
        nextMonthButton.setOnClickListener {
            yearMonth = yearMonth.plusMonths(1)
            updateHeader()
        }
    }

    private val binding get() = bindingLazy.value

    private fun buildDayItems(yearMonth: YearMonth): List<DayItem> {
        // The range starts below 1 so leading blanks get day numbers of zero or less; with 3
        // blanks the days are -2, -1, 0, 1 … lengthOfMonth. No trailing blanks are added, so the
        // last row may be short.
        return (1 - countEmptyLeadingItems(yearMonth)..yearMonth.lengthOfMonth()).map {
            YearMonthDay(yearMonth, it)
        }.mapIndexed { index, date ->
            val isSunday = index % 7 == 0
            val isToday = date.isSame(today)
            // Branch order decides overlaps: blanks win over everything, a selected day beats
            // today, and today is marked before the range check (it is always within range
            // anyway).
            val state = when {
                date.dayOfMonth < 1 -> DayState.EMPTY
                selectedDate?.isSame(date) == true -> DayState.SELECTED
                isToday -> DayState.TODAY
                !isDateSelectable(date) -> DayState.UNAVAILABLE
                else -> DayState.UNSELECTED
            }
            DayItem(
                yearMonthDay = date,
                state = state,
                isToday = isToday,
                isSunday = isSunday
            )
        }
    }

    private fun isDateSelectable(date: YearMonthDay): Boolean {
        // The window runs from today to the same date one year later, both ends inclusive.
        val lastDateSelectable = today.toZonedDateTime(zoneId)
                .plusYears(1)
                .toYearMonthDay()
        return !date.isBefore(today) && !date.isAfter(lastDateSelectable)
    }

    private fun formatDayDescription(day: YearMonthDay): String {
        // Short weekday name in the device locale, then the day number with the 일 suffix.
        return day.toZonedDateTime(zoneId).format(DateTimeFormatter.ofPattern("E, d일", Locale.getDefault()))
    }


    private fun onClickDayInCalendar(dayItem: DayItem) {
        // Blank and out-of-range cells ignore taps; TODAY and UNSELECTED cells can be selected.
        if (dayItem.state == DayState.UNAVAILABLE) {
            return
        }
        if (dayItem.state == DayState.EMPTY) {
            return
        }
        selectedDate = dayItem.yearMonthDay
        // The callback runs before the grid is rebuilt.
        onSelectDate?.invoke(selectedDate!!)
        refreshAdapter()
    }

    /**
     * The defaultYearMonth default uses the zoneId passed in the same call. Calling again resets
     * the selection and callback to the given values, which default to null. The constructors call
     * it with defaults before any caller can.
     */
    fun initialize(
        zoneId: ZoneId = ZoneId.systemDefault(),
        defaultYearMonth: YearMonth = YearMonth.now(zoneId),
        defaultSelectedYearMonthDay: YearMonthDay? = null,
        onSelectDate: ((YearMonthDay) -> Unit)? = null,
    ) {
        this.zoneId = zoneId
        this.yearMonth = defaultYearMonth
        this.onSelectDate = onSelectDate
        this.selectedDate = defaultSelectedYearMonthDay
        // today is computed only here, so a view left open past midnight keeps the old day until
        // initialize runs again.
        today = ZonedDateTime.now(zoneId).toYearMonthDay()
        updateHeader()
    }

    fun setOnSelectDate(onSelectDate: (YearMonthDay) -> Unit) {
        this.onSelectDate = onSelectDate
    }

    /**
     * Only past dates are rejected, not dates past the one-year window. The shown month jumps to
     * the date, and onSelectDate is not called.
     */
    fun updateSelectedDate(yearMonthDay: YearMonthDay) {
        if (yearMonthDay.isBefore(today)) {
            return
        }
        this.yearMonth = yearMonthDay.yearMonth
        this.selectedDate = yearMonthDay
        updateHeader()
    }

    private fun updateHeader() = with(binding) {
        yearAndMonthText.contentDescription =
            "${yearMonth.year.toString()}년 ${yearMonth.monthValue}월"
        // Zero-padded four-digit year, a dot, then the two-digit month.
        yearAndMonthText.text = String.format("%04d.%02d", yearMonth.year, yearMonth.monthValue)
        refreshAdapter()
    }

    private fun refreshAdapter() {
        (binding.calendarRecyclerView.adapter as CalendarAdapter).apply {
            submitList(buildDayItems(yearMonth))
        }
    }

    private fun ZonedDateTime.toYearMonthDay() =
        YearMonthDay(YearMonth.of(year, monthValue), dayOfMonth)

    private fun YearMonthDay.toZonedDateTime(zoneId: ZoneId) =
        ZonedDateTime.of(year, month, dayOfMonth, 0, 0, 0, 0, zoneId)

    /**
     * isToday is kept apart from state so a selected today still announces 오늘 and state alone
     * cannot show it.
     */
    data class DayItem(
        val yearMonthDay: YearMonthDay,
        val state: DayState,
        val isSunday: Boolean,
        val isToday: Boolean = false,
    ) {
        enum class DayState {
            EMPTY,
            UNAVAILABLE,
            TODAY,
            SELECTED,
            UNSELECTED
        }
    }

    inner class CalendarAdapter(
        val onClickDayItem: (DayItem) -> Unit,
    ) : ListAdapter<DayItem, CalendarAdapter.DayViewHolder>(
        object : DiffUtil.ItemCallback<DayItem>() {
            override fun areContentsTheSame(oldItem: DayItem, newItem: DayItem): Boolean =
                oldItem == newItem

            /**
             * Cells match by date; blank cells have distinct non-positive day numbers, so they
             * stay distinct within a month.
             */
            override fun areItemsTheSame(oldItem: DayItem, newItem: DayItem): Boolean =
                oldItem.yearMonthDay == newItem.yearMonthDay
        }
    ) {
        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val item = getItem(position)
            holder.onBind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            val binding = CalendarDayItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val dayViewHolder = DayViewHolder(binding)
            // The item is looked up by the holder's position at tap time, so a recycled holder
            // reports its current day.
            dayViewHolder.itemView.setBindingAdapterPositionAwareOnclickListener(dayViewHolder) { position, _ ->
                onClickDayItem(getItem(position))
            }
            return dayViewHolder
        }

        inner class DayViewHolder(private val binding: CalendarDayItemBinding) :
            RecyclerView.ViewHolder(binding.root) {


            private fun backgroundResFor(state: DayState) = when (state) {
                DayState.TODAY -> {
                    com.kakao.taxi.R.drawable.bg_calendar_today
                }

                DayState.SELECTED -> {
                    com.kakao.taxi.R.drawable.bg_calendar_selected_day
                }

                else -> {
                    // Resource 0 clears any background left from a previous binding.
                    0
                }
            }

            private fun textAppearanceFor(state: DayState) = when (state) {
                DayState.SELECTED -> {
                    StyleResources.TextAppearance_Renbeza_Body2_B
                }

                else -> {
                    StyleResources.TextAppearance_Renbeza_Body2
                }
            }

            /**
             * Order matters: selected text is white, unavailable grey wins over the Sunday color,
             * and only other Sundays get primary5.
             */
            private fun textColorFor(dayItem: DayItem) = when {
                dayItem.state == DayState.SELECTED -> {
                    ColorResources.white1
                }

                dayItem.state == DayState.UNAVAILABLE -> {
                    ColorResources.neutral5
                }

                dayItem.isSunday -> {
                    ColorResources.primary5
                }

                else -> {
                    ColorResources.neutral1
                }
            }

            /**
             * TODAY, SELECTED and UNSELECTED count as selectable here.
             */
            private fun isSelectableState(state: DayState) =
                state !in listOf(DayState.EMPTY, DayState.UNAVAILABLE)

            init {
                binding.root.setA11YButtonType()
            }

            fun onBind(dayItem: DayItem) = with(binding) {
                // Blank cells hide their text but keep their grid slot.
                day.isVisible = dayItem.state != DayState.EMPTY
                day.text = dayItem.yearMonthDay.dayOfMonth.toString()
                day.setTextAppearance(textAppearanceFor(dayItem.state))
                day.setTextColor(ContextCompat.getColor(day.context, textColorFor(dayItem)))
                day.setBackgroundResource(backgroundResFor(dayItem.state))
                // Cells that cannot be picked are hidden from accessibility services along with
                // their children.
                root.importantForAccessibility =
                    if (isSelectableState(dayItem.state)) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    }
                root.contentDescription =
                    if (isSelectableState(dayItem.state)) {
                        // A selected today reads "선택됨. 오늘." followed by the formatted weekday and
                        // day.
                        buildString {
                            if (dayItem.state == DayState.SELECTED) {
                                append("선택됨.")
                                append(" ")
                            }
                            if (dayItem.isToday) {
                                append("오늘.")
                            }
                            append(formatDayDescription(dayItem.yearMonthDay))

                        }
                    } else {
                        ""
                    }
            }
        }
    }
}
