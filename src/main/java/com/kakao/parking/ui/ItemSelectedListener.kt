/*
 * Adapts a list dialog's item-selection callback to a plain position handler, ignoring the dialog
 * and item and passing on only the selected position.
 */
package com.kakao.parking.ui

import app.listdialog.ListDialog
import app.listdialog.ListItem

class ItemSelectedListener internal constructor(private val onSelected: (Int) -> Unit) :
    ListDialog.OnItemSelectListener<ListItem<String>> {
    override fun onItemSelected(helper: ListDialog<ListItem<String>>, item: ListItem<String>, position: Int) {
        onSelected.invoke(position)
    }
}
