package com.kakao.t.presentation.verification

import app.util.PhoneNumber

/**
 * Sealed, so a `when` over these states must list each one; ErrorMessage's message may be null.
 */
sealed class VerificationState {
    object Initial : VerificationState()
    data class PhoneNumbers(val phoneNumbers: List<PhoneNumber>) : VerificationState()
    object Requesting : VerificationState()
    object CodeSent : VerificationState()
    object Submitting : VerificationState()
    object InvalidCode : VerificationState()
    object TimeExpired : VerificationState()
    data class ErrorMessage(val message: String?) : VerificationState()
    object NetworkError : VerificationState()
    object Error : VerificationState()
    object Completed : VerificationState()
}
