/*
 * Pushes graph items into the activity's parking-lot state graph view when its Rx stream emits. It
 * draws only when the activity has both parking lots and prices, and otherwise it hides the graph.
 */
package com.kakao.parking.ui

import io.reactivex.functions.Consumer
import com.kakao.parking.databinding.ActivityPriceOnlyOnSiteBinding
import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import kotlin.Pair

internal class GraphUpdateConsumer(private val binding: ActivityPriceOnlyOnSiteBinding,
                                   private val activity: SelectPriceOnlyOnSiteActivity) : Consumer<Pair<List<ParkingLotStateItem>, Boolean>> {

    override fun accept(pair: Pair<List<ParkingLotStateItem>, Boolean>) {
        val list = pair.first

        // Both flags are read when each item arrives, so the same data can be drawn or hidden
        // depending on its timing.
        if (activity.hasParkingLots && activity.hasPrices) {
            with(binding.cvParkingLotStateGraph) {
                // The items are set before the draw call so that the draw uses the new list.
                setParkingLotStateItemList(list)
                drawGraph()
            }
        } else activity.hideGraph()
    }
}
