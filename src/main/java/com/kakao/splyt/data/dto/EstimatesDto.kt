/*
 * Describes one product's estimate, with optional fare ranges, an optional pickup ETA, an expiry
 * date and a list of individual fares.
 */
package com.kakao.splyt.data.dto

import java.util.Date

data class EstimatesDto (
    val product_description: String,
    val srl: Long,
    val product_logo_img_url: String,
    val product_title: String,
    val call_fare: FareRange?,
    val midnight_fare: FareRange?,
    val journey_eta: Long,
    val currency: CurrencyDto,
    val expire_dt: Date,
    val pickup_eta: Long?,
    val distance: Long,
    val fares: List<FareDto>
) {
    /**
     * One labelled fare amount, told apart by its type string.
     */
    data class FareDto(
        val type: String,
        val type_label: String,
        val amount: Long
    )

    data class FareRange(
        val min: Long,
        val max: Long
    )
}
