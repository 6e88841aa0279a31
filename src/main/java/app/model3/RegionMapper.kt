/*
 * Converts a RegionDto to Region2, mapping each recommendation place through toPlace in list
 * order.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.RegionDto
import com.kakao.galnemex.domain.model.remote.toPlace

fun RegionDto.toRegion(): Region2 {
    return Region2(srl, country_code, name, timezone, recommendation_places.map { it.toPlace() })
}
