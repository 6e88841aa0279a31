/*
 * Outcomes of a payment password check: none, a personal password needed for a payment method, or
 * the biz password already checked.
 */
package com.kakao.logistics.domain.model.payment

import payment4.PaymentProviders

sealed class PasswordCheckType {
    data object None : PasswordCheckType()
    data class NeedCheckPersonalPassword(val method: PaymentProviders.PaymentMethod2) : PasswordCheckType()
    data object BizPasswordChecked : PasswordCheckType()
}
