/*
 * Holds a pass product's summary and derives its percent discount from the original and sale
 * prices.
 */
package com.brisavik.newbike.domain.model

import kotlin.math.round

data class PassProductThumbnail(
    val id: String,
    val type: PassType,
    val name: String,
    val salePrice: Int,
    val originPrice: Int?,
    val recommends: List<String>,
    val badges: List<String>?,
    val promotion: Promotion?
) {
    data class Promotion(
        val name: String,
        val description: String
    )

    val discountRate: Int?
        get() = originPrice?.let {
            /**
             * Rounds the saved share of the original price to a whole percent, e.g. original 10000
             * and sale 7500 give 25; without an original price the rate is null.
             */
            round((it - salePrice).toFloat() / it * 100).toInt()
        }
}
