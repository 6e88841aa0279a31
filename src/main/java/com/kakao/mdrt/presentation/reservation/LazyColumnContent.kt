/*
 * Fills the date-selection list with three items in a fixed order: the description text, a bottom
 * divider, and then the weekly calendar with its selection count. The calendar item creates a
 * CalendarItemContent from the shared scene and selectedDates list and runs it with the item's
 * scope, so calendar edits land in that list.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate
import kotlin.Unit
import reservation.ui.SelectDateComposables

internal class LazyColumnContent(
    private val scene: ReservationSelection.SelectWeek,
    private val selectedDates: SnapshotStateList<LocalDate>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(
            content = SelectDateComposables.regularDescLambda,
        )
        lazyColumn.item(
            content = SelectDateComposables.bottomDividerLambda,
        )
        lazyColumn.item { CalendarItemContent(scene, selectedDates)(this) }
    }
}
