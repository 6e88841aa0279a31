/*
 * Base RecyclerView holder keeping a view binding; subclasses render one item plus its selected
 * flag.
 */
package com.brisavik.navi.vertical.common.dialog

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding> (val binding: T) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: Any, selected: Boolean)
}
