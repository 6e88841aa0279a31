/*
 * Plain value pairing a promotion URL with its id, its title and a use_title flag.
 */
package com.kakao.t.library.pluginimpls.data.api.model

data class PromotionUrlDto(
    val id: String,
    val title: String,
    val promotion_url: String,
    val use_title: Boolean
)
