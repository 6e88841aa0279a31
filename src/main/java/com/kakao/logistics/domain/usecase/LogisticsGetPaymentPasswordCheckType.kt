/*
 * Picks the password check a payment needs. The biz path turns a callback-based challenge into a
 * suspend call through PasswordChallengeCallback, and it succeeds only when that callback resumes
 * with true.
 */
package com.kakao.logistics.domain.usecase

import jalveza.ChallengeProvider

import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.payment.PasswordCheckType

import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import payment4.PaymentProviders

class LogisticsGetPaymentPasswordCheckType(
    private val bizApi: ChallengeProvider
) {
    class AbortedException : RuntimeException()

    class InvalidBizStateException : RuntimeException()

    private enum class PasswordCheckMode {
        NONE, PERSONAL_PASSWORD, BIZ_PASSWORD
    }

    private fun resolveCheckType(
        isBizCall: Boolean,
        isBizPasswordNeeded: Boolean,
        paymentMethodId: String
    ) = when {
        // The biz check takes priority. For example, a biz call needing a biz password gets
        // BIZ_PASSWORD even for on-the-spot payment, while a non-biz on-the-spot payment gets
        // NONE.
        isBizCall && isBizPasswordNeeded -> PasswordCheckMode.BIZ_PASSWORD
        paymentMethodId == "logistics_on_the_spot_payment" -> PasswordCheckMode.NONE
        else -> PasswordCheckMode.PERSONAL_PASSWORD
    }

    /**
     * A null bizGroup fails at once with IllegalStateException and the challenge is never started.
     * Otherwise this suspends until the callback resumes it.
     */
    private suspend fun verifyBizPassword(
        bizGroup: BizGroupInfo?
    ) = suspendCoroutine<Boolean> { continuation ->
        if (bizGroup == null) {
            continuation.resumeWithException(IllegalStateException())
        } else {
            bizApi.challenge(callback = PasswordChallengeCallback(continuation))
        }
    }

    suspend operator fun invoke(
        isBizCall: Boolean,
        isBizPasswordNeeded: Boolean,
        bizGroup: BizGroupInfo?,
        paymentMethod: PaymentProviders.PaymentMethod2
    ) = when (resolveCheckType(isBizCall, isBizPasswordNeeded, paymentMethod.id)) {
        PasswordCheckMode.NONE -> PasswordCheckType.None
        PasswordCheckMode.PERSONAL_PASSWORD -> PasswordCheckType.NeedCheckPersonalPassword(
            paymentMethod
        )
        // A false result would throw InvalidBizStateException, but the callback shown only resumes
        // with true or with AbortedException.
        PasswordCheckMode.BIZ_PASSWORD -> verifyBizPassword(
            bizGroup
        ).takeIf { it }?.let {
            PasswordCheckType.BizPasswordChecked
        } ?: throw InvalidBizStateException()
    }
}
