/*
 * Converts a remote PlaceDto into the domain Place by copying each field one to one, mapping
 * snake_case names such as image_url to camelCase, without changing or defaulting any value.
 */
package app.model3

import com.kakao.galnemex.domain.model.remote.Place
import com.kakao.galnemex.data.model.remote.PlaceDto

/**
 * PlaceDto를 Place 도메인 객체로 변환합니다.
 * @return Place 인스턴스
 */
fun PlaceDto.toPlace(): Place {
    return Place(
        name = this.name,
        imageUrl = this.image_url,
        placeId = this.place_id,
        latitude = this.latitude,
        longitude = this.longitude,
        countryCode = this.country_code,
        city = this.city,
        address = this.address
    )
}
