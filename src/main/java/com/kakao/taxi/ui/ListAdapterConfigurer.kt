package com.kakao.taxi.ui

import base.ui.BaseListAdapter
import app.dialog.StandardDialogScope as DialogBuilder
internal class ListAdapterConfigurer(
    private val adapter: BaseListAdapter
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // Qualified so the argument names this class's field, not the builder's adapter member.
        builder.list { adapter(this@ListAdapterConfigurer.adapter) }
        }
}
