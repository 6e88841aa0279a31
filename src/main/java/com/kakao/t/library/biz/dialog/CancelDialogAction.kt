/*
 * Click handler that cancels the dialog held by the given scope; PositiveButtonConfig attaches it
 * as the confirm button's action.
 */
package com.kakao.t.library.biz.dialog

import android.content.DialogInterface
import app.dialog.StandardDialogScope

/**
 * SRP: 다이얼로그 취소 액션
 */
internal class CancelDialogAction(
    private val dialogScope: StandardDialogScope
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogScope.dialog.cancel()
    }
}
