/*
 * TextWatcher that, after each edit, pushes the trimmed text into the dialog so the positive
 * button is enabled only for non-blank input.
 */
package com.kakao.t.library.biz.dialog

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import app.dialog.update

/**
 * SRP: 텍스트 입력 변경 감지 및 버튼 상태 업데이트
 */
class NameInputWatcher(
    private val dialog: Dialog
) : TextWatcher {
    /**
     * A null Editable becomes an empty string; "  " trims to "" and disables the button.
     */
    override fun afterTextChanged(s: Editable?) = dialog.update(NameUpdateAction(s?.toString()?.trim() ?: ""))
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
