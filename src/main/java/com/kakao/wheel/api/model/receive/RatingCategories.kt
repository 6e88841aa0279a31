/*
 * Pairs two lists of rating categories, one good, one bad.
 */
package com.kakao.wheel.api.model.receive

data class RatingCategories(
        val good_categories: List<RatingCategory>,
        val bad_categories: List<RatingCategory>
)
