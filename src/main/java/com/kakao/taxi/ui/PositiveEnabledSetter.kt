package com.kakao.taxi.ui

import dialog.DialogBuilder
import kotlin.jvm.internal.Ref

class PositiveEnabledSetter(private val enabled: Ref.BooleanRef) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        // Reads the flag when the builder runs, not when this setter is constructed.
        builder.enabled(enabled.element)
    }
}
