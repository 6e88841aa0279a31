/*
 * Pairs a Pin with Banners taken from the "pin" and "banners" JSON keys; toString labels the pair
 * DA.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class PinAndBanners(@SerializedName("pin")     val pin: Pin,
                                            @SerializedName("banners") val banners: Banners) {
    override fun toString(): String = "DA(pin=$pin, banners=$banners)"
}
