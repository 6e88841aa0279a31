/*
 * Plain data holder with five non-nullable string fields, no behaviour.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereCommunityCategoryDto(
    val img_url: String,
    val bg_img_url: String,
    val off_img_url: String,
    val category_id: String,
    val label: String
)
