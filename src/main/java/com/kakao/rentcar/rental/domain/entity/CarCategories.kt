/*
 * Groups car categories with one fare comment shared by the whole list.
 */
package com.kakao.rentcar.rental.domain.entity

data class CarCategories(
    val fareComment: String,
    val carCategories: List<CarCategory>
)
