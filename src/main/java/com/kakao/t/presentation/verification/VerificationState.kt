package com.kakao.t.presentation.verification

import app.util.PhoneNumber

/**
 * Sealed, so a `when` over these states must list each one; Error's message may be null.
 */
sealed class VerificationState {
    object IdleState : VerificationState()
    object LoadingState : VerificationState()
    data class Initialized(val phoneNumbers: List<PhoneNumber>) : VerificationState()
    data class Error(val message: String?) : VerificationState()
    object SendingState : VerificationState()
    object SentState : VerificationState()
    object VerifyingState : VerificationState()
    object VerifiedState : VerificationState()
    object FailedState : VerificationState()
    object CompletedState : VerificationState()
}
