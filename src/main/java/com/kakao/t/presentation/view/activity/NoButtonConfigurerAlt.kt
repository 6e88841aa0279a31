package com.kakao.t.presentation.view.activity

import com.kakao.t.ui.dialog.button.DialogButtonBuilder
import com.kakao.taxi.R

/**
 * Gives the same label as NoButtonConfigurer and also holds no state.
 */
internal object NoButtonConfigurerAlt : (DialogButtonBuilder) -> Unit {

    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(R.string.base_no)
    }
}
