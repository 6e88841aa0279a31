package com.kakao.taxi.ui

import com.kakao.t.library.core.util.exception.GatewayException
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

/**
 * 게이트웨이 에러로 전달받은 예외의 메시지를 다이얼로그 메시지로 설정
 * 다이얼로그 아이콘 설정
 * 확인 버튼 설정
 */
internal class DismissGatewayErrorDialogConfig(private val exception: Throwable) : (StandardDialogScope) -> Unit {

    /**
     * exception must be a GatewayException, or the cast below throws.
     */
    override fun invoke(dialogBuilder: StandardDialogScope) {
        dialogBuilder.apply {
            icon(ImageSource.IconStyle.InfoIcon)
            message((exception as GatewayException).message)
            // The same builder is passed on so the button can later close the dialog it builds.
            positiveButton(DismissPositiveButtonConfig(dialogBuilder))
        }
    }
}
