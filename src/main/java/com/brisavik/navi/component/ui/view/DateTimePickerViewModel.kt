/*
 * Backs a picker of date, hour and minute wheels, keeping them in one Compose state object of type
 * DateTimeUiState. That object holds three lists of labelled slots and an offset index for each.
 * The date list is built from a start time over a number of days, skipping hidden days, and the
 * days kept are stored alongside so an index maps back to a ZonedDateTime.
 * setAvailableTimeCondition moves the start to the first qualifying interval slot, rebuilds the
 * dates and points the indices at a target time, while updateOffsetIndexAndViews records a wheel
 * move. Both then re-check the chosen time against the condition and move each list's mark to its
 * index as SELECTED or UNAVAILABLE.
 */
package com.brisavik.navi.component.ui.view

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import androidx.lifecycle.ViewModel
import timber.log.Timber
import app.design.typography.neutral6
import app.design.typography.primary1
import java.util.Locale
import picker.DateTimeUiState
import picker.SlotState
import picker.TimeData
import picker.TimeField
import app.resource2.DimenIds
import app.resource2.StyleIds

class DateTimePickerViewModel : ViewModel() {

    /**
     * Snapshot of a chosen time together with whether the current availability condition accepted
     * it.
     */
    data class SelectedInform(
        val dateTime: ZonedDateTime,
        val isAvailable: Boolean
    )

    /**
     * Single holder of the UI state; every update replaces it with a copied value rather than
     * mutating the lists in place.
     */
    private val uiState: MutableState<DateTimeUiState> = mutableStateOf(DateTimeUiState())

    /**
     * Recomputed on every read from the current indices and condition, so two reads can differ
     * when the condition depends on the clock, as the default one does.
     */
    val date: SelectedInform
        get() = SelectedInform(selectedDateTime(), isSelectionAvailable())

    // data
    var title : String? = null
    var iconRes : Int? = null
    var isTitleBold : Boolean? = null
    var cancelBtnText : String? = null
    var okBtnText : String? = null
    var leftPadding : Int? = null
    var negativeListener : (() -> Unit)? = null
    var positiveListener : (() -> Unit)? = null
    var cancelListener : (() -> Unit)? = null
    var onDismissListener : (() -> Unit)? = null
    /**
     * Overwritten by buildDateList with the days it kept, in the same order as dateList, so
     * dateOffsetIdx indexes both lists.
     */
    var availableDates : List<ZonedDateTime>? = null
    var unavailableDates : List<ZonedDateTime>? = null
    /**
     * Days are matched by local date only, so any time of day hides the whole day; null or an
     * empty list hides none.
     */
    var hideDates : List<ZonedDateTime>? = null
    var unavailableBeforeStartTime : Boolean = false

    /**
     * When set, setAvailableTimeCondition points the wheels at this time in preference to its
     * start argument.
     */
    var selectedZonedDateTime: ZonedDateTime? = null
    var bgTouchCancelable: Boolean  = true
    var styleRes: Int? = StyleIds.RoundBottomSheetDialog
    var titleSize: Int = DimenIds.navi_ui_title2
    /**
     * Number of consecutive days scanned when building the date list, counted before hidden days
     * are dropped.
     */
    var period: Int = DEFAULT_WIDGET_PERIOD
    var intervalOfMinute: Int =  DEFAULT_MINUTE_INTERVAL

    /**
     * Lower bound for applyTargetTime and the base day for selectedDateTime when the date index
     * falls outside availableDates; findFastestAvailableTime replaces it with the slot it finds.
     */
    var startZonedDateTime: ZonedDateTime = ZonedDateTime.now()
    var currentTime: ZonedDateTime = ZonedDateTime.now()
    /**
     * Decides whether the selected time is allowed; the result sets both the slot state and the
     * divider colour.
     */
    var availableTimeCondition: (ZonedDateTime) -> Boolean = AVAILABLE_CONDITION_FROM_NOW


    // -- private --

    private fun isValidIndex(timeList: List<TimeData>, index: Int): Boolean {
        return index in timeList.indices
    }

    /**
     * Evaluates the condition for the selected time, recolours the divider, then moves the mark in
     * all three lists to the current indices as SELECTED or UNAVAILABLE.
     */
    private fun updateAvailability() {
        val newState = if (isSelectionAvailable()) SlotState.SELECTED else SlotState.UNAVAILABLE
        val newDividerColor = if (isSelectionAvailable()) primary1 else neutral6

        setUiState(getUiState().copy(timeDividerColor = newDividerColor))
        updateSelection(newState)
    }

    private fun isSelectionAvailable(): Boolean = availableTimeCondition.invoke(selectedDateTime())

