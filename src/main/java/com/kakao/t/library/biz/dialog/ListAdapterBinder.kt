/*
 * Attaches the fragment's own adapter to an OptionDialog list.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.OptionDialog

class ListAdapterBinder(
    private val fragment: BizGroupSelectorDialogFragment
) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        // fragment.adapter is read when the list is built, not when this binder is created.
        listBuilder.adapter(fragment.adapter)
    }
}
