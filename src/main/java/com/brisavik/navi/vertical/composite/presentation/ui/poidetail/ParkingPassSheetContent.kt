/*
 * Composable lambda that draws the parking-pass bottom sheet with title as its description. Its
 * checked value and its toggle handler share one MutableState, so a toggle logs analytics and
 * writes the value back.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.composite.poidetail.ParkingPassBottomSheetContent

internal class ParkingPassSheetContent(
    private val title: String,
    private val state: MutableState<Boolean>,
    private val activity: CompositePoiDetailActivity,
    private val id: String,
    private val name: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ParkingPassBottomSheetContent(
            desc = title,
            checked = state.value,
            onCheckChange = ParkingPassToggleHandler(
                activity = activity,
                id = id,
                name = name,
                state = state,
            ),
        )
    }
}
