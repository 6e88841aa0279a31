package com.kakao.taxi.ui

import com.kakao.t.library.core.util.exception.GatewayException
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

/**
 * 게이트웨이 에러로 전달받은 예외의 메시지를 다이얼로그 메시지로 설정
 * 다이얼로그 아이콘 설정
 * 확인 버튼 설정
 */
internal class GatewayErrorDialogConfig(
    private val exception: Throwable,
    private val activity: CallFailActivity
) : (StandardDialogScope) -> Unit {

    /**
     * exception must be a GatewayException. Any other type makes the cast below throw
     * ClassCastException.
     */
    override fun invoke(dialogBuilder: StandardDialogScope) {
        dialogBuilder.apply {
            icon(ImageSource.IconStyle.InfoIcon)
            message((exception as GatewayException).message)
            // Confirm routes to RetryCallClickListener, which reuses the activity's current call.
            positiveButton(RetryPositiveButtonConfig(activity))
        }
    }
}
