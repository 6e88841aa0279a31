/*
 * Sealed booking failures under DataException, so a when over them can be exhaustive; both
 * subclasses require a cause and a message, with no defaults.
 */
package com.kakao.japantaxi.data.model.exception

sealed class BookingDataException : DataException() {
    class BookingCountLimitedException(
        override val cause: Throwable?,
        override val message: String?
    ) : BookingDataException()

    class NotExistBookingException(
        override val cause: Throwable?,
        override val message: String?
    ) : BookingDataException()
}
