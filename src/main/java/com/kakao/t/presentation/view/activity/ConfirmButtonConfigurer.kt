package com.kakao.t.presentation.view.activity

import com.kakao.t.ui.dialog.button.DialogButtonBuilder
import com.kakao.taxi.R

/**
 * Sets only the confirm label. It serves as the permission dialog's positive button.
 */
internal object ConfirmButtonConfigurer : (DialogButtonBuilder) -> Unit {

    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(R.string.base_confirm)
    }
}
