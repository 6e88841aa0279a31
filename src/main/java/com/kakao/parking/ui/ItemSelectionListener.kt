/*
 * Turns a list dialog's item-selection event into a plain callback that receives only the selected
 * index and ignores the dialog and the item.
 */
package com.kakao.parking.ui

import app.listdialog.ListDialog
import app.listdialog.ListItem

class ItemSelectionListener internal constructor(private val callback: (Int) -> Unit) : ListDialog.OnItemSelectListener<ListItem<String>> {
    override fun onItemSelected(helper: ListDialog<ListItem<String>>, item: ListItem<String>, index: Int) {
        callback.invoke(index)
    }
}
