package com.kakao.parking.description

import com.kakao.parking.AppContextHolder
import com.kakao.parking.api.model.ExitType
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.PriceItem
import com.kakao.taxi.R

/**
 * The notes a pick screen shows about leaving the lot: how the exit works at this lot, what the
 * ticket charges beyond its time, and the lot's own warnings.
 */
object DescriptionBuilder {

    fun getDescriptionList(
        type: DescriptionType,
        parkingLot: ParkingLot,
        isTimePrice: Boolean,
        blockExit: Boolean,
        isOnSite: Boolean,
        isDays: Boolean,
        priceItem: PriceItem,
        extraPriceItem: PriceItem?,
    ): List<String> {
        val context = AppContextHolder.getApplicationContext()
        val lines = mutableListOf<Int>()
        when (type) {
            DescriptionType.PARKING -> {
                // Exit blocked by the operator comes first: nothing else applies until it is lifted.
                if (blockExit) lines += R.string.parking_exit_desc_block_exit
                when {
                    parkingLot.exitType == ExitType.LPR_CONNECTED -> lines += R.string.parking_exit_desc_lpr
                    parkingLot.isConnected -> lines += R.string.parking_exit_desc_auto_pay
                }
                if (isOnSite) lines += R.string.parking_onsite_price_onsite_desc
                if (isTimePrice) {
                    lines += R.string.parking_exit_desc_price
                } else if (extraPriceItem != null || priceItem.expirationTime != null) {
                    // A ticket charges the time price for the time beyond it.
                    lines += R.string.parking_picked_desc_extra_price
                }
                if (isDays || parkingLot.overTimeExit == true) lines += R.string.parking_lot_detail_time_exit_warning
                if (parkingLot.warnMechanical) lines += R.string.parking_select_price_warning_mechanical
            }
            DescriptionType.ON_SITE_SELECT -> {
                if (isOnSite) lines += R.string.parking_onsite_price_onsite_desc
                if (parkingLot.warnMechanical) lines += R.string.parking_select_price_warning_mechanical
            }
        }
        return lines.map { context.getString(it) }
    }
}
