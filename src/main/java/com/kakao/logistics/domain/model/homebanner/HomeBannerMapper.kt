/*
 * Maps the home banner response to domain banners, converting each product banner entry and
 * renaming the snake_case fields product_banner and bg_color.
 */
package com.kakao.logistics.domain.model.homebanner

import com.kakao.logistics.data.source.remote.model.homebanner.HomeBannerDto
import com.kakao.logistics.data.source.remote.model.homebanner.HomeBannerResponseDto

fun HomeBannerResponseDto.toHomeBanners(): HomeBanners = HomeBanners(
    productBanner = product_banner.map { it.toHomeBanner() }
)

fun HomeBannerDto.toHomeBanner(): HomeBanners.HomeBanner = HomeBanners.HomeBanner(
    name = name,
    description = description,
    key = key,
    image = image,
    url = url,
    bgColor = bg_color
)
