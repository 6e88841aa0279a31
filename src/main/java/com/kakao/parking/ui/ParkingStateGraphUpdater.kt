/*
 * Rx Consumer that loads each emitted list of parking-lot state items into the activity's graph
 * view, starts its animated draw, and then sets the activity's hasScrolledToTodayGraph flag.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import com.kakao.parking.databinding.ActivityPriceOnlyOnSiteBinding
import io.reactivex.functions.Consumer

class ParkingStateGraphUpdater(private val binding: ActivityPriceOnlyOnSiteBinding,
                               private val activity: SelectPriceOnlyOnSiteActivity): Consumer<List<ParkingLotStateItem>> {

    override fun accept(list: List<ParkingLotStateItem>) {
        binding.cvParkingLotStateGraph.run {
            this.setParkingLotStateItemList(list)
            this.drawGraphWithAnimation()
        }
        // Set after the draw starts, so the flag turns true only once a list has actually reached
        // the graph.
        activity.hasScrolledToTodayGraph = true
    }
}
