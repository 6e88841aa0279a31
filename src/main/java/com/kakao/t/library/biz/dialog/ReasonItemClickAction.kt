/*
 * Handles a tap on a use-reason list row. The row either switches to manual text entry or commits
 * that option as the reason, and it logs an analytics event.
 */
package com.kakao.t.library.biz.dialog

class ReasonItemClickAction(
    private val options: List<BizGroupSelectorDialogFragment.Option>,
    private val fragment: BizGroupSelectorDialogFragment
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // position indexes options directly, so it must lie within the list passed to the adapter.
        if (options[position] is BizGroupSelectorDialogFragment.Option.ManualInputOption) {
            // The shared input field is cleared before manual entry is chosen, so text typed
            // earlier does not carry over.
            fragment.clearInput()
            fragment.viewModel.chooseManualInput()
            fragment.logEvent("이용사유선택_직접입력")
        } else {
            // The chosen reason, and the logged category, is the option's toString() value.
            fragment.viewModel.setUseReason(options[position].toString())
            fragment.logEvent("이용사유선택_선택", mapOf("category" to options[position].toString()))
        }
    }
}
