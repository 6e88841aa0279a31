/*
 * Positive-button setup for the use-reason form: it takes its label from the form, runs
 * ConfirmUseReasonClick on click and is enabled only while the input holds text.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope
import app.groupselect.GroupUseReasonForm

/**
 * SRP: 이용사유 입력 확인 버튼 설정
 */
internal class UseReasonPositiveConfig(
    private val fragment: BizGroupSelectorDialogFragment,
    private val dialogScope: StandardDialogScope,
    private val form: GroupUseReasonForm
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.apply {
            text(form.confirmButtonText)
            onClick(ConfirmUseReasonClick(fragment, dialogScope, form))
            // The input is read once, when the button is configured; null or blank text after
            // trimming leaves the button disabled.
            val value = fragment.inputBinding.etInput.text
                ?.toString()
                ?.trim()
                ?: ""
            enabled(value.isNotBlank())
            // The dialog stays open after confirming; ConfirmUseReasonClick hands the reason to
            // the view model instead.
            dismissOnClick(false)
        }
    }
}
