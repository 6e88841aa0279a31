package com.kakao.t.contract.refund

import com.kakao.t.library.user.repository.model.BankAccount

/**
 * The outcome of one refund request.
 */
sealed class RefundResult {
    /**
     * [amount] was refunded to [account].
     */
    data class RefundSuccess(val account: BankAccount, val amount: Long) : RefundResult()

    /**
     * The bank did not accept the account number and holder.
     */
    object InvalidAccountResult : RefundResult()

    /**
     * The server refused the refund with [message].
     */
    data class RefundFailure(val message: String) : RefundResult()

    /**
     * The request failed without a reason to show.
     */
    object UnknownRefundError : RefundResult()
}
