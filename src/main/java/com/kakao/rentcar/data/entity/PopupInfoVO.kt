/*
 * Describes a popup's button, title, content lines and link, each of which may be null.
 */
package com.kakao.rentcar.data.entity

data class PopupInfoVO(
    val button_type: String?,
    val button_text: String?,
    val title: String?,
    val contents: List<String>?,
    val link: LinkVO?,
) {
    data class LinkVO(
        val name: String,
        val url: String,
    )
}
