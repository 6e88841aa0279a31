/*
 * Builds the bottom sheet's filter row, shown only when the sheet state reports collapsed and its
 * progress targets the collapsed value. Item clicks and the reset click go straight to the
 * callbacks given at construction.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.bottomsheet.BottomSheetState
import layoutscopes.FoldableScope
import app.ui.bottomsheet.SheetValue
import com.brisavik.newbike.domain.model.DeviceFilter

internal class FilterSheetContent(
    private val bottomSheetState: BottomSheetState,
    private val filters: List<DeviceFilter>?,
    private val filter: DeviceFilter,
    private val onFilter: (DeviceFilter, Boolean) -> Unit,
    private val onClose: () -> Unit,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(scope: FoldableScope) {
        // The filter row is only shown while the sheet rests collapsed
        if (bottomSheetState.isCollapsed() && bottomSheetState.progress.to == SheetValue.Collapsed) {
            // A null list shows nothing. An empty list is still passed on to the section.
            if (filters != null) {
                // The reset-filter click is wired to onClose, not to onFilter.
                HomeDeviceFilterSection(
                    deviceFilterList = filters,
                    selectedFilter = filter,
                    onClickFilterItem = onFilter,
                    onClickResetFilter = onClose,
                    modifier = Modifier.padding(start = 12.dp, bottom = 16.dp),
                )
            }
        }
    }
}
