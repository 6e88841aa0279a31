/*
 * Passes the given string adapter to the list builder as the option dialog's adapter.
 */
package com.kakao.taxi.ui

import app.dialog.OptionDialog
import adapter.ItemAdapter

class ListAdapterSetup(private val adapter: ItemAdapter<String>) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        listBuilder.adapter(adapter)
    }
}
