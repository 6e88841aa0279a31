/*
 * Copies a withdrawal bank account DTO field by field into the domain model.
 */
@file:JvmName("WithdrawalBankAccountKt")

package com.kakao.t.library.user.repository.model

import com.kakao.t.library.user.data.remote.model.WithdrawalBankAccountDto

fun WithdrawalBankAccountDto.convert(): WithdrawalBankAccount {
    // Arguments are positional, so their order must match the declaration.
    return WithdrawalBankAccount(
        user_id,
        account_holder,
        account_number,
        bank_code,
        bank_name
    )
}
