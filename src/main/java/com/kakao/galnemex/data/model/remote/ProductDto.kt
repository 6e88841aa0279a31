/*
 * Remote product data with its journey fare range, ETA, distance, moving path, currency, per-type
 * fares and display title, logo URL and description.
 */
package com.kakao.galnemex.data.model.remote

data class ProductDto(
    val srl: Int,
    val journey_fare: JourneyFareDto,
    val journey_eta: Int,
    val expire_dt: String?,
    val distance: Int,
    val moving_path: String,
    val currency: CurrencyDto,
    val fares: List<FareDto>,
    val product_title: String,
    val product_logo_img_url: String,
    val product_description: String
) {
    data class JourneyFareDto(
        val min: Int,
        val max: Int
    )

    /**
     * One fare amount, with a type code and a label for display.
     */
    data class FareDto(
        val amount: Int,
        val type: String,
        val type_label: String
    )
}
