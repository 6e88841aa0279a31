package com.kakao.parking.ui

import base.ui.ItemListHelper
import base.ui.ListItem

class ItemSelectedListener internal constructor(private val onSelected: (Int) -> Unit) :
    ItemListHelper.OnItemSelectedListener {
    override fun onItemSelected(helper: ItemListHelper, item: ListItem, position: Int) {
        // Only the position is forwarded; the helper and item are dropped.
        onSelected.invoke(position)
    }
}
