/*
 * Sealed PIN-lock failures, a cancelled verification and a locked passcode, each wrapping an
 * optional cause and message.
 */
package com.kakao.japantaxi.domain.model.exception

sealed class PinLockException : DomainException() {
    class VerificationCancelledException(override val cause: Throwable?, override val message: String?) : PinLockException()
    class PasscodeLockedException(override val cause: Throwable?, override val message: String?) : PinLockException()
}
