/*
 * Sealed DomainException subtypes; CancelExceptionMapper builds each of the three from its
 * same-named data-layer exception, keeping the original as cause.
 */
package com.kakao.japantaxi.domain.model.exception

sealed class VerticalException : DomainException() {

    class NotMatchRiderIdException(override val cause: Throwable?, override val message: String?) : VerticalException()
    class NotChangeableStatusException(override val cause: Throwable?, override val message: String?) : VerticalException()
    class NotCancelOnPaymentException(override val cause: Throwable?, override val message: String?) : VerticalException()
}
