/*
 * Holds one page of balance records with first/last page flags, page numbers and a timestamp.
 */
package com.kakao.t.library.user.repository.model

import org.threeten.bp.ZonedDateTime

data class BalancePointRecords(
        val content:List<Record>,
        val current_page:Int,
        val first_page:Boolean,
        val last_page:Boolean,
        val total_page:Int,
        val current_time: ZonedDateTime
) {
    data class Record(
            val balance_record_id:Long,
            val action_type:String,
            val balance_record_type:Type,
            val created_at: ZonedDateTime,
            val total_amount:Long,
            val cancellable:Boolean
    ) {
        /**
         * Each record is either PLUS or MINUS; the converters map the DTO enum onto these one to
         * one.
         */
        enum class Type {
            PLUS,
            MINUS
        }
    }
}
