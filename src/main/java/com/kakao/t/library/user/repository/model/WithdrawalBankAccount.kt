/*
 * Domain model of the bank account used for withdrawals.
 */
package com.kakao.t.library.user.repository.model

data class WithdrawalBankAccount(
    val user_id: String,
    val account_holder: String,
    val account_number: String,
    val bank_code: String,
    val bank_name: String
)
