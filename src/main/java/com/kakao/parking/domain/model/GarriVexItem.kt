/*
 * Holds one season ticket ready for display. It carries the text copied from a GarriVex, the whole
 * days left until expiry, and a Status whose display fields the mapper fills in.
 */
package com.kakao.parking.domain.model

import android.graphics.drawable.Drawable
import com.kakao.parking.data.model.GarriVex

data class GarriVexItem(
        val token: String,
        val parkingLotName: String,
        val remainingDays: Int, // 만료까지 남은 날수
        val status: Status,
        val period: String,
        val carNumber: String,
        val garriVex: GarriVex
) {
    /**
     * Display fields are vars on enum entries, so each entry is a single shared instance.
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
