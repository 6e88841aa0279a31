package com.kakao.parking.ui

import com.kakao.parking.ui.view.ParkingLotStateGraphView.ParkingLotStateItem
import j.a.v0.o_2
import kotlin.Pair

internal object ExtractGraphItemListAlt : o_2<Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>, List<ParkingLotStateItem>> {
    /**
     * Same projection as ExtractGraphItemList: it.second.first, dropping both flags.
     */
    override fun apply(it: Pair<Boolean, Pair<List<ParkingLotStateItem>, Boolean>>) = it.second.first
}
