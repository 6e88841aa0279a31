package com.kakao.mdrt.presentation.reservation

/**
 * None means nothing is pending; Error carries the failure the screen hands to onFail.
 */
sealed class SelectDateAction {
    data object NoneAction : SelectDateAction()
    data class ErrorAction(val throwable: Throwable) : SelectDateAction()
}
