package com.kakao.parking.core

import com.kakao.parking.AppContextHolder
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.PriceItem
import com.kakao.taxi.R

/**
 * The notes a price screen shows under its tickets: the lot's reservation info, what the chosen
 * ticket ([priceItem]) charges beyond its time, the qualification discount and the lot's warnings.
 */
object ParkingDescriptionBuilder {

    fun getDescriptionList(
        screen: DescriptionScreen,
        parkingLot: ParkingLot,
        priceItem: PriceItem?,
        qualDiscountSupported: Boolean,
    ): List<CharSequence> {
        val context = AppContextHolder.getApplicationContext()
        val lines = mutableListOf<CharSequence>()
        when (screen) {
            DescriptionScreen.SELECT_PRICE -> {
                parkingLot.reservationInfo?.takeIf { it.isNotBlank() }?.let { lines += it }
                if (priceItem != null && !priceItem.isTimePrice) lines += context.getText(R.string.parking_picked_desc_extra_price)
                if (qualDiscountSupported) parkingLot.qualDiscountPolicy?.description?.takeIf { it.isNotEmpty() }?.let { lines += it.joinToString("\n") }
                if (parkingLot.warnMechanical) lines += context.getText(R.string.parking_select_price_warning_mechanical)
            }
        }
        return lines
    }
}
