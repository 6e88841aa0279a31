package com.kakao.parking.ui

import com.kakao.parking.databinding.ActivityPriceOnlyOnSiteBinding
import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import j.a.v0.g_2
import kotlin.Pair

internal class GraphUpdateConsumer(private val binding: ActivityPriceOnlyOnSiteBinding,
                                   private val activity: SelectPriceOnlyOnSiteActivity) : g_2<Pair<List<ParkingLotStateItem>, Boolean>> {

    override fun accept(pair: Pair<List<ParkingLotStateItem>, Boolean>) {
        // The Boolean half of the pair is never read.
        val list = pair.first

        // Needs both lots and prices; otherwise the graph is hidden, even for a non-empty list.
        if (activity.hasParkingLots && activity.hasPrices) {
            with(binding.cvParkingLotStateGraph) {
                setParkingLotStateItemList(list)
                drawGraph()
            }
        } else activity.hideGraph()
    }
}
