/*
 * Dialog button setup labelled with the location-settings string; its click does nothing except
 * call the fragment's setResultAndFinish.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import app.dialog.StandardDialogScope
import app.resources6.StringIds as StringResources

/**
 * Dialog 설정 Functions
 */
internal class PositiveButtonConfig(
    private val fragment: CarListFragment,
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    public override fun invoke(it: StandardDialogScope.ButtonSpecBuilder): Unit {
  it.text(StringResources.rentcar_payment_extra_info_error_go_to_location_settings)
    it.onClick { fragment.setResultAndFinish() }
    }
}
