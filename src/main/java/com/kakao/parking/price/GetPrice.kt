package com.kakao.parking.price

import app.ui.util.format
import com.kakao.parking.AppContextHolder
import com.kakao.parking.extension.toComma
import com.kakao.taxi.R

/**
 * Prices a rate line of the older parking plugin's price screens (base or extra time), got from
 * Koin.
 */
interface GetPrice {

    /** The line "[duration] min: [price]" of the [tier]; null when the lot has no such line. */
    operator fun invoke(duration: Int?, price: Int?, tier: PriceTier): CharSequence? {
        if (duration == null || price == null) return null
        val context = AppContextHolder.getApplicationContext()
        val time = when (tier) {
            PriceTier.BASIC -> R.string.parking_lot_detail_basic_duration_min
            PriceTier.EXTRA -> R.string.parking_lot_detail_extra_duration_min
        }.format(context, "min" to duration)
        return "$time ${getPriceOrFree(price)}"
    }

    /** The price in won, or the free label when there is none (null or 0). */
    fun getPriceOrFree(price: Int?): CharSequence {
        val context = AppContextHolder.getApplicationContext()
        return if (price == null || price == 0) {
            context.getString(R.string.parking_lot_detail_free)
        } else {
            R.string.parking_reservation_won.format(context, "rate_price" to price.toComma())
        }
    }
}
