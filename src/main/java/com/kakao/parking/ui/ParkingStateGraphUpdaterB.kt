/*
 * Rx Consumer that loads each emitted list of parking-lot state items into the same graph view and
 * starts its animated draw, then sets hasScrolledToTomorrowGraph.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import com.kakao.parking.databinding.ActivityPriceOnlyOnSiteBinding
import io.reactivex.functions.Consumer

class ParkingStateGraphUpdaterB(private val binding: ActivityPriceOnlyOnSiteBinding,
                                private val activity: SelectPriceOnlyOnSiteActivity): Consumer<List<ParkingLotStateItem>> {

    override fun accept(list: List<ParkingLotStateItem>) {
        binding.cvParkingLotStateGraph.run {
            this.setParkingLotStateItemList(list)
            this.drawGraphWithAnimation()
        }
        // This flag is the only difference from ParkingStateGraphUpdater; both write the same
        // cvParkingLotStateGraph view.
        activity.hasScrolledToTomorrowGraph = true
    }
}
