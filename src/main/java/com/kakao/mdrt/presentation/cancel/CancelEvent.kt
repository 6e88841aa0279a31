/*
 * Closed set of cancel outcomes: no event, a failure carrying its cause, or going home.
 */
package com.kakao.mdrt.presentation.cancel

sealed class CancelEvent {
    data object None : CancelEvent()
    data class Fail(val throwable: Throwable) : CancelEvent()
    data object ToHomeScene : CancelEvent()
}
