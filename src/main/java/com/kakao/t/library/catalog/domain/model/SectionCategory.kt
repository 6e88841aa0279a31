/*
 * Groups display categories under one titled section with an optional subtitle and landing URL.
 */
package com.kakao.t.library.catalog.domain.model

data class SectionCategory(
    val id: Int,
    val code: String,
    val title: String,
    val subtitle: String?,
    val landingUrl: String?,
    val categories: List<DisplayCategory>,
)
