package com.kakao.taxi.ui

import dialog.DialogDsl
import adapter.ItemAdapter

/**
 * Hands the given string adapter to the list builder when the list section is built.
 */
class ListAdapterSetup(private val adapter: ItemAdapter<String>) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(listBuilder: DialogDsl.ListBuilder) {
        listBuilder.adapter(adapter)
    }
}
