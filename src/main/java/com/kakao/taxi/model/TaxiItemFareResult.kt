/*
 * Represents a fare outcome as either a full set of display values or NoResult; because the class
 * is sealed, a when over it can cover every case without an else branch.
 */
package com.kakao.taxi.model

sealed class TaxiItemFareResult {
    data class TaxiItemFareValue(
        val priceText: CharSequence,
        val price: String,
        val pointColor: Int,
        val pointText: String,
        val discountPriceVisible: Boolean,
        val discountPriceText: String,
        val setUpPrice: Long,
        val priceSelectItemColor: Int,
        val priceSelectItemDescVisible: Boolean,
        val priceSelectItemDescText: String,
        val priceSelectItemDescColor: Int,
        val isTPointMethod: Boolean,
        val tPointAutoRefillAmt: Int
    ) : TaxiItemFareResult()

    /**
     * A single shared instance that carries no data.
     */
    object NoResult : TaxiItemFareResult()
}
