package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources8.StringIds

/**
 * Gives ReturnOnlyOptionDialog's button the base confirm text and sets no click handler.
 */
internal object ReturnOnlyOptionConfirm : (ButtonSpecBuilder) -> Unit {
    override fun invoke(buttonSpecBuilder: ButtonSpecBuilder): Unit = with(buttonSpecBuilder) {
        text(StringIds.base_confirm)
    }
}
