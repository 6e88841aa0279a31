package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import j.a.v0.o_2
import kotlin.Pair

internal object ExtractGraphItemList : o_2<Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>, List<ParkingLotStateItem>> {
    /**
     * Keeps only the item list, dropping both Boolean flags.
     */
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>) = it.second.first
}
