/*
 * Describes whether a group use reason is required and which input form it takes, with optional
 * descriptions and options.
 */
package com.kakao.t.library.biz.data.model

data class BizGroupUseReasonDto(
    val is_required: Boolean,

    val reason_type: String, // one of the REASON_TYPE_* values

    val description1: String?,
    val options1: String?,

    val description2: String?,
) {
    /**
     * String values that the reason_type property is expected to hold.
     */
    companion object {
        const val REASON_TYPE_SELECTION = "selection"
        const val REASON_TYPE_SELECTION_PLUS = "selection_plus"
        const val REASON_TYPE_SELECTION_TEXT = "selection_text"
        const val REASON_TYPE_TEXT = "text"
    }
}
