package com.kakao.t.mvp.bizchallenge

/**
 * What the business PIN screen shows: the digits entered so far, a message under the dots for a
 * wrong PIN, a dialog for a locked PIN, the invalid-account dialog, or a common error.
 */
sealed class BizChallengeState {
    data class PinEntered(val input: String) : BizChallengeState()

    data class PinMessage(val message: String) : BizChallengeState()

    data class ErrorDialog(val message: String?) : BizChallengeState()

    object InvalidAccount : BizChallengeState()

    object UnknownError : BizChallengeState()
}
