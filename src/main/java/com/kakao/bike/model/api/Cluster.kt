/*
 * Marker group: center coordinate, count, mutable nullable includeIDLE flag and optional region
 * id.
 */
package com.kakao.bike.model.api

data class Cluster(
        val center_location: Coord,
        val count: Int,
        var includeIDLE: Boolean?,
        val region_id: Int? = null
)
