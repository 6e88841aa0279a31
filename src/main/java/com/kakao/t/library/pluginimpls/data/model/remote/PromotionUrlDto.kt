/*
 * Carries one promotion link record, with snake_case fields, as received remotely.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class PromotionUrlDto(
    val id: String,
    val title: String,
    val promotion_url: String,
    val use_title: Boolean
)
