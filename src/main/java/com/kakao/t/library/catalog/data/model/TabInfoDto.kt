/*
 * Carries one tab's descriptive fields and is visible only within this module.
 */
package com.kakao.t.library.catalog.data.model

/**
 * Same scalar fields and defaults as TabCategoryDTO, in camelCase, but without its categories or
 * sections lists.
 */
internal data class TabInfoDto(
    val id: Int,
    val code: String,
    val name: String,
    val showNew: Boolean = false,
    val bizboardKey: String? = null,
    val revision: Int? = null,
    val tooltipMessage: String? = null,
    val tooltipImage: String? = null
)
