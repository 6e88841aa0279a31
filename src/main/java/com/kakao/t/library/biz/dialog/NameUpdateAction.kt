package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

/**
 * SRP: 입력값에 따른 Positive 버튼 업데이트 액션
 */
internal class NameUpdateAction(
    private val name: String
) : (StandardDialogScope) -> Unit {
    override fun invoke(update: StandardDialogScope) {
        // Rebuilds the positive button from the latest trimmed name on every edit.
        update.positiveButton(PositiveButtonEnabler(name))
    }
}
