/*
 * Button step that hides the negative button; GroupListDialogConfig uses it so the error dialog
 * offers only confirm.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

/**
 * SRP: Negative 버튼 숨기기
 */
internal object NegativeButtonHide : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.visible(false)
    }
}
