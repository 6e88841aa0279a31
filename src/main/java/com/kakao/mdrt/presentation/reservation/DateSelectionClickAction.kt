/*
 * A no-argument click handler that passes the picked date to onDateSelected, and does nothing when
 * the state holds none.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private class DateSelectionClickAction(
    private val onDateSelected: (LocalDate) -> Unit,
    private val pickedDateState: MutableState<LocalDate?>,
) : () -> Unit {
    override fun invoke() {
        pickedDateState.readPickedDate()?.let(onDateSelected)
    }
}