    /**
     * Resolves the indices into a time. The day comes from availableDates, or the start day plus
     * dateOffsetIdx when that list is absent or too short. In date-only mode the day is returned
     * as is, keeping its time of day; otherwise the time is rebuilt from midnight, so hour index
     * 14 and minute index 1 at a 30-minute interval give 14:30.
     */
    private fun selectedDateTime(): ZonedDateTime {
        val date = availableDates?.getOrNull(getUiState().dateOffsetIdx) ?: (startZonedDateTime.truncatedTo(ChronoUnit.DAYS)).plusDays(getUiState().dateOffsetIdx.toLong())
        return if (getUiState().dateOnlyMode) {
            date
        } else {
            val minuteInterval = getUiState().minuteOffsetIdx * intervalOfMinute
            date.truncatedTo(ChronoUnit.DAYS).plusHours(getUiState().hourOffsetIdx.toLong()).plusMinutes(minuteInterval.toLong())
        }
    }

    /**
     * Builds one labelled slot per day for period days from startDateTime, dropping hidden days;
     * the first kept day is SELECTED and the rest UNSELECTED. With 14 days and two of them hidden,
     * twelve slots result.
     */
    private fun buildDateList(startDateTime: ZonedDateTime): List<TimeData> {
        Timber.v("getDateList startDateTime:$startDateTime hideDates:$hideDates")
        var isFirstAvailable = false
        val dateList = mutableListOf<ZonedDateTime>()
        val dateRemoteConfigModeList = mutableListOf<TimeData>()
        // An empty hide list takes the short path; null falls to the loop below, where find on
        // null gives null and every day is kept.
        if (hideDates?.isEmpty() == true) {
            for (i in 0L until period) {
                val dateTime = startDateTime.plusDays(i)
                val date = formatDateLabel(dateTime)
                val state = if (i == 0L) SlotState.SELECTED else SlotState.UNSELECTED
                dateRemoteConfigModeList.add(TimeData(date, state))
                dateList.add(dateTime)
            }
        } else {
            for (i in 0L until period) {
                val dateTime = startDateTime.plusDays(i)
                val hidDate = hideDates?.find { it.toLocalDate().isEqual(dateTime.toLocalDate()) }
                if (hidDate == null) {
                    val date = formatDateLabel(dateTime)
                    val state = if (!isFirstAvailable) {
                        isFirstAvailable = true
                        SlotState.SELECTED
                    } else {
                        SlotState.UNSELECTED
                    }
                    dateRemoteConfigModeList.add(TimeData(date, state))
                    dateList.add(dateTime)
                }
            }
        }
        availableDates = dateList
         return dateRemoteConfigModeList
    }

    private fun formatDateLabel(date: ZonedDateTime): String {
        // The difference is counted in calendar days between the local dates, so a year boundary
        // still reads as near: Dec 31 to Jan 1 gives 1, which is "내일". Leap years are counted
        // by the calendar.
        val dateDiff = ChronoUnit.DAYS.between(ZonedDateTime.now().toLocalDate(), date.toLocalDate()).toInt()
        // Days other than the two nearest, including past days, are formatted with PATTERN_DATE in
        // the default locale: month, day and short weekday name.
        return  when (dateDiff) {
            0 -> "오늘"
            1 -> "내일"
            else -> DateTimeFormatter.ofPattern(PATTERN_DATE, Locale.getDefault()).let { pattern ->
                date.format(pattern)
            }
        }
    }

    /**
     * Twenty-four zero-padded hour labels, so an hour value is also its index in this list; only
     * the first slot is SELECTED.
     */
    private fun buildHourList(): List<TimeData> {
        return (0 until MAX_HOURS_OF_DAY).map { hour ->
            TimeData(String.format("%02d", hour), if (hour == 0) SlotState.SELECTED else SlotState.UNSELECTED)
        }
    }

    /**
     * One slot per interval within an hour, labelled with the minute it starts at: 30 gives 00 and
     * 30, and 15 gives four slots. The interval is a divisor here and in the index math, so it has
     * to be positive.
     */
    private fun buildMinuteList(): List<TimeData> {
        return (0 until MAX_MINUTES_OF_HOUR / intervalOfMinute).map { minute ->
            TimeData(String.format("%02d", intervalOfMinute * minute), if (minute == 0) SlotState.SELECTED else SlotState.UNSELECTED)
        }
    }

    /**
     * Returns the state of the first marked slot, or null when no slot is marked.
     */
    private fun findSelectedState(timeList: List<TimeData>): SlotState? {
        return timeList.find { it.state != SlotState.UNSELECTED }?.state
    }

