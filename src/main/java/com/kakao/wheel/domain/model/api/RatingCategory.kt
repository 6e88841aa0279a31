/*
 * Holds a rating category's id and name; toString yields only the name.
 */
package com.kakao.wheel.domain.model.api

/**
 * 평점 카테고리
 */
data class RatingCategory(val id: Int, val name: String) {

    override fun toString() = name
}
