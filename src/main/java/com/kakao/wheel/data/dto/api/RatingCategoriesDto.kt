/*
 * Holds two non-null lists of the same category type, one good and one bad.
 */
package com.kakao.wheel.data.dto.api

data class RatingCategoriesDto(
    val good_categories: List<RatingCategoryDto>,
    val bad_categories: List<RatingCategoryDto>
)
