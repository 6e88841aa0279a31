package com.kakao.t.library.catalog.data.model

/**
 * 하위에 디스플레이 카테고리를 안고 있는 디스플레이 DTO
 */
data class SectionCategoryDto(
    val id: Int,
    val code: String,
    val categories: List<DisplayCategoryDto> = emptyList(),
    val title: String,
    val subtitle: String? = null,
    val landing_url: String? = null
)
