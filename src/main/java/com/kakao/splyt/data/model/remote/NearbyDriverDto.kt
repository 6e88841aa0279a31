/*
 * Pairs a driver id with its position, held as a PositionDto.
 */
package com.kakao.splyt.data.model.remote

public data class NearbyDriverDto(
    public val driver_id: String,
    public val position: PositionDto,
)
