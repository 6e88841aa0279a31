package com.kakao.taxi.vertical

import androidx.annotation.DrawableRes

/**
 * A payment method a plugin offers on its own, outside the payment providers (BlackPlugin's
 * offline method: paying the driver directly).
 */
interface PaymentMethod2 {
    val id: String
    val title: String
    var subtitle: CharSequence?
    val image: Image
    val typeCode: String
    val available: Boolean

    sealed class Image {
        data class Drawable(@DrawableRes val resId: Int) : Image()
    }
}
