/*
 * Bundles the display tabs and the category agreement entries into one value.
 */
package com.kakao.t.library.catalog.data.model

data class DisplayTabCategoriesAndAgreementContainer(
    val tabs: List<TabCategoryDTO>,
    val agreement: List<DisplayCategoryAgreementDto>
)
