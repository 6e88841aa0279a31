/*
 * Holds one group record, including flags for unpaid state, use-code requirement and budget, plus
 * a numeric balance.
 */
package com.kakao.t.library.biz.data.model

data class BizGroupDto(
    val id: String,
    val name: String,
    val status: String,

    val corporation_ext_id: String?,
    val is_unpaid: Boolean,
    val verticals: List<String>,
    val items: List<BizItemDto>?,
    val is_required_use_code: Boolean,
    val has_budget: Boolean,
    val balance: Long,

    val use_code_description: String?,
) {
    /**
     * One entry of the nullable items list.
     */
    data class BizItemDto(
        val vertical_code: String,
        val vertical_item_id: Int,
        val demand_type: String,
    )
}
