/*
 * Lays out three NumberPickers side by side in equal widths and configures them through init,
 * which takes a Setup block; until init runs, a default Setup is used. Every wheel change, and the
 * end of init, rebuilds the selected time from the three wheel values. That time goes to the
 * onScrolled listener together with the availability condition's result.
 */
package com.kakao.logistics.feature.order.orderform

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Reservation time picker of the order form: a day wheel (today and the following days of the
 * period), an hour wheel and a minute wheel in steps of the interval. Each scroll reports the
 * chosen time and whether the availability condition accepts it.
 */
class ReserveTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The chosen time, and whether it may be reserved. */
    class TimePickerState(val dateTime: ZonedDateTime, private val available: Boolean) {
        fun isAvailable(): Boolean = available
    }

    class Setup {
        internal var period: Int = 1
        internal var interval: Int = 30
        internal var defaultDateTime: ZonedDateTime = ZonedDateTime.now()
        internal var availableTimeCondition: (ZonedDateTime) -> Boolean = { true }
        internal var onScrolled: (TimePickerState) -> Unit = {}

        /** Number of days offered, today included. */
        fun period(days: Int) {
            // Zero or negative values become one day, so the day wheel always offers at least
            // today.
            period = days.coerceAtLeast(1)
        }

        /** Minute step of the minute wheel. */
        fun interval(minutes: Int) {
            // The value is clamped to 1..60, and the minute wheel gets 60 / interval entries: 30
            // gives 00 and 30, while 25 gives 00 and 25 only.
            interval = minutes.coerceIn(1, 60)
        }

        fun defaultDateTime(dateTime: ZonedDateTime) {
            defaultDateTime = dateTime
        }

        fun availableTimeCondition(condition: (ZonedDateTime) -> Boolean) {
            availableTimeCondition = condition
        }

        fun onScrolled(listener: (TimePickerState) -> Unit) {
            onScrolled = listener
        }
    }

    private val dayPicker = NumberPicker(context)
    private val hourPicker = NumberPicker(context)
    private val minutePicker = NumberPicker(context)
    private var setup = Setup()
    private var firstDay: ZonedDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)

    init {
        orientation = HORIZONTAL
        listOf(dayPicker, hourPicker, minutePicker).forEach { picker ->
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            picker.setOnValueChangedListener { _, _, _ -> notifyScrolled() }
        }
    }

    fun init(block: Setup.() -> Unit) {
        setup = Setup().apply(block)
        firstDay = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)
        val days = (0 until setup.period).map { firstDay.plusDays(it.toLong()) }
        // displayedValues is cleared before the range changes because NumberPicker throws when the
        // displayed array is shorter than the new range.
        dayPicker.displayedValues = null
        dayPicker.minValue = 0
        dayPicker.maxValue = days.size - 1
        dayPicker.displayedValues = days.map { "%d.%02d".format(it.monthValue, it.dayOfMonth) }.toTypedArray()
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.setFormatter { "%02d".format(it) }
        val steps = 60 / setup.interval
        minutePicker.displayedValues = null
        minutePicker.minValue = 0
        minutePicker.maxValue = steps - 1
        minutePicker.displayedValues = (0 until steps).map { "%02d".format(it * setup.interval) }.toTypedArray()

        val default = setup.defaultDateTime
        // A default before today or past the period is clamped to the first or last day. With
        // period 3, a default five days ahead selects the third day.
        dayPicker.value = ChronoUnit.DAYS.between(firstDay, default.truncatedTo(ChronoUnit.DAYS)).toInt()
            .coerceIn(dayPicker.minValue, dayPicker.maxValue)
        hourPicker.value = default.hour
        // Minutes are floored to the step: with interval 30, 10:47 selects 10:30.
        minutePicker.value = (default.minute / setup.interval).coerceIn(minutePicker.minValue, minutePicker.maxValue)
        notifyScrolled()
    }

    /**
     * Seconds and nanoseconds come from the truncated day start, so they are zero. The day is
     * counted from firstDay as set by the last init.
     */
    fun getSelectedDateTime(): ZonedDateTime =
        firstDay.plusDays(dayPicker.value.toLong())
            .withHour(hourPicker.value)
            .withMinute(minutePicker.value * setup.interval)

    private fun notifyScrolled() {
        val selected = getSelectedDateTime()
        setup.onScrolled(TimePickerState(selected, setup.availableTimeCondition(selected)))
    }
}
