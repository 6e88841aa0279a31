/*
 * Converts places between the app model and the stored entity. Saving turns the point into
 * PlainText through its DTO and stamps the current time; loading reverses the point conversion and
 * matches place_type back to a PlaceType.
 */
package com.kakao.splyt.data.model.local

import app.crypto.PlainText
import app.data2.jsonToPointDto
import app.data2.pointDtoToJson
import app.model.Place2
import app.model.PlaceType
import app.model.Stop
import com.kakao.splyt.data.model.remote.toPoint
import com.kakao.splyt.data.model.remote.toPointDto

fun PlaceEntity.toPlace(): Place2 {
    val point = jsonToPointDto(point.plainText).toPoint()
    // A place_type that matches no PlaceType value becomes UNKNOWN rather than failing.
    return Place2(
        name = title,
        address = subtitle,
        point = point,
        placeId = id,
        placeType = PlaceType.entries.find { it.value == place_type } ?: PlaceType.UNKNOWN,
    )
}

fun Place2.toPlaceEntity(
    countryCode: String,
    locationType: Stop,
): PlaceEntity {
    return PlaceEntity(
        product = "SPLYT",
        selected_at = System.currentTimeMillis(),
        id = placeId,
        title = name,
        subtitle = address,
        point = PlainText(pointDtoToJson(point.toPointDto())),
        country_code = countryCode,
        location_type = locationType.value,
        place_type = placeType.value,
    )
}
