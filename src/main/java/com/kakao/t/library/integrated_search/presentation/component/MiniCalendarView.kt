/*
 * Shows a one-row, seven-day date strip with a weekday header and a year-month title, and reports
 * the day the user taps. Callers must call initialize before updateSelectedDate, because both rely
 * on the lateinit zone and today fields. updateSelectedDate places the selected date in a window
 * kept between today and one year ahead, then redraws the header, the title and the day list. A
 * tap goes from DayAdapter through onClickDayInCalendar, which moves the selection inside the
 * current window without shifting the window. DayAdapter diffs days by date, so only changed cells
 * rebind.
 */
package com.kakao.t.library.integrated_search.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ItemMiniCalendarDayBinding
import app.calendar.MiniCalendarBinding
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.location.model.YearMonthDay
import app.location.model.toYearMonthDay
import app.resources8.ColorResources
import app.resources8.StringIds
import app.time2.toZonedDateTime
import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import ui.resources.StyleResources

class MiniCalendarView : LinearLayout {

    constructor(context: Context) : super(context) {
        setupDayList()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupDayList()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupDayList()
    }

    /**
     * Set only when initialize runs and never refreshed, so the allowed range and the today marker
     * stay tied to that moment.
     */
    private lateinit var today: YearMonthDay
    private lateinit var zoneId: ZoneId

    private var onSelectDate: ((YearMonthDay) -> Unit)? = null

