/*
 * Defines booking errors as a sealed set under DomainException, each carrying its own optional
 * cause and message.
 */
package com.kakao.japantaxi.domain.model.exception

sealed class BookingException : DomainException() {
    class NotExistBookingException(override val cause: Throwable?, override val message: String?) : BookingException()
    class BookingCountLimitedException(override val cause: Throwable?, override val message: String?) : BookingException()
}
