/*
 * Pairs a display category code with whether it is agreed.
 */
package com.kakao.t.library.catalog.data.model

data class DisplayCategoryAgreementDto(
    val code: String,
    val agreed: Boolean
)
