package com.kakao.wheel.presentation.fragment

import dialog.DialogBuilder

/**
 * Stateless, so one shared object serves every error dialog's button.
 */
internal object ErrorDialogOkButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(android.R.string.ok)
    }
}
