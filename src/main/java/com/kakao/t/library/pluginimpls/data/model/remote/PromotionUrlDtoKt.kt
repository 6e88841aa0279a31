/*
 * Copies a PromotionUrlDto field by field into the app-level PromotionUrl, renaming its snake_case
 * properties to camelCase.
 */
@file:JvmName("PromotionUrlDtoKt")

package com.kakao.t.library.pluginimpls.data.model.remote

import app.banner.PromotionUrl

fun PromotionUrlDto.toPromotionUrl(): PromotionUrl {
    return PromotionUrl(
        id = id,
        title = title,
        promotionUrl = promotion_url,
        useTitle = use_title
    )
}
