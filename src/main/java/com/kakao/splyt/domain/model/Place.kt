/*
 * Serializable place with a name, an optional address and a point. When they are omitted, source
 * defaults to UNKNOWN and status to null.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Place(
        val name: String,
        val address: String?,
        val point: Point,
        val placeId: String,
        val source: Source = Source.UNKNOWN,
        val status: String? = null
) : Serializable {
    enum class Source {
        CURRENT,
        MAP_POINT,
        SEARCH,
        HISTORY,
        CURRENT_MANUAL,
        SEARCH_MAP,
        UNKNOWN
    }
}
