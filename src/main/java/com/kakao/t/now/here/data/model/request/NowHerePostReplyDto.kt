/*
 * Unlike NowHerePostFeedDto, lat and lng are non-null here; picture_paths defaults to an empty
 * list.
 */
package com.kakao.t.now.here.data.model.request

data class NowHerePostReplyDto(
    val lat: Double,
    val lng: Double,
    val picture_paths: List<String> = emptyList(),
    val text: String
)
