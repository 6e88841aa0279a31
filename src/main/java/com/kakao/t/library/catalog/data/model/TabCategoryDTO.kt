package com.kakao.t.library.catalog.data.model

/**
 * 하위에 디스플레이 카테고리와 섹션 카테고리를 안고 있는 디스플레이 DTO
 */
data class TabCategoryDTO(
    val id: Int,
    val code: String,
    val name: String,
    val show_new: Boolean = false,
    val categories: List<DisplayCategoryDto>,
    val sections: List<SectionCategoryDto>? = emptyList(),
    val bizboard_key: String? = null,
    val revision: Int? = null,
    val tooltip_message: String? = null,
    val tooltip_image: String? = null
)
