/*
 * Resumes a waiting Continuation from a password callback. A null or blank password resumes it
 * with AbortedException, and any other value resumes it with true. A continuation resumes only
 * once, so it must not be invoked twice.
 */
package com.kakao.logistics.domain.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PasswordChallengeCallback(
    private val continuation: Continuation<Boolean>
) : Function1<String?, Unit> {
    override fun invoke(password: String?) {
        if (password.isNullOrBlank()) {
            continuation.resumeWithException(LogisticsGetPaymentPasswordCheckType.AbortedException())
        } else {
            continuation.resume(true)
        }
    }
}
