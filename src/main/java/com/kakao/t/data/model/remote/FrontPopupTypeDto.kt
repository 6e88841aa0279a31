/*
 * Describes one front popup: its type, image, optional link and buttons, and its content entries.
 */
package com.kakao.t.data.model.remote

data class FrontPopupTypeDto(
    val id: Long,
    val popup_type: String,
    val image_url: String,
    val img_link_url: String?,
    val button_url: ButtonUrl?,
    val popup_type_contents: List<FrontPopupContentDto>
) {
    data class ButtonUrl(val confirm: String, val cancel: String)
}
