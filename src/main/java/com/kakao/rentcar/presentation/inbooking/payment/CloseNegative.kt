package com.kakao.rentcar.presentation.inbooking.payment

import dialog.DialogBuilder
import resources.StringResources

/** 신버전 업데이트 다이얼로그의 negative 버튼 — 닫기. */
object CloseNegative : (DialogBuilder.DialogButtonBuilder) -> Unit {

    /**
     * No onClick is set, so this only supplies the close label.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_close)
    }
}
