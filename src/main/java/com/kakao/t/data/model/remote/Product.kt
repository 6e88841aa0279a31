/*
 * Holds one remote product record with an optional nested notice; both are Serializable data
 * classes, so they compare by value and can go through Java serialization.
 */
package com.kakao.t.data.model.remote

import java.io.Serializable

data class Product(
        val code: String,
        val name: String,
        val agreed: Boolean,
        val notice: Notice?,
        val tab: Boolean,
        val teaser: String?
) : Serializable {

    /**
     * The landing and link URLs may be null, while the image URL, link text and notice time are
     * always present.
     */
    data class Notice(
            val badge_type: String,
            val popup_image_url: String,
            val popup_landing_url: String?,
            val kakaolink_text: String,
            val kakaolink_url: String?,
            val notice_at: String
    ) : Serializable
}
