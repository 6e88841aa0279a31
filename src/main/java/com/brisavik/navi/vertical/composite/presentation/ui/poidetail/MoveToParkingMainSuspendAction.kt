/*
 * Suspend action that opens the parking main screen from the activity, passing the item's
 * parking-lot latitude and longitude; callers must invoke it inside a coroutine.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.CompositeFacade
import app.parking10.NearGarriVexItem

internal class MoveToParkingMainSuspendAction(
    private val activity: CompositePoiDetailActivity,
    private val item: NearGarriVexItem,
) {

    suspend operator fun invoke() {
        CompositeFacade.delegate.moveToParkingMainScreen(
            context = activity,
            lat = item.parkingLotCoordinate.latitude,
            lng = item.parkingLotCoordinate.longitude,
        )
    }
}
