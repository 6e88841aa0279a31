/*
 * Builds a standard dialog whose list rows come from the adapter given when this object is
 * created.
 */
package com.kakao.taxi.ui

import base.ui.BaseListAdapter
import app.dialog.StandardDialogScope
class AdapterDialog(private val adapter: BaseListAdapter) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.list { adapter(this@AdapterDialog.adapter) }
    }
}
