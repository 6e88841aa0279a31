/*
 * Shows the graph when run. It first asks the activity to fetch its data if parking lots or prices
 * are missing, then passes the list to the activity's graph consumer.
 */
package com.kakao.parking.ui

import com.kakao.parking.api.model.LogPredict
import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem

internal class ShowGraphRunnable(private val list: List<ParkingLotStateItem>,
                                 private val activity: SelectPriceOnlyOnSiteActivity,
                                 predict: LogPredict?,
                                 private val count: Int?) : Runnable {

    override fun run() {
        if (!activity.hasParkingLots || !activity.hasPrices) {
            activity.fetchRequiredData()
        }

        // The flag is true whenever a count was given, even a count of zero.
        activity.graphUpdateConsumer.accept(list to (count != null))
    }
}
