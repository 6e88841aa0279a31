/*
 * Immutable estimate for one product, combining fare ranges, currency, expiry date, distance and
 * ETAs; only pickup ETA and two fares are nullable.
 */
package com.kakao.splyt.dto

import java.util.Date

data class EstimatesDto (
            val product_description: String,
            val srl: Long,
            val product_logo_img_url: String,
            val product_title: String,
            val call_fare: Fare?,
            val midnight_fare: Fare?,
            val journey_fare: Fare,
            val journey_eta: Long,
            val currency: CurrencyDto,
            val expire_dt: Date,
            val pickup_eta: Long?,
            val distance: Long) {

    /**
     * Nested min and max range; journey fare always has one, call and midnight fares may not.
     */
    data class Fare(val min: Long, val max: Long)
}
