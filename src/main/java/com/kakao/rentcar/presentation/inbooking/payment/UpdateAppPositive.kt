package com.kakao.rentcar.presentation.inbooking.payment

import dialog.DialogBuilder
import resources.StringResources

/** 신버전 업데이트 다이얼로그의 positive 버튼 — Play 스토어로 이동. */
internal class UpdateAppPositive(private val fragment: PaymentFragment) :
    (DialogBuilder.DialogButtonBuilder) -> Unit {

    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.rentcar_go_app_update)
        button.onClick {
            // The Play Store intent comes from fragment.tracker and is not built here.
            fragment.startActivity(fragment.tracker.playStoreIntent)
        }
    }
}
