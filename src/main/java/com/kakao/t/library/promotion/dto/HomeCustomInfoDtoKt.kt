/*
 * Builds HomeCustomInfo from every DTO field positionally, so both parameter orders must stay
 * aligned.
 */
@file:JvmName("HomeCustomInfoDtoKt")

package com.kakao.t.library.promotion.dto

import app.home.promotion.HomeCustomInfo

fun HomeCustomInfoDto.toModel(): HomeCustomInfo {
    return HomeCustomInfo(title, sub_title, image_url2, landing_url, bottom_title_text, is_custom_info, recall_id)
}
