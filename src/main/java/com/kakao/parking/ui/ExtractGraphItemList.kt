/*
 * RxJava mapper that pulls the graph item list out of a nested pair and drops both Boolean flags.
 */
package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import io.reactivex.functions.Function
import kotlin.Pair

internal object ExtractGraphItemList : Function<Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>, List<ParkingLotStateItem>> {
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>) = it.second.first
}
