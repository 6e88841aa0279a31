/*
 * Sealed set of outcomes the cancel screen reacts to: navigation targets, success, failure, or
 * showing the reason dialog for a main scene.
 */
package com.kakao.splyt.presentation.cancel

sealed class CancelAction {
    data object None : CancelAction()
    data object PopBackStack : CancelAction()

    data object CancelSuccess : CancelAction()

    data object ToComplete : CancelAction()
    data object ToCanceled : CancelAction()

    data class ShowCancelReasonsOldDialog(val scene: CancelScene.Main) : CancelAction()

    data class Fail(val throwable: Throwable) : CancelAction()
}
