/*
 * Takes a pair of parking lot state items and a flag; if the activity has loaded both price and
 * parking lot data, it puts the items on the graph view and redraws it, otherwise it shows the
 * activity's empty state.
 */
package com.kakao.parking.ui

import io.reactivex.functions.Consumer
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import com.kakao.parking.databinding.ParkingSelectPriceBinding as SelectPriceBinding

internal class ParkingLotStateUpdater(
    private val binding: SelectPriceBinding,
    private val activity: SelectPriceActivity
) : Consumer<Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>> {

    override fun accept(initializeOnly: Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>) {
        // Only the list is destructured, so the Boolean is never read.
        val (parkingLotItemList) = initializeOnly
        if (activity.isPriceLoaded && activity.isParkingLotLoaded) {
            with(binding.cvParkingLotStateGraph) {
                // The list is set before drawGraph so the redraw uses these items.
                setParkingLotStateItemList(parkingLotItemList)
                drawGraph()
            }
        } else
            activity.showEmptyState()
    }

}
