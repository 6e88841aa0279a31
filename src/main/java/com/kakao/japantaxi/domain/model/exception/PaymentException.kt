/*
 * Sealed set of five payment failures under DomainException, so a when over PaymentException can
 * cover every case without an else branch.
 */
package com.kakao.japantaxi.domain.model.exception

sealed class PaymentException : DomainException() {
    /**
     * Each subtype calls the base constructor with no arguments and instead overrides cause and
     * message, so those properties return the values passed here.
     */
    class UnpaymentException(override val cause: Throwable?, override val message: String?) : PaymentException()
    class NoPaySignUpException(override val cause: Throwable?, override val message: String?) : PaymentException()
    class InvalidCardException(override val cause: Throwable?, override val message: String?) : PaymentException()
    class PaymentTimeoutException(override val cause: Throwable?, override val message: String?) : PaymentException()
    class LockedCardException(override val cause: Throwable?, override val message: String?) : PaymentException()
}
