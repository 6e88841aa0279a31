package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder
import kotlin.jvm.functions.Function1

object BaseConfirmButton : Function1<DialogBuilder.DialogButtonBuilder, Unit>
{
    /**
     * Sets only the label; no click action is attached here.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
    }
}
