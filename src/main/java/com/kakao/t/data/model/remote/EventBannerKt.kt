@file:JvmName("EventBannerKt")

package com.kakao.t.data.model.remote

/**
 * 넓은 배너 이미지가 있으면 넓은 배너를 사용하고, 없으면 기존 배너를 사용
 */
val EventBanner.adaptiveImageUrl: String?
    get() = image_url_wide?.takeIf { it.isNotEmpty() } ?: image_url


/**
 * Replaces the literal text "\\n" or "\n" with a space, longer form first; real newline characters
 * stay.
 */
val EventBanner.optimizeTitle: String
    get() = title_wide.replace("(\\\\\\\\n|\\\\n)".toRegex(), " ")
