package com.kakao.rentcar.presentation.inbooking.carlist

import a20.StringResources
import ay.DialogBuilder

internal object NeutralButtonConfig : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    public override fun invoke(it: DialogBuilder.DialogButtonBuilder): Unit {
  it.text(StringResources.base_confirm)
    // Inner it is the click lambda's argument, shadowing the builder; tapping only dismisses.
    it.onClick { it.dismiss() }
    }
}
