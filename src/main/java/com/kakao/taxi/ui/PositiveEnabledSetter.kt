package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import kotlin.jvm.internal.Ref

class PositiveEnabledSetter(private val enabled: Ref.BooleanRef) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.ButtonSpecBuilder) {
        // Reads the flag when the builder runs, not when this setter is constructed.
        builder.enabled(enabled.element)
    }
}
