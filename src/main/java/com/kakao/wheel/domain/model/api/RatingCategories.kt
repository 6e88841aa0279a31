package com.kakao.wheel.domain.model.api

/**
 * 평점 카테고리 리스트
 */
data class RatingCategories(val goodCategories: List<RatingCategory>, val badCategories: List<RatingCategory>)
