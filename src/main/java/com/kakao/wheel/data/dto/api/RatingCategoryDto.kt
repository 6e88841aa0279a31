/*
 * Immutable id and name pair; data class equality compares both fields.
 */
package com.kakao.wheel.data.dto.api

data class RatingCategoryDto(
    val id: Int,
    val name: String
)
