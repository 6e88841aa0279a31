/*
 * Fills an option dialog list with the fragment's typeSelector as its adapter, read when the list
 * is built.
 */
package com.kakao.taxi.ui.home

import app.dialog.OptionDialog

internal class ListAdapterBuilder(
    private val fragment: AfterDispatchingFragment
) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(list: OptionDialog.ListBuilder) {
        list.adapter(fragment.typeSelector)
    }
}
