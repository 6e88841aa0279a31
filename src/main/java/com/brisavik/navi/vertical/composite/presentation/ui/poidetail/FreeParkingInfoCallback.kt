/*
 * Zero-argument callback that hands the success state's free parking list to onFreeParkingInfos.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.operatingtime.ParkingInfo

internal class FreeParkingInfoCallback(
    private val onFreeParkingInfos: (List<ParkingInfo.FreeParkingInfo>) -> Unit,
    private val success: PoiDetailState.Success,
) : Function0<Unit> {
    override fun invoke() {
        // A null parkingInfo or null list becomes an empty list, so the handler never receives
        // null.
        onFreeParkingInfos(success.parkingInfo?.freeParkingInfos.orEmpty())
    }
}
