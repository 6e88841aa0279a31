/*
 * Turns a dates consumer into a no-argument callback that hands the live selectedDates list itself
 * to onSelect when invoked.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate
import kotlin.Unit

internal class DateSelectionCallback(
    private val onSelect: (List<LocalDate>) -> Unit,
    private val selectedDates: SnapshotStateList<LocalDate>,
) : () -> Unit {
    override fun invoke() {
        onSelect(selectedDates)
    }
}
