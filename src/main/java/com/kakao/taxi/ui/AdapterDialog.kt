package com.kakao.taxi.ui

import base.ui.BaseListAdapter
import app.dialog.StandardDialogScope as DialogBuilder
class AdapterDialog(private val adapter: BaseListAdapter) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // The label selects this class's adapter field rather than the builder's adapter function.
        builder.list { adapter(this@AdapterDialog.adapter) }
    }
}
