/*
 * Turns the remote balance-record page DTO into the repository model. The page converter copies
 * the paging fields and current_time unchanged and maps each record through the record converter.
 * That converter swaps the DTO type enum for the model enum and copies the other fields as they
 * are.
 */
@file:JvmName("BalancePointRecordsKt")

package com.kakao.t.library.user.repository.model

import com.kakao.t.library.user.data.remote.model.BalancePointRecordsDto

/*
Extension functions from DTO to Model
*/
fun BalancePointRecordsDto.convert(): BalancePointRecords {
    return BalancePointRecords(
            content = content.map { it.convert() },
            current_page = current_page,
            first_page = first_page,
            last_page = last_page,
            total_page = total_page,
            current_time = current_time
    )
}

fun BalancePointRecordsDto.RecordDto.convert(): BalancePointRecords.Record {
    // This when is an expression with no else, so adding a DTO Type constant stops compilation
    // until it is mapped here.
    val type:BalancePointRecords.Record.Type = when(balance_record_type) {
        BalancePointRecordsDto.RecordDto.Type.PLUS -> {
            BalancePointRecords.Record.Type.PLUS
        }
        BalancePointRecordsDto.RecordDto.Type.MINUS -> {
            BalancePointRecords.Record.Type.MINUS
        }
    }
    return BalancePointRecords.Record(
            balance_record_id = balance_record_id,
            action_type = action_type,
            balance_record_type = type,
            created_at = created_at,
            total_amount = total_amount,
            cancellable = cancellable
    )
}
