/*
 * Pairs a code string with a flag recording whether it was agreed to.
 */
package com.kakao.t.library.catalog.repository.model

data class DisplayCategoryAgreement(
    val code: String,
    val agreed: Boolean
)
