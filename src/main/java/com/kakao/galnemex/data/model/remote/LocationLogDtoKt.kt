/*
 * Converts the app LocationLog into its snake_case DTO, copying every field unchanged, nullable
 * place fields included.
 */
package com.kakao.galnemex.data.model.remote

import app.model3.LocationLog

fun LocationLog.toLocationLogDto(): LocationLogDto {
    return LocationLogDto(
        country_code = countryCode,
        product_code = productCode,
        type = type,
        lat = lat,
        lng = lng,
        place_id = placeId,
        place_name = placeName
    )
}
