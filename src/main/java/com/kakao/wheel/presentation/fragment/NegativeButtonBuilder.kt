/*
 * Configures the cancel dialog's negative button with the base "no" label and a CallCancelNoAction
 * handler, which logs the refusal and clears the fragment's dialog reference.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

/**
 * 콜 취소 다이얼로그 'NO' 버튼을 구성하는 함수 객체입니다.
 */
internal class NegativeButtonBuilder(
    private val fragment: PostDispatchFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_no)
        builder.onClick(CallCancelNoAction(fragment))
    }
}
