/*
 * Carries a zone type as a plain, non-null string value.
 */
package com.kakao.galnemex.data.model.remote

data class ZoneTypeDto(val zone_type: String)
