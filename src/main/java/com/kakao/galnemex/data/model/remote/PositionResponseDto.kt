/*
 * Response wrapper that carries a single PositionDto in its position field.
 */
package com.kakao.galnemex.data.model.remote

data class PositionResponseDto(
    val position: PositionDto
)
