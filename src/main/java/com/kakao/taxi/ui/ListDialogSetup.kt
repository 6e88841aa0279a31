/*
 * Makes the dialog a list, handing its list builder to ListAdapterSetup with this adapter.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import adapter.ItemAdapter

class ListDialogSetup(private val adapter: ItemAdapter<String>) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.list(ListAdapterSetup(adapter))
    }
}
