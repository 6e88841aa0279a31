/*
 * Button spec callback that enables or disables a button from the BooleanRef's value at the moment
 * the callback is invoked.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

class PositiveEnabledSetter(private val enabled: Ref.BooleanRef) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.enabled(enabled.element)
    }
}
