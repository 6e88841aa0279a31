/*
 * A sealed reservation outcome, either idle or a failure that carries its throwable, each with its
 * own toString text.
 */
package com.kakao.mdrt.presentation.reservation

sealed class ReservationState3 {
    data object IdleState : ReservationState3() {
        override fun toString(): String = "None"
    }

    data class FailedState(val throwable: Throwable) : ReservationState3() {
        override fun toString(): String = "Fail(throwable=$throwable)"
    }
}
