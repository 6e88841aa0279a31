/*
 * One remote ride-product estimate: identifiers, display text, journey and pickup times, distance,
 * currency, expiry, optional call and midnight fare ranges, and an itemized fare list.
 */
package com.kakao.splyt.data.model.remote

import java.util.Date

data class EstimatesDto(
    val product_description: String,
    val srl: Long,
    val product_srl: Long,
    val product_logo_img_url: String,
    val product_tag_label: String?,
    val product_title: String,
    val call_fare: FareRange?,
    val midnight_fare: FareRange?,
    val journey_eta: Long,
    val currency: CurrencyDto,
    val expire_dt: Date,
    val pickup_eta: Long?,
    val distance: Long,
    val fares: List<FareDto>,
) {
    /**
     * Lower and upper bounds of a fare, as whole-number amounts.
     */
    data class FareRange(val min: Long, val max: Long)

    /**
     * One itemized fare line, with its type code, display label and amount.
     */
    data class FareDto(
        val type: String,
        val type_label: String,
        val amount: Long,
    )
}
