package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import calendar.state.DateState
import java.time.LocalDate
import kotlin.Unit

internal class ApplyDateSelectionAction(
    private val onSelect: (List<LocalDate>) -> Unit,
    private val selectedDates: List<LocalDate>,
    private val isChecked: MutableState<Boolean>,
    private val bookableDates: MutableState<List<DateState.BookableDate>>,
) : () -> Unit {
    override fun invoke() {
        // Checked removes every bookable date from the selection. Unchecked appends the bookable
        // dates that are not already selected.
        if (isChecked.value) {
            onSelect(
                selectedDates.filter { date ->
                    date !in bookableDates.value.map { it.localDate }
                },
            )
        } else {
            onSelect(selectedDates + bookableDates.value.map { it.localDate }.filter { it !in selectedDates })
        }
    }
}
