package com.kakao.t.presentation.view.activity

import com.kakao.t.ui.dialog.button.DialogButtonBuilder
import com.kakao.taxi.R

/**
 * Sets only the base_no label and attaches no click handling.
 */
internal object NoButtonConfigurer : (DialogButtonBuilder) -> Unit {

    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(R.string.base_no)
    }
}
