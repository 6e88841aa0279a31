/*
 * Fills an option list with use-reason rows, each tap going to ReasonItemClickAction.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.OptionDialog
import app.dialog.SelectionAdapter

class ReasonListBuilder(
    private val options: List<BizGroupSelectorDialogFragment.Option>,
    private val fragment: BizGroupSelectorDialogFragment
) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(listBuilder: OptionDialog.ListBuilder) {

        // The same options list feeds both the adapter and the click action, so a tapped position
        // maps to the row shown.
        listBuilder.adapter(
            SelectionAdapter(
                options,
                false,
                -1,
                ReasonItemClickAction(options, fragment)
            )
        )
    }

}
