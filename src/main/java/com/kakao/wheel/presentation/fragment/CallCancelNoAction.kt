package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface

/**
 * 콜 취소 'NO' 버튼을 위한 클릭 익명 구조체입니다.
 */
internal class CallCancelNoAction(
    private val fragment: PostDispatchFragment,
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // Declining only logs and clears the dialog reference; no cancel request is made.
        fragment.postDispatchTracker.addCallCancelPopupYesNoEvent(false)
        fragment.cancelCallDialog = null
    }
}
