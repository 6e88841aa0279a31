/*
 * Links a user_id to one bank account; all five fields are non-null strings.
 */
package com.kakao.t.library.user.data.remote.model

data class WithdrawalBankAccountDto(
    val user_id: String,
    val account_holder: String,
    val account_number: String,
    val bank_code: String,
    val bank_name: String
)
