/*
 * Dialog button setup giving a confirm label whose click only dismisses the dialog, with no other
 * effect.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object NeutralButtonConfig : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    public override fun invoke(it: StandardDialogScope.ButtonSpecBuilder): Unit {
  it.text(StringIds.base_confirm)
    it.onClick { dismiss() }
    }
}
