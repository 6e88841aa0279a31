package com.kakao.logistics.domain.model.payment

import verification.VerificationMethod

/**
 * Sealed to three cases; only NeedCheckPersonalPassword carries a verification method.
 */
sealed class PasswordCheckType {
    data object None : PasswordCheckType()
    data class NeedCheckPersonalPassword(val method: VerificationMethod.PersonalPassword) : PasswordCheckType()
    data object BizPasswordChecked : PasswordCheckType()
}
