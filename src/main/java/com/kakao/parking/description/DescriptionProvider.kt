package com.kakao.parking.description

import com.kakao.parking.AppContextHolder
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PriceItem
import com.kakao.taxi.R

/**
 * The texts (descriptions) the older parking plugin's price and pick screens show, got from Koin.
 */
interface DescriptionProvider {

    /**
     * The notes of [screen] about [parkingLot]: how to enter and leave with the pick, what the
     * ticket ([priceItem]) charges beyond its time, and the lot's warnings.
     */
    fun get(screen: PickDescriptionKinds.Screen, parkingLot: ParkingLot, pick: Pick?, priceItem: PriceItem?): List<CharSequence> {
        val context = AppContextHolder.getApplicationContext()
        val lines = mutableListOf<Int>()
        when (screen) {
            PickDescriptionKinds.Screen.PICKED_OR_IN_USE -> {
                if (parkingLot.isConnected()) lines += R.string.parking_exit_desc_auto_pay
                if (priceItem != null && !priceItem.isTimePrice()) lines += R.string.parking_picked_desc_extra_price
                if (pick?.blockExit == true) lines += R.string.parking_exit_desc_block_exit
                if (parkingLot.warnMechanical) lines += R.string.parking_select_price_warning_mechanical
            }
        }
        return lines.map { context.getText(it) }
    }

    companion object {
        /**
         * The notes of a price screen ([type]) about [parkingLot]: how it is paid (on site only
         * where [isOnlyOnSiteParkingLot]), its discount and its warnings.
         */
        fun getDescriptionList(
            type: DescriptionType,
            parkingLot: com.kakao.parking.api.model.ParkingLot,
            isOnlyOnSiteParkingLot: Boolean,
        ): List<CharSequence> {
            val context = AppContextHolder.getApplicationContext()
            val lines = mutableListOf<CharSequence>()
            if (type == DescriptionType.ON_SITE_SELECT && isOnlyOnSiteParkingLot) {
                lines += context.getText(R.string.parking_onsite_price_onsite_desc)
            }
            parkingLot.reservationInfo?.takeIf { it.isNotBlank() }?.let { lines += it }
            if (parkingLot.warnMechanical) lines += context.getText(R.string.parking_select_price_warning_mechanical)
            return lines
        }
    }
}
