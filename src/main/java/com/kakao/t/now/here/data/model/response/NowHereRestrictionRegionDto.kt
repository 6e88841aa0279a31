/*
 * Wraps one required region shape and has no other fields.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereRestrictionRegionDto(
    val shape: NowHereRegionShapeDto
)
