/*
 * Does the same mapping as its sibling: from the nested pair it keeps only the graph item list.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import io.reactivex.functions.Function
import kotlin.Pair

internal object ExtractGraphItemListAlt : Function<Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>, List<ParkingLotStateItem>> {
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>) = it.second.first
}
