/*
 * Button step that enables the positive button only when the name has a non-whitespace character;
 * an empty or spaces-only name disables it.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

/**
 * SRP: Positive 버튼 활성화 설정
 */
internal class PositiveButtonEnabler(
    private val name: String
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.enabled(name.isNotBlank())
    }
}
