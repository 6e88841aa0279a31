package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

/**
 * 콜 취소 다이얼로그 'YES' 버튼을 구성하는 함수 객체입니다.
 */
internal class PositiveButtonBuilder(
    private val fragment: PostDispatchFragment,
    private val callId: String,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.wheel_call_cancel_do_cancel)
        // Marked destructive because confirming cancels the call identified by callId.
        builder.destructive(destructive = true)
        builder.onClick(CancelCallAction(fragment, callId))
    }
}
