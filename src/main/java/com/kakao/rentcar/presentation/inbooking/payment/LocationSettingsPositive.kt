/*
 * Labels a dialog's positive button with the go-to-location-settings string. On click it only
 * hands off to the fragment's finishWithServiceAreaChanged, which decides what happens next.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import app.dialog.StandardDialogScope
import app.resources6.StringIds as StringResources

/** 위치 설정 안내 다이얼로그의 positive 버튼 — 클릭 시 [PaymentFragment.finishWithServiceAreaChanged]를 호출한다. */
internal class LocationSettingsPositive(private val fragment: PaymentFragment) :
    (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.rentcar_payment_extra_info_error_go_to_location_settings)
        button.onClick {
            fragment.finishWithServiceAreaChanged()
        }
    }
}
