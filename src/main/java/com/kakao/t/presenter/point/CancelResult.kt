package com.kakao.t.presenter.point

/**
 * The outcome of one payment cancel request.
 */
sealed class CancelResult {
    /**
     * The payment was cancelled and [amount] returned.
     */
    data class CompletedResult(val amount: Long) : CancelResult()

    /**
     * The cancel needs a refund that the user has to confirm; [message] asks for it.
     */
    data class ConfirmResult(val message: String) : CancelResult()

    /**
     * The server refused the cancel with [message]; the usage history tells why.
     */
    data class MessageResult(val message: String) : CancelResult()

    /**
     * The server refused the cancel with [message] to show only.
     */
    data class InfoResult(val message: String) : CancelResult()

    /**
     * The request failed without a reason to show.
     */
    object UnknownResult : CancelResult()
}
