/*
 * Plain data holder that pairs a String id with a String name.
 */
package com.kakao.consignment.data.dto.api

data class CancelCategoryDto(
    val id: String,
    val name: String
)
