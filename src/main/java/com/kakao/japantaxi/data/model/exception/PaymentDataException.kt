/*
 * Sealed payment failures, each keeping the cause and message it is given, so a when over the five
 * subclasses can be exhaustive.
 */
package com.kakao.japantaxi.data.model.exception

sealed class PaymentDataException : DataException() {
    class NoPaySignUpException(
        override val cause: Throwable?,
        override val message: String?
    ) : PaymentDataException()

    class InvalidCardException(
        override val cause: Throwable?,
        override val message: String?
    ) : PaymentDataException()

    class PaymentTimeoutException(
        override val cause: Throwable?,
        override val message: String?
    ) : PaymentDataException()

    class LockedCardException(
        override val cause: Throwable?,
        override val message: String?
    ) : PaymentDataException()

    /**
     * UnpaymentException alone takes a non-null message, so it cannot be built without one.
     */
    class UnpaymentException(
        override val cause: Throwable?,
        override val message: String
    ) : PaymentDataException()
}
