/*
 * Booking screen outcomes: go to the operation or completed scene, fail with a cause, or None.
 */
package com.kakao.galnemex.presentation.booking

sealed class BookingAction {
    data object None: BookingAction()

    data object ToOperationScene: BookingAction()

    data object ToCompletedScene: BookingAction()

    data class Fail(val throwable: Throwable): BookingAction()
}
