/*
 * Holds a popup's id, type and image, with an optional image link and optional confirm and cancel
 * button URLs.
 */
package com.kakao.t.data.api.model

data class FrontPopup(
    val id: Long,
    val popup_type: String,
    val image_url: String,
    val img_link_url: String?,
    val button_url: ButtonUrl?
) {
    data class ButtonUrl(
        val confirm: String,
        val cancel: String
    )
}
