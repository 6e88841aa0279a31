/*
 * Pairs a category id with its name; both are required non-null strings.
 */
package com.kakao.wheel.data.dto.api

data class CategoryDto(
    val id: String,
    val name: String
)
