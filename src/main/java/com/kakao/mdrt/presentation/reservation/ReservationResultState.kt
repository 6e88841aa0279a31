/*
 * Represents a reservation outcome as either no result yet or a failure wrapping the thrown error.
 */
package com.kakao.mdrt.presentation.reservation

sealed class ReservationResultState {
    data object ReservationResultNone : ReservationResultState() {
        override fun toString(): String = "None"
    }

    data class ReservationResultFail(
        val throwable: Throwable
    ) : ReservationResultState() {
        /**
         * Short label that embeds the throwable's own string form.
         */
        override fun toString(): String = "Fail(throwable=$throwable)"
    }
}
