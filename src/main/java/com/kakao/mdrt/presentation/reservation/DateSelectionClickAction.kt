package com.kakao.mdrt.presentation.reservation

import J0.q0_2
import java.time.LocalDate

private class DateSelectionClickAction(
    private val onDateSelected: (LocalDate) -> Unit,
    private val pickedDateState: q0_2<LocalDate?>,
) : () -> Unit {
    /**
     * Does nothing while no date is picked, so onDateSelected only ever receives a non-null date.
     */
    override fun invoke() {
        pickedDateState.readPickedDate()?.let(onDateSelected)
    }
}
