/*
 * Copies a region DTO field by field into Region, converting each recommended place with toPlace
 * and keeping the list order.
 */
@file:JvmName("RegionKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.RegionDto

internal fun RegionDto.toRegion(): Region {
    return Region(
        this.srl,
        country_code,
        name,
        timezone,
        recommendation_places.map {
            it.toPlace()
        }
    )
}
