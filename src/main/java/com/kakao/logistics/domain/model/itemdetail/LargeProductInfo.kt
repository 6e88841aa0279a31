/*
 * Carries one fleet's display data: its name, image, description, and keyword, load-form and
 * caution lists.
 */
package com.kakao.logistics.domain.model.itemdetail

data class LargeProductInfo(
    val fleet: String,
    val name: String,
    val imageRes: Int,
    val description: String,
    val keywordList: List<String>,
    val loadFormList: List<String>,
    val cautionList: List<String>
)