    /**
     * Inflated and attached to this view on first access, which happens in every constructor
     * through setupDayList.
     */
    private val binding: MiniCalendarBinding by lazy {
        MiniCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Sets the zone, the callback and today before rendering, because updateSelectedDate reads
     * zoneId and calculateFirstDateToDisplay reads today.
     */
    fun initialize(
        zoneId: ZoneId = ZoneId.systemDefault(),
        defaultSelectedYearMonthDay: YearMonthDay,
        onSelectDate: ((YearMonthDay) -> Unit)? = null,
    ) {
        this.zoneId = zoneId
        this.onSelectDate = onSelectDate
        this.today = ZonedDateTime.now(zoneId).toYearMonthDay()
        updateSelectedDate(defaultSelectedYearMonthDay)
    }

    /**
     * Unlike a tap, this recomputes the whole window, so a caller can move the strip. The list is
     * submitted only if the adapter is a DayAdapter, which setupDayList provides.
     */
    fun updateSelectedDate(selectedDate: YearMonthDay) {
        val firstDateToDisplay = calculateFirstDateToDisplay(selectedDate)
        val zonedDateTime = firstDateToDisplay.toZonedDateTime(zoneId)
        val newItems = buildDays(zonedDateTime, selectedDate)

        renderDayOfWeekHeader(firstDateToDisplay)
        updateYearMonthTitle(selectedDate)

        (binding.dayList.adapter as? DayAdapter)?.submitList(newItems)
    }

    private fun calculateFirstDateToDisplay(selectedDate: YearMonthDay): YearMonthDay {
        // 현재 보여주고 있는 WeekDay 7개
        var firstDateToDisplay: YearMonthDay
        val timeTruncate = selectedDate.toZonedDateTime(zoneId).truncatedTo(ChronoUnit.DAYS)

        // Centers the selected date with three days on each side. With today at 03-10, selecting
        // 03-11 gives a start of 03-08, which is before today, so the window becomes 03-10..03-16.
        firstDateToDisplay = timeTruncate.minusDays(3).toYearMonthDay()
        val lastDateToDisplay = timeTruncate.plusDays(3).toYearMonthDay()

        val firstDateAvailable = today.toZonedDateTime(zoneId).toYearMonthDay()
        val lastDateAvailable = today.toZonedDateTime(zoneId).plusYears(1).toYearMonthDay()

        // 오늘 ~ 1년이내 까지의 날짜만 필요. (01.01 선택인 경우 12.29~01.04 로만 필요하다.)
        when {
            // Only the first matching branch applies, so once the start is moved to today, the end
            // is not checked again.
            firstDateToDisplay.isBefore(firstDateAvailable) ->
                firstDateToDisplay = firstDateAvailable

            // With today at 2024-03-10, the last available date is 2025-03-10. Selecting
            // 2025-03-09 gives an end of 2025-03-12, so the window is pulled back to
            // 2025-03-04..2025-03-10.
            lastDateToDisplay.isAfter(lastDateAvailable) ->
                firstDateToDisplay = lastDateAvailable.toZonedDateTime(zoneId).minusDays(6).toYearMonthDay()
        }
        return firstDateToDisplay
    }

    /**
     * Builds seven consecutive days from firstDate. If the selected date falls outside them, such
     * as a date before today, no cell is selected.
     */
    private fun buildDays(firstDate: ZonedDateTime, selectedDate: YearMonthDay): List<DayItem> {
        return (0..6).map { firstDate.plusDays(it.toLong()) }.map {
            DayItem(
                zonedDateTime = it,
                yearMonthDay = it.toYearMonthDay(),
                state = if (it.toYearMonthDay() == selectedDate) {
                    DayItem.SelectionState.SELECTED
                } else {
                    DayItem.SelectionState.UNSELECTED
                },
                isToday = it.toYearMonthDay() == today,
            )
        }
    }

    private fun updateYearMonthTitle(selectedDate: YearMonthDay) {
        // The spoken description uses unpadded numbers with Korean year and month units, while the
        // visible text is zero-padded, so year 2024 and month 3 show as 2024.03.
        val yearText = "${selectedDate.year}"
        val monthText = "${selectedDate.month}"

        binding.yearAndMonthText.run {
            contentDescription = "${yearText}년 ${monthText}월"
            text = String.format("%04d.%02d", selectedDate.year, selectedDate.month)
        }
    }

    private fun renderDayOfWeekHeader(firstDateToDisplay: YearMonthDay) {
        // Clears the previous labels first, since each call adds seven new ones.
        binding.dayOfWeekContainer.removeAllViews()
        val dayOfWeek = firstDateToDisplay.dayOfWeek
        // Reduced mod 7, the range assumes dayOfWeek counts Monday as 1. A Wednesday start (3)
        // gives 2..8, which becomes 2,3,4,5,6,0,1, so the labels run Wednesday through Tuesday and
        // line up with the date columns.
        val newList = (dayOfWeek - 1..dayOfWeek + 5)
            .map { it % 7 }
            .map {
                val isSunday = it == 6 // 0은 월요일, 6은 일요일
                createDayOfWeekView(dayOfWeekLabel(it), isSunday)
            }

        newList.forEach { dayOfWeekView ->
            binding.dayOfWeekContainer.addView(dayOfWeekView)
        }
    }

    private fun createDayOfWeekView(dayOfWeekText: String, isSunday: Boolean): View {
        return TextView(context).apply {
            val color = if (isSunday) ColorResources.primary5 else ColorResources.neutral3

            // Equal weights split the header into seven equal columns, matching the seven grid
            // spans below it.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply {
                    weight = 1f
                }

            gravity = Gravity.CENTER
            setTextAppearance(StyleResources.TextAppearance_Renbeza_Caption)
            setTextColor(ContextCompat.getColor(context, color))

            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO // Accessibility 에서 제외
            text = dayOfWeekText
        }
    }

    /**
     * Any index outside 0 to 5 falls through to Sunday.
     */
    private fun dayOfWeekLabel(it: Int): String = context.getString(
        when (it) {
            0 -> StringIds.base_monday
            1 -> StringIds.base_tuesday
            2 -> StringIds.base_wednesday
            3 -> StringIds.base_thursday
            4 -> StringIds.base_friday
            5 -> StringIds.base_saturday
            else -> StringIds.base_sunday
        },
    )

    /**
     * Only the title and the selection change, and the seven dates stay as they are. The callback
     * then receives the clicked date.
     */
    internal fun onClickDayInCalendar(dayItem: DayItem) {
        val yearMonthDay = dayItem.yearMonthDay

        updateYearMonthTitle(yearMonthDay)
        updateDaySelection(yearMonthDay)
        onSelectDate?.invoke(yearMonthDay)
    }

