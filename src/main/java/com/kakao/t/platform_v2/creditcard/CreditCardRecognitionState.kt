/*
 * Immutable Mavericks state read by the recognition screen; the activity watches only
 * unresolvableError, and a null hasCameraPermission means no answer is recorded yet.
 */
package com.kakao.t.platform_v2.creditcard

import app.card.CardValidation
import app.card.CreditCard
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class CreditCardRecognitionState(
    val creditCard: CreditCard? = null,
    val errorCode: Int? = null,
    val unresolvableError: Boolean = false,
    val hasCameraPermission: Boolean? = null,
    val cardValidation: Async<CardValidation> = Uninitialized
) : MavericksState
