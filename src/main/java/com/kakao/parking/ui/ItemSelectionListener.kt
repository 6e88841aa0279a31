package com.kakao.parking.ui

import search.SearchDestinationBinding
import search.SearchItem

class ItemSelectionListener internal constructor(private val callback: (Int) -> Unit) : SearchDestinationBinding.ItemSelectedListener {
    override fun onItemSelected(helper: SearchDestinationBinding, item: SearchItem, index: Int) {
        // Only the index reaches the callback; the helper and item are dropped.
        callback.invoke(index)
    }
}
