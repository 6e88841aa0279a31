/*
 * Copies the Jeju airport location properties one-to-one into the domain model, without conversion
 * or validation.
 */
package rental.mapper

import com.kakao.rentcar.rental.data.entity.PropertiesVO
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation

fun PropertiesVO.JejuAirportLocationVO.toJejuAirportLocation() = JejuAirportLocation(
    lat = lat,
    lng = lng,
    address = address,
    poi = poi
)
