package com.kakao.mdrt.presentation.suspension

/**
 * None means nothing is pending; Fail carries the error to surface.
 */
sealed class SuspensionAction {
    data object None: SuspensionAction()
    data class Fail(val throwable: Throwable): SuspensionAction()
}
