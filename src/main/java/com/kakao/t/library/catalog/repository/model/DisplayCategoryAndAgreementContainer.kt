/*
 * Groups a list of DisplayCategory values with a list of DisplayCategoryAgreement values in one
 * value.
 */
package com.kakao.t.library.catalog.repository.model

data class DisplayCategoryAndAgreementContainer(
    val category: List<DisplayCategory>,
    val agreement: List<DisplayCategoryAgreement>
)
