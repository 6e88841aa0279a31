/*
 * Builds a LocationSearch from a search response. The address is always carried over, and a place
 * only when the response has one.
 */
package app.charging.mapper

import api.response.LocationSearchRespModel as LocationSearchResp
import app.poi2.LocationSearch

/**
 * LocationSearchResp를 LocationSearch로 변환하는 확장 함수
 */
fun LocationSearchResp.toLocationSearch(): LocationSearch {
    val addr = LocationSearch.Address(
        type = address.type,
        name = address.name
    )
    
    // A null place in the response gives a null place in the result.
    val place2 = place?.let {
        LocationSearch.Place(
            id = it.id,
            name = it.name
        )
    }
    
    return LocationSearch(
        place = place2,
        address = addr
    )
}
