/*
 * Wraps exactly one non-null PositionDto in an immutable data class.
 */
package com.kakao.splyt.dto

data class DriverPositionDto (
        val position: PositionDto
)
