/*
 * Carries a single region id that may be null.
 */
package com.kakao.bike.model.api

data class RegionsPoint(
    val region_id: Int?
)
