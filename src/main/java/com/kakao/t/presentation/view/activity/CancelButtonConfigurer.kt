package com.kakao.t.presentation.view.activity

import com.kakao.t.ui.dialog.button.DialogButtonBuilder
import com.kakao.taxi.R

/**
 * Sets only the cancel label and attaches no click handling.
 */
internal object CancelButtonConfigurer : (DialogButtonBuilder) -> Unit {

    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(R.string.base_cancel)
    }
}
