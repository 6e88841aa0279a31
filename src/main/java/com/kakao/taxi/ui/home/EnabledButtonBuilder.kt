/*
 * Sets a button's enabled state from a shared boolean holder, using the value the holder has when
 * the button is built.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

internal class EnabledButtonBuilder(
    private val enabledRef: Ref.BooleanRef
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.enabled(enabledRef.element)
    }
}
