/*
 * Holds one event banner's ordering, texts, colors, images and link target, and implements
 * java.io.Serializable.
 */
package com.kakao.t.data.model.remote

import java.io.Serializable

data class EventBanner(
    val id: Long,
    val order: Int,
    val product_name: String,
    val product_name_color: String,
    val title: String,
    val title_wide: String,
    val title_color: String,
    val image_url: String?,
    val image_url_wide: String?,
    val bg_color: String,
    val sub_title: String,
    val sub_title_color: String,
    val img_link_url: String?,
    val img_link_url_type: String?
) : Serializable {

    // 외부 링크 여부 확인
    fun shouldOpenExternal(): Boolean =
        img_link_url_type?.let {
            // Any link type other than KAKAOT opens externally, and a null type yields false.
            it != "KAKAOT"
        } ?: false
}
