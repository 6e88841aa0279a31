package com.kakao.t.contract.refund

import com.kakao.t.library.user.repository.model.Bank

/**
 * The refund account as filled in so far; it can be sent once an account number and holder are
 * entered and the agreement is checked.
 */
data class RefundForm(
    val bank: Bank,
    val accountNumber: String,
    val accountHolder: String,
    val agreed: Boolean
) {
    fun isValid(): Boolean = accountNumber.isNotBlank() && accountHolder.isNotBlank() && agreed
}
