/*
 * Handles the confirm click on the call-cancel dialog by cancelling the call, logging the choice
 * and clearing the fragment's dialog reference.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface

/**
 * 콜 취소 'YES' 버튼을 위한 클릭 익명 구조체입니다.
 */
internal class CancelCallAction(
    private val fragment: PostDispatchFragment,
    private val callId: String,
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // Cancels only if the current call still has the id captured when the dialog was built; a
        // null or different call is left alone.
        fragment.callViewModel.call.value?.takeIf { it.id == callId }?.let { fragment.dispatchViewModel.cancelCall(it) }
        // Logged as true even when no cancellation was requested above.
        fragment.postDispatchTracker.addCallCancelPopupYesNoEvent(true)
        fragment.cancelCallDialog = null
    }
}
