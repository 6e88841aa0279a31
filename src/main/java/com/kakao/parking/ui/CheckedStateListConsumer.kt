/*
 * Takes a list of parking-lot state items, loads it into the binding's state graph view, starts
 * the animated draw, and then records on the activity that the first graph has been drawn.
 */
package com.kakao.parking.ui

import com.kakao.parking.databinding.ParkingSelectPriceBinding as SelectPriceBinding
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import io.reactivex.functions.Consumer

internal class CheckedStateListConsumer(
    private val binding: SelectPriceBinding,
    private val activity: com.kakao.parking.ui.SelectPriceActivity
) :
    Consumer<List<ParkingLotStateGraphView.ParkingLotStateItem>> {
    override fun accept(items: List<ParkingLotStateGraphView.ParkingLotStateItem>) {
        binding.cvParkingLotStateGraph.run {
            setParkingLotStateItemList(items)
            drawGraphWithAnimation()
            // PriceListUpdateTask stops calling updateGraphs only once this flag and
            // isSecondGraphDrawn are both true.
            activity.isFirstGraphDrawn = true
        }
    }
}
