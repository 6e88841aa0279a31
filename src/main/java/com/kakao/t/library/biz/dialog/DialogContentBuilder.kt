/*
 * Fills a StandardDialogScope for one use-reason form. It shows the title and message, then either
 * a text input with positive and negative buttons or a tappable reason list with both buttons
 * hidden, depending on form.needUserInput.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope
import app.groupselect.GroupUseReasonForm
import app.keyboard.showIme

class DialogContentBuilder(
    private val title: String,
    private val messageId: Int,
    private val form: GroupUseReasonForm,
    private val fragment: BizGroupSelectorDialogFragment
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.title(title)
        scope.message(messageId)
        // Input branch: it reuses the fragment's inputBinding views, so their hint and keyboard
        // state are shared with the fragment.
        if (form.needUserInput) {
            fragment.inputBinding.etInput.hint = form.inputHint
            // The hint and keyboard are applied to the field before its root view is handed to the
            // dialog as custom content.
            fragment.inputBinding.etInput.showIme()
            scope.customView(fragment.inputBinding.root)
            scope.positiveButton(
                UseReasonPositiveConfig(
                    fragment,
                    scope,
                    form
                )
            )
            scope.negativeButton(NegativeButtonConfig(scope, fragment))
        } else {
            // List branch: option rows come from the form's useReason through the fragment, and
            // each tap is handled by ReasonListBuilder.
            val options = fragment.buildOptionItems(form.useReason)
            scope.list(ReasonListBuilder(options, fragment))
            scope.positiveButton(PositiveButtonHider)
            scope.negativeButton(NegativeButtonHider)
        }
    }

}