    /**
     * Points the three indices at a time without touching slot states, and ignores targets before
     * startZonedDateTime. The date index is the first available day with the same day of year,
     * else 0. The hour is used directly and minutes round down to a slot, so 10:45 at a 30-minute
     * interval gives hour 10 and minute index 1.
     */
    private fun applyTargetTime(targetDateTime: ZonedDateTime) {
        if (targetDateTime.isBefore(startZonedDateTime)) return
        Timber.v("setTime availableDates?.size:${availableDates?.size}")
        var dateOffsetIdx = -1
        availableDates?.forEachIndexed { idx, date ->
            if (dateOffsetIdx == -1) {
                if (date.dayOfYear == targetDateTime.dayOfYear) {
                    dateOffsetIdx = idx
                }
            }
        }
        if (dateOffsetIdx == -1) dateOffsetIdx = 0
        setUiState(
            getUiState().copy(
                dateOffsetIdx = dateOffsetIdx,
                hourOffsetIdx = targetDateTime.hour,
                minuteOffsetIdx = targetDateTime.minute / intervalOfMinute
            )
        )
        Timber.v("setTime dateOffsetIdx:$dateOffsetIdx")
    }

    private fun setUiState(value: DateTimeUiState) {
        uiState.value = value
    }

    /**
     * For each list, acts when the index differs from the marked slot or the mark's state differs
     * from newState. The old mark is cleared before the new one is set, so when both point at the
     * same slot it ends with newState. Each block reads the state afresh, so the three list
     * updates accumulate.
     */
    private fun updateSelection(newState: SlotState) {
        val currentDateChanged = getUiState().dateOffsetIdx != getCurrentPosition(getUiState().dateList)
                || newState != findSelectedState(getUiState().dateList)

        val currentHourChanged = getUiState().hourOffsetIdx != getCurrentPosition(getUiState().hourList)
                || newState != findSelectedState(getUiState().hourList)

        val currentMinuteChanged = getUiState().minuteOffsetIdx != getCurrentPosition(getUiState().minuteList)
                || newState != findSelectedState(getUiState().minuteList)

        if (currentDateChanged) {
            val currentDatePosition = getCurrentPosition(getUiState().dateList)
            if (isValidIndex(getUiState().dateList, getUiState().dateOffsetIdx)) {
                val viewState = getUiState()
                val updatedList = getUiState().dateList.toMutableList().apply {
                    set(currentDatePosition, get(currentDatePosition).copy(state = SlotState.UNSELECTED))
                    set(getUiState().dateOffsetIdx, get(getUiState().dateOffsetIdx).copy(state = newState))
                }.toList()
                setUiState(viewState.copy(dateList = updatedList))
            }
        }
        if (currentHourChanged) {
            val currentHourPosition = getCurrentPosition(getUiState().hourList)
            if (isValidIndex(getUiState().hourList, getUiState().hourOffsetIdx)) {
                val viewState = getUiState()
                val updatedList = getUiState().hourList.toMutableList().apply {
                    set(currentHourPosition, get(currentHourPosition).copy(state = SlotState.UNSELECTED))
                    set(getUiState().hourOffsetIdx, get(getUiState().hourOffsetIdx).copy(state = newState))
                }.toList()
                setUiState(viewState.copy(hourList = updatedList))
            }
        }
        if (currentMinuteChanged) {
            val currentMinutePosition = getCurrentPosition(getUiState().minuteList)
            if (isValidIndex(getUiState().minuteList, getUiState().minuteOffsetIdx)) {
                val viewState = getUiState()
                val updatedList = getUiState().minuteList.toMutableList().apply {
                    set(currentMinutePosition, get(currentMinutePosition).copy(state = SlotState.UNSELECTED))
                    set(getUiState().minuteOffsetIdx, get(getUiState().minuteOffsetIdx).copy(state = newState))
                }.toList()
                setUiState(viewState.copy(minuteList = updatedList))
            }
        }
    }

    /**
     * Replaces the date list starting from the found slot and points the wheels at its day, hour
     * and minute; the hour and minute lists are kept as they are.
     */
    private fun updateDateListAndOffset(fastestTimeAvailable: ZonedDateTime) {
        val newDateList = buildDateList(fastestTimeAvailable)
        Timber.v("updateDateListAndOffset newDateList.size:${newDateList.size} newDateList[0].time:${newDateList.firstOrNull()?.time}")
        setUiState(
            getUiState().copy(
                dateList = newDateList,
                dateOffsetIdx = 0,
                hourOffsetIdx = fastestTimeAvailable.hour,
                minuteOffsetIdx = fastestTimeAvailable.minute / intervalOfMinute
            )
        )
    }

