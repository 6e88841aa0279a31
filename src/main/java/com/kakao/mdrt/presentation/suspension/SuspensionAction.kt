/*
 * Represents a one-off outcome: nothing pending, or a failure holding its throwable.
 */
package com.kakao.mdrt.presentation.suspension

sealed class SuspensionAction {
    data object NoneAction: SuspensionAction()
    data class FailAction(val throwable: Throwable): SuspensionAction()
}
