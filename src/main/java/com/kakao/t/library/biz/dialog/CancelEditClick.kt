/*
 * Negative-button click handler, attached by NegativeButtonConfig, that hides the keyboard,
 * cancels editing in the view model and then clears the fragment's input.
 */
package com.kakao.t.library.biz.dialog

import android.content.DialogInterface
import app.dialog.StandardDialogScope
import app.keyboard.hideIme

/**
 * SRP: 취소 편집 클릭
 */
internal class CancelEditClick(
    private val dialogScope: StandardDialogScope,
    private val fragment: BizGroupSelectorDialogFragment
) : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        // The keyboard is hidden through the negative button's view before the edit state is
        // reset.
        dialogScope.dialog.negativeButton.hideIme()
        fragment.viewModel.cancelEdit()
        fragment.clearInput()
    }
}
