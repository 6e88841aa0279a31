/*
 * Takes a list of parking-lot state items, loads it into the same state graph view that
 * CheckedStateListConsumer uses, animates the draw, and marks the second graph as drawn on the
 * activity.
 */
package com.kakao.parking.ui

import com.kakao.parking.databinding.ParkingSelectPriceBinding as SelectPriceBinding
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import io.reactivex.functions.Consumer

internal class StateGraphConsumer(
    private val binding: SelectPriceBinding,
    private val activity: com.kakao.parking.ui.SelectPriceActivity
) :
    Consumer<List<ParkingLotStateGraphView.ParkingLotStateItem>> {
    override fun accept(items: List<ParkingLotStateGraphView.ParkingLotStateItem>) {
        binding.cvParkingLotStateGraph.run {
            setParkingLotStateItemList(items)
            drawGraphWithAnimation()
            // Together with isFirstGraphDrawn, this flag decides whether PriceListUpdateTask still
            // calls updateGraphs.
            activity.isSecondGraphDrawn = true
        }
    }
}
