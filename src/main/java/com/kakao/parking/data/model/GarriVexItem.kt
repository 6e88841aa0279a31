package com.kakao.parking.data.model

import android.graphics.drawable.Drawable
import com.kakao.parking.api.model.GarriVex

data class GarriVexItem(
    val token: String,
    val parkingLotName: String,
    val remainingDays: Int,
    val status: Status,
    val period: String,
    val carNumber: String,
    val garriVex: GarriVex
) {
    /**
     * Each constant is one shared instance. GarriVexItemMapper overwrites these fields on
     * every mapping.
     */
    enum class Status(
        var text: String = "",
        var message: String? = null,
        var color: Int = 0,
        var background: Drawable? = null
    ) {
        WAITING, IN_USE, D_DAY_BEFORE, D_DAY
    }
}
