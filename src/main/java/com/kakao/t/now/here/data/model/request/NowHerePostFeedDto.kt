/*
 * Requires category_id and text; hcode, coordinates and poi_code are nullable, and picture_paths
 * defaults to an empty list.
 */
package com.kakao.t.now.here.data.model.request

data class NowHerePostFeedDto(
    val category_id: String,
    val hcode: String?,
    val lat: Double?,
    val lng: Double?,
    val picture_paths: List<String> = emptyList(),
    val poi_code: String?,
    val text: String,

    )
