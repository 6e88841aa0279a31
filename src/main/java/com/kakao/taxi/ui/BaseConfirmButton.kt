/*
 * Supplies a dialog button-spec callback whose only effect is to set the button label to the
 * base_confirm string.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import kotlin.jvm.functions.Function1

object BaseConfirmButton : Function1<StandardDialogScope.ButtonSpecBuilder, Unit>
{
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
    }
}
