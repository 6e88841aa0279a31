/*
 * Confirm-click handler for the use-reason input that reads the typed text, hands it to the view
 * model, clears the field and logs an event named after the form's reason type and step.
 */
package com.kakao.t.library.biz.dialog

import android.content.DialogInterface
import app.biz2.BizGroupUseReason
import app.dialog.StandardDialogScope
import app.groupselect.GroupUseReasonForm
import app.keyboard.hideIme

/**
 * SRP: 이용사유 입력 확인 클릭 (사유 저장 및 이벤트 기록)
 */
internal class ConfirmUseReasonClick(
    private val fragment: BizGroupSelectorDialogFragment,
    private val dialogScope: StandardDialogScope,
    private val form: GroupUseReasonForm
) : (DialogInterface) -> Unit {
    override fun invoke(di: DialogInterface) {
        // A null text becomes an empty string, so setUseReason always receives a non-null, trimmed
        // value, e.g. "  abc " gives "abc".
        val value = fragment.inputBinding.etInput.text
            ?.toString()
            ?.trim()
            ?: ""
        dialogScope.dialog.positiveButton.hideIme()

        fragment.viewModel.setUseReason(value)
        fragment.clearInput()

        // Only INPUT reasons on a two-step form get step-specific names: step 1 logs the
        // first-step "next" name, any other step logs the second-step confirm name; every other
        // case logs the single confirm name.
        val eventName = when (form.useReason.reasonType) {
            BizGroupUseReason.UseReasonType.INPUT ->
                if (form.isTwoStepInputType()) {
                    if (form.step == 1) "이용사유입력1차_다음"
                    else "이용사유입력2차_확인"
                } else "이용사유입력_확인"

            else -> "이용사유입력_확인"
        }
        fragment.logEvent(eventName)
    }
}
