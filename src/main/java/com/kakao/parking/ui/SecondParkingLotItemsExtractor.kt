/*
 * Maps a nested pair to its inner list and drops both flags. For example, (false, (items, true))
 * yields items.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView
import io.reactivex.functions.Function
import kotlin.Pair

internal object SecondParkingLotItemsExtractor :
    Function<Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>, List<ParkingLotStateGraphView.ParkingLotStateItem>> {
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>) =
        it.second.first
}
