/*
 * Composable lambda that draws the parking-discount bottom sheet with the given description lines,
 * showing the checkbox only when isEnabled is true. Its checked value and its toggle handler share
 * one MutableState, so a toggle logs analytics and writes the new value back, and the sheet then
 * redraws.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.composite.poidetail.ParkingDiscountBottomSheetContent

internal class ParkingDiscountSheetContent(
    private val list: List<String>,
    private val state: MutableState<Boolean>,
    private val isEnabled: Boolean,
    private val activity: CompositePoiDetailActivity,
    private val id: String,
    private val name: String,
    private val hasDiscount: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ParkingDiscountBottomSheetContent(
            descs = list,
            checked = state.value,
            showCheckbox = isEnabled,
            onCheckChange = ParkingDiscountToggleHandler(
                activity = activity,
                id = id,
                name = name,
                hasDiscount = hasDiscount,
                state = state,
            ),
        )
    }
}
