/*
 * Converts raw banner DTOs into app domain models: a collection keeps its banners only when its
 * type is "expand_type", and each banner gets a parsed display type, blank video URLs turned to
 * null, and parsed start and end times.
 */
@file:JvmName("BannerCollectionsDtoKt")

package com.kakao.t.library.pluginimpls.data.model.remote

import app.banner.BannerCollections
import app.banner.HomeExpandableBanner
import java.time.ZonedDateTime

fun BannerCollectionsDto.toBannerCollections(): BannerCollections = if (banner_type == "expand_type") {
    BannerCollections(
        screen_code,
        banner_type,
        banners.map { dto ->
            dto.toHomeExpandableBanner()
        }
    )
} else {
    // Other banner types keep the screen code and type but drop every banner.
    BannerCollections(
        screen_code,
        banner_type,
        emptyList()
    )
}

/**
 * Matching is exact and case-sensitive; any other string is kept inside Unknown.
 */
private fun String.toDaType(): HomeExpandableBanner.DaType {
    return when {
        this == "image" -> HomeExpandableBanner.DaType.Image
        this == "video" -> HomeExpandableBanner.DaType.Video
        else -> HomeExpandableBanner.DaType.Unknown(this)
    }
}

// Blank video URLs are mapped to null.
fun BannersDto.toHomeExpandableBanner(): HomeExpandableBanner = HomeExpandableBanner(
    id,
    title,
    sub_title,
    da_type.toDaType(),
    bg_color,
    video_bg_color,
    image_url,
    video_url.takeIf { video_url.isNotBlank() },
    expand_image_url,
    expand_video_url.takeIf { expand_video_url.isNotBlank() },
    landing_url,
    ZonedDateTime.parse(start_at),
    ZonedDateTime.parse(end_at)
)
