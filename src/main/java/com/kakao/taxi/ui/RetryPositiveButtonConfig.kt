/*
 * Sets the gateway error dialog's confirm button so that a click runs the retry listener bound to
 * the given activity.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
/**
 * 게이트웨이 다이얼로그 확인 버튼 설정
 */
internal class RetryPositiveButtonConfig(private val activity: CallFailActivity) : (DialogButtonBuilder) -> Unit {

    override fun invoke(buttonBuilder: DialogButtonBuilder) {
        buttonBuilder.apply {
            text(StringResources.base_confirm)
            onClick(RetryCallClickListener(activity))
        }
    }
}
