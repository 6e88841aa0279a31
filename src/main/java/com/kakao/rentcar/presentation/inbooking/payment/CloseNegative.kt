/*
 * Sets the negative button's label to the close string and attaches no click action of its own.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/** 신버전 업데이트 다이얼로그의 negative 버튼 — 닫기. */
object CloseNegative : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_close)
    }
}
