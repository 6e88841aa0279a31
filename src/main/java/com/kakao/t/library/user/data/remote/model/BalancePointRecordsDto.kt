package com.kakao.t.library.user.data.remote.model

import org.threeten.bp.ZonedDateTime

/**
 * Paging state comes with each page. current_time uses the same ZonedDateTime type as created_at.
 */
data class BalancePointRecordsDto(
    val content: List<RecordDto>,
    val current_page: Int,
    val first_page: Boolean,
    val last_page: Boolean,
    val total_page: Int,
    val current_time: ZonedDateTime
) {
    data class RecordDto(
        val balance_record_id: Long,
        val action_type: String,
        val balance_record_type: Type,
        val created_at: ZonedDateTime,
        val total_amount: Long,
        val cancellable: Boolean
    ) {
        /**
         * Only PLUS and MINUS exist, so any other value has no matching constant.
         */
        enum class Type { PLUS, MINUS }
    }
}
