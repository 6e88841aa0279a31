package com.kakao.rentcar.presentation.inbooking.payment

import app.dialog.StandardDialogScope
import app.resources6.StringIds as StringResources

/** 신버전 업데이트 다이얼로그의 positive 버튼 — Play 스토어로 이동. */
internal class UpdateAppPositive(private val fragment: PaymentFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.rentcar_go_app_update)
        button.onClick {
            // The Play Store intent comes from the fragment and is not built here.
            fragment.startActivity(fragment.playStoreIntent)
        }
    }
}
