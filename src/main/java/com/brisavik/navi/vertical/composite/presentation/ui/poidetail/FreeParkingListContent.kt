/*
 * Composable lambda object that draws the free-parking bottom sheet body from the list of free
 * parking infos captured when it was constructed.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.Composable
import app.composite.poidetail.FreeParkingItemListBottomSheetContent
import app.operatingtime.ParkingInfo

internal class FreeParkingListContent(
    private val freeParkingInfos: List<ParkingInfo.FreeParkingInfo>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FreeParkingItemListBottomSheetContent(freeParkingInfos)
    }
}
