/*
 * Bank account linking a Bank to an account number and holder.
 */
package com.kakao.t.library.user.repository.model

data class BankAccount(
    val bank: Bank,
    val number: String,
    val holder: String
)
