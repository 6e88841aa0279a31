/*
 * Dialog handler that clears the fragment's input, then cancels editing in the view model, and
 * always returns true.
 */
package com.kakao.t.library.biz.dialog

import android.app.Dialog

/**
 * SRP: 취소 편집 액션
 */
internal class CancelEditAction(
    private val fragment: BizGroupSelectorDialogFragment
) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        fragment.clearInput()
        fragment.viewModel.cancelEdit()
        return true
    }
}
