/*
 * Models a price breakdown as a closed set of three variants, each tied to one fixed vertical
 * code. Every variant carries the shared optional components plus a required total, and Valet and
 * Parking add their own extra discount fields.
 */
package app.parking7

import app.vertical3.VerticalCode

sealed class PriceSummary {
    abstract val verticalCode: VerticalCode

    abstract val defaultPrice: Int?

    abstract val additionalPrice: Int?

    abstract val tPoint: Int?

    abstract val coupon: Int?

    abstract val totalPrice: Int


    data class Valet(
        override val defaultPrice: Int?,
        override val additionalPrice: Int? = null,
        override val tPoint: Int? = null,
        override val coupon: Int? = null,
        override val totalPrice: Int,
        val discountPrice: Int? = null
    ) : PriceSummary() {
        /**
         * Declared in the body rather than the constructor, so the code is left out of equals,
         * hashCode, toString and copy for this data class.
         */
        override val verticalCode: VerticalCode
            get() = VerticalCode.VALET
    }

    data class Parking(
        override val defaultPrice: Int?,
        override val additionalPrice: Int? = null,
        override val tPoint: Int? = null,
        override val coupon: Int? = null,
        override val totalPrice: Int,
        val visitSale: Int? = null,
        val discounts: List<Discount>? = null
    ) : PriceSummary() {
        override val verticalCode: VerticalCode
            get() = VerticalCode.PARKING

        data class Discount(val name: String, val desc: String, val applicated: Boolean)
    }

    data class Electro(
        override val defaultPrice: Int?,
        override val additionalPrice: Int? = null,
        override val tPoint: Int? = null,
        override val coupon: Int? = null,
        override val totalPrice: Int
    ) : PriceSummary() {
        override val verticalCode: VerticalCode
            get() = VerticalCode.CAR_ELECTRO
    }
}
