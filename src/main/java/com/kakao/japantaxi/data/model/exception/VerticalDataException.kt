/*
 * Sealed failures for an unchangeable status, a cancel during payment and a rider id mismatch;
 * each keeps the cause and nullable message it is given.
 */
package com.kakao.japantaxi.data.model.exception

sealed class VerticalDataException : DataException() {
    class NotChangeableStatusException(
        override val cause: Throwable?,
        override val message: String?
    ) : VerticalDataException()

    class NotCancelOnPaymentException(
        override val cause: Throwable?,
        override val message: String?
    ) : VerticalDataException()

    class NotMatchRiderIdException(
        override val cause: Throwable?,
        override val message: String?
    ) : VerticalDataException()
}
