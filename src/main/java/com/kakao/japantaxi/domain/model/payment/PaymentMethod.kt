/*
 * Describes one payment method; its optional Image is either a URI string with a placeholder int,
 * or an int resource.
 */
package com.kakao.japantaxi.domain.model.payment

data class PaymentMethod(
    val id: String,
    val name: CharSequence,
    val image: Image?,
    val available: Boolean
) {
    sealed class Image {
        data class Uri(val value: String, val placeHolder: Int) : Image()
        data class Resource(val value: Int) : Image()
    }

}
