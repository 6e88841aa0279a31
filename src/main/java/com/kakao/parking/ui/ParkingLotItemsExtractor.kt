/*
 * Maps a nested pair to its inner list, dropping both Boolean flags.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView
import io.reactivex.functions.Function
import kotlin.Pair

internal object ParkingLotItemsExtractor :
    Function<Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>, List<ParkingLotStateGraphView.ParkingLotStateItem>> {
    /**
     * For example, (true, (items, false)) yields items.
     */
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateGraphView.ParkingLotStateItem>, Boolean>>) =
        it.second.first
}
