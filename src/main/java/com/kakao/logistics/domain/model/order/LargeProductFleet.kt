/*
 * Lists the large-vehicle fleets, each pairing a fleet code with a display string resource id;
 * parse finds the entry for a code.
 */
package com.kakao.logistics.domain.model.order

import app.logistics.strings.LogisticsStringIds

enum class LargeProductFleet(
    val fleet: String,
    val nameResId: Int,
) {
    DAMAS("damas", LogisticsStringIds.logistics_item_title_damas),
    RABO("rabo", LogisticsStringIds.logistics_item_title_labo),
    TON("ton", LogisticsStringIds.logistics_item_title_1ton);

    companion object {
        fun isLargeProductFleet(fleet: String?): Boolean = parse(fleet) != null

        /**
         * Exact, case-sensitive comparison; null or an unknown code gives null.
         */
        fun parse(fleet: String?): LargeProductFleet? {
            return entries.firstOrNull {
                it.fleet == fleet
            }
        }
    }
}
