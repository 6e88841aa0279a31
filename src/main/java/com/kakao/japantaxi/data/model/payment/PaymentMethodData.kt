/*
 * Holds one payment method's display data: title, optional subtitle, optional image, and whether
 * it can be chosen.
 */
package com.kakao.japantaxi.data.model.payment

data class PaymentMethodData(
        val id: String,
        val title: CharSequence,
        val subtitle: CharSequence? = "",
        val image: Image?,
        val available: Boolean
) {
    sealed class Image {
        /**
         * A remote image carries a local resource to show as its placeholder.
         */
        data class Uri(val value: String, val placeHolder: Resource) : Image()
        data class Resource(val value: Int) : Image()
    }
}
