/*
 * Holds a list of exterior points and an optional list of interior point lists, empty by default.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereRegionShapeDto(
    val exterior: List<NowHerePointDto>,
    val interior: List<List<NowHerePointDto>> ?=  emptyList()
)
