/*
 * Replaces the whole selection with the given dates by clearing and then refilling the observed
 * snapshot list, so readers keep the same list instance.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate
import kotlin.Unit

internal class ReplaceDatesAction(
    private val selectedDates: SnapshotStateList<LocalDate>,
) : (List<LocalDate>) -> Unit {
    override fun invoke(dates: List<LocalDate>) {
        selectedDates.clear()
        selectedDates.addAll(dates)
    }
}
