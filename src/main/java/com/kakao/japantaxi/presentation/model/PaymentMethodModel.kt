/*
 * Describes a payment method by id and display text, with an optional image made of a URI and a
 * placeholder Int.
 */
package com.kakao.japantaxi.presentation.model

data class PaymentMethodModel(
    val id: String,
    val name: CharSequence,
    val image: Image?
) {
    data class Image(val uri: String? = null, val placeHolder: Int?)
}
