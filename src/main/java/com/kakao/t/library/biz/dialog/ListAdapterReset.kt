/*
 * List builder step that sets the adapter to null so the dialog shows no list;
 * GroupListDialogConfig uses it.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.OptionDialog

/**
 * SRP: 리스트 어댑터 초기화
 */
internal object ListAdapterReset : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(list: OptionDialog.ListBuilder) {
        list.adapter(null)
    }
}
