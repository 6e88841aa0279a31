package app.model3

import app.model.Place2
import com.kakao.galnemex.data.model.remote.PlaceDto

/**
 * PlaceDto를 Place2 도메인 객체로 변환합니다.
 * @return Place2 인스턴스
 */
fun PlaceDto.toPlace(): Place2 {
    // Each field is copied one to one, with no defaults or checks applied.
    return Place2(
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
