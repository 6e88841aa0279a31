package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import adapter.ItemAdapter

/**
 * Fills the dialog's list section with the given string adapter through ListAdapterSetup.
 */
class ListDialogSetup(private val adapter: ItemAdapter<String>) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.list(ListAdapterSetup(adapter))
    }
}