    /**
     * Recomputes state and isToday for the current list. Because items are matched by date, only
     * cells whose fields changed rebind.
     */
    private fun updateDaySelection(selectedDate: YearMonthDay) {
        (binding.dayList.adapter as? DayAdapter)?.run {
            submitList(currentList.map {
                it.copy(
                    state = if (it.yearMonthDay == selectedDate) {
                        DayItem.SelectionState.SELECTED
                    } else {
                        DayItem.SelectionState.UNSELECTED
                    },
                    isToday = it.yearMonthDay == today,
                )
            })
        }
    }

    private fun setupDayList() {
        binding.dayList.run {
            adapter = DayAdapter { dayItem ->
                onClickDayInCalendar(dayItem)
            }
            // Seven spans keep all seven days on one row.
            layoutManager = GridLayoutManager(context, 7)
            // With no item animator, selection changes redraw in place without change animations.
            itemAnimator = null

            setupAccessibility { it.setCollectionItemInfo(null) }
        }
    }

    /**
     * Equality covers every field, and DayAdapter uses it to decide whether a cell's contents
     * changed.
     */
    data class DayItem(val zonedDateTime: ZonedDateTime, val yearMonthDay: YearMonthDay, val state: SelectionState, val isToday: Boolean = false) {
        enum class SelectionState { SELECTED, UNSELECTED }
    }

    class DayAdapter(val onClickDayItem: (DayItem) -> Unit)
        : ListAdapter<DayItem, DayAdapter.DayViewHolder>(object : DiffUtil.ItemCallback<DayItem>() {
            override fun areItemsTheSame(oldItem: DayItem, newItem: DayItem): Boolean {
                // The same date counts as the same cell, so a selection change is an update rather
                // than a removal and an insertion.
                return oldItem.yearMonthDay == newItem.yearMonthDay
            }

            override fun areContentsTheSame(oldItem: DayItem, newItem: DayItem): Boolean {
                return oldItem == newItem
            }
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
            return DayViewHolder(ItemMiniCalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
                // The listener is registered once per holder and receives a position, which it
                // uses to look up the item at click time.
                itemView.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                    onClickDayItem(getItem(position))
                }
            }
        }

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            holder.onBind(getItem(position))
        }

        class DayViewHolder(private val binding: ItemMiniCalendarDayBinding) : RecyclerView.ViewHolder(binding.root) {
            fun onBind(dayItem: DayItem) {
                binding.run {
                    day.run {
                        this.text = dayItem.yearMonthDay.dayOfMonth.toString()
                        this.setTextColor(ContextCompat.getColor(context, textColorResource(dayItem)))
                        this.setBackgroundResource(backgroundResource(dayItem))
                    }

                    root.contentDescription = buildContentDescription(dayItem)
                }
            }

            /**
             * Selection takes precedence over today. An unselected day that is not today gets 0,
             * which clears any background left from a recycled cell.
             */
            private fun backgroundResource(dayItem: DayItem): Int =
                when (dayItem.state) {
                    DayItem.SelectionState.SELECTED -> com.kakao.taxi.R.drawable.bg_calendar_selected_day

                    else ->
                        if (dayItem.isToday) {
                            com.kakao.taxi.R.drawable.bg_calendar_today
                        } else 0
                }

            private fun textColorResource(dayItem: DayItem): Int =
                when (dayItem.state) {
                    DayItem.SelectionState.SELECTED -> ColorResources.white1
                    DayItem.SelectionState.UNSELECTED -> ColorResources.neutral1
                }

            /**
             * Adds the spoken markers for selected and today, in that order, before the date.
             */
            private fun buildContentDescription(dayItem: DayItem) = buildString {
                if (dayItem.state == DayItem.SelectionState.SELECTED) append("선택됨. ")
                if (dayItem.isToday) append("오늘. ")
                append(formatDayDescription(dayItem))
            }

            /**
             * The weekday name follows the device locale, while the day suffix in the pattern
             * stays Korean.
             */
            private fun formatDayDescription(dayItem: DayItem) = dayItem.zonedDateTime
                .format(DateTimeFormatter.ofPattern("E, d일", Locale.getDefault()))

            init {
                // Marks each day cell as a button for accessibility services.
                binding.root.setA11YButtonType()
            }
        }
    }
}
