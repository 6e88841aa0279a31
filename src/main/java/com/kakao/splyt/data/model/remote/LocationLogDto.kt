/*
 * Flat location log record; only place_id and place_name may be null.
 */
package com.kakao.splyt.data.model.remote

public data class LocationLogDto(
    public val country_code: String,
    public val product_code: String,
    public val type: String,
    public val lat: Double,
    public val lng: Double,
    public val place_id: String?,
    public val place_name: String?,
)
