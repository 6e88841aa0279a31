/*
 * Turns a search DTO into SearchData by converting the nested geometry first; the location object
 * is passed through as it is, not converted.
 */
@file:JvmName("SearchDataKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.SearchDataDto

internal fun SearchDataDto.GeometryDto.toGeometry(): SearchData.Geometry {
    return SearchData.Geometry(
        location
    )
}

internal fun SearchDataDto.toSearchData(): SearchData {
    return SearchData(
        name,
        formatted_address,
        geometry.toGeometry(),
        place_id
    )
}
