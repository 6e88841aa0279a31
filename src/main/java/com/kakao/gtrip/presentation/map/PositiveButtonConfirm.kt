package com.kakao.gtrip.presentation.map

import resources.StringResources
import ay.DialogBuilder

/**
 * Labels a dialog's positive button with the shared confirm string.
 */
object PositiveButtonConfirm : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(confirm: DialogBuilder.DialogButtonBuilder) {
        confirm.text(StringResources.base_confirm)
    }
}