    /**
     * Rounds the start down to the minute and then up to the next interval, so 10:07 at 30 minutes
     * first tries 10:30. It then steps one interval at a time over 30 days plus one slot, which is
     * 1441 candidates at 30 minutes. With startDateTime given, the condition is not checked and
     * the first slot strictly after it wins, so exactly 10:30 yields 11:00. Without it, the first
     * slot the condition accepts wins; if none qualifies, the state is unchanged.
     */
    private fun findFastestAvailableTime(startDateTime: ZonedDateTime?, condition: (ZonedDateTime) -> Boolean) {
        val newCurTime = (startDateTime ?: ZonedDateTime.now()).truncatedTo(ChronoUnit.MINUTES)
        val plusTime = if (newCurTime.minute % intervalOfMinute != 0) intervalOfMinute - newCurTime.minute % intervalOfMinute else 0
        // checks every interval for up to 30 days ahead
        for (i in 0 .. (MAX_MINUTES_OF_HOUR * MAX_HOURS_OF_DAY * 30 / intervalOfMinute)) {
            val candidateTime = newCurTime.plusMinutes(intervalOfMinute.toLong() * i + plusTime)
            if (startDateTime != null) {
                if (candidateTime.isAfter(startDateTime)) {
                    startZonedDateTime = candidateTime
                    updateDateListAndOffset(candidateTime)
                    break
                }
            } else {
                if (condition.invoke(candidateTime)) {
                    startZonedDateTime = candidateTime
                    updateDateListAndOffset(candidateTime)
                    break
                }
            }
        }
    }

    // -- public --

    fun getUiState(): DateTimeUiState {
        return uiState.value
    }

    /**
     * Index of the marked slot, or -1 when every slot is UNSELECTED.
     */
    fun getCurrentPosition(timeList: List<TimeData>): Int {
        return timeList.indexOfFirst { it.state != SlotState.UNSELECTED }
    }

    /**
     * Builds all three lists with their first slots marked, then sets the indices to
     * startDateTime. The marks only move to those indices on a later updateAvailability call from
     * updateOffsetIndexAndViews or setAvailableTimeCondition.
     */
    fun initializeTimeListAndOffset(startDateTime: ZonedDateTime) {
        val newDateList: List<TimeData> = buildDateList(startDateTime)
        Timber.v("initializeTimeListAndOffset newDateList.size:${newDateList.size} newDateList[0].time:${newDateList.firstOrNull()?.time}")
        setUiState(
            getUiState().copy(
                dateList = newDateList,
                hourList = buildHourList(),
                minuteList = buildMinuteList()
            )
        )
        applyTargetTime(startDateTime)
    }

    /**
     * Switches selectedDateTime between returning the whole day entry and rebuilding hour and
     * minute from the wheels.
     */
    fun updateDateOnlyMode(isDateOnlyMode: Boolean) {
        setUiState(
            getUiState().copy(dateOnlyMode = isDateOnlyMode)
        )
    }

    /**
     * Records a wheel move for the given field, then re-checks availability so the mark follows
     * the new index.
     */
    fun updateOffsetIndexAndViews(newIndex: Int, type: TimeField) {
        val newState = when (type) {
            TimeField.DATE -> getUiState().copy(dateOffsetIdx = newIndex)
            TimeField.HOUR -> getUiState().copy(hourOffsetIdx = newIndex)
            TimeField.MINUTE -> getUiState().copy(minuteOffsetIdx = newIndex)
        }
        setUiState(newState)
        updateAvailability()
    }

    fun updatePositiveBtnEnabled(isEnabled: Boolean) {
        setUiState(
            getUiState().copy(positiveBtnEnabled = isEnabled)
        )
    }

    /**
     * The condition is stored first because both the search and the final check use it. The search
     * resets the start and the indices. A stored selection, else startDateTime, then overrides
     * them when it is not before the new start, and finally the marks and divider show whether
     * that time passes.
     */
    fun setAvailableTimeCondition(startDateTime: ZonedDateTime? = null, condition: (ZonedDateTime) -> Boolean) {
        Timber.w("setAvailableTimeCondition startDateTime:$startDateTime")
        availableTimeCondition = condition
        findFastestAvailableTime(startDateTime, condition)
        if (selectedZonedDateTime != null) {
            applyTargetTime(selectedZonedDateTime!!)
        } else if (startDateTime != null) {
            applyTargetTime(startDateTime)
        }
        updateAvailability()
    }

    companion object {

        const val PATTERN_DATE = "MM.dd(E)"
        const val DEFAULT_WIDGET_PERIOD = 14
        const val DEFAULT_MINUTE_INTERVAL = 30
        const val MAX_DAYS_OF_YEAR = 365
        const val MAX_MINUTES_OF_HOUR = 60
        const val MAX_HOURS_OF_DAY = 24

        /**
         * Compares at minute precision, so a slot in the current minute counts as available and
         * only earlier minutes are refused.
         */
        val AVAILABLE_CONDITION_FROM_NOW : (ZonedDateTime) -> Boolean = {
            it.truncatedTo(ChronoUnit.MINUTES).isBefore(ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)).not()
        }
    }

}
