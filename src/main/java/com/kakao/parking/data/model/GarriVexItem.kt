/*
 * Holds one season ticket ready for display: its token, lot name, days left, formatted period, car
 * number and source GarriVex, plus a mutable Status whose label, colour and background
 * GarriVexItemMapper chooses.
 */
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
     * One instance per item. GarriVexItemMapper fills these fields for that item's ticket alone.
     */
    data class Status(
        val type: Type,
        var text: String = "",
        var message: String? = null,
        var color: Int = 0,
        var background: Drawable? = null
    ) {
        /**
         * GarriVexItemMapper picks the type from the start time, the days left and the ticket
         * kind.
         */
        enum class Type {
            WAITING, IN_USE, D_DAY_BEFORE, D_DAY
        }
    }
}
