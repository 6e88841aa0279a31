/*
 * Shows one text row with a checkbox image that follows a selected flag, and reports taps as the
 * row's adapter position. The click listener is attached once, at construction, and wrapped in
 * DebounceClickListener with a 400L interval. After that, each bind sets the text and chooses the
 * on or off drawable, so a reused holder always shows its current item. The companion from
 * inflates the row layout against the parent without attaching it.
 */
package com.brisavik.navi.vertical.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding2.CheckboxListItemBinding
import app.ui4.DebounceClickListener
import app.resources7.DrawableRes

class CheckboxItemViewHolder(
    binding: CheckboxListItemBinding,
    private val itemClickListener: (Int) -> Unit
) : BindingViewHolder<CheckboxListItemBinding>(binding) {

    private lateinit var name: String
    private var selected: Boolean = false

    init {
        bindClickListener()
    }

    /**
     * The lambda reads adapterPosition when the tap happens rather than capturing it, so a
     * recycled holder reports the row it currently shows.
     */
    private fun bindClickListener() {
        binding.root.setOnClickListener(
            DebounceClickListener(View.OnClickListener { itemClickListener(adapterPosition) }, 400L)
        )
    }

    override fun bind(item: Any, itemSelected: Boolean) {
        // item must be a String; any other type throws ClassCastException here.
        name = item as String
        selected = itemSelected

        binding.textName.text = name
        if (selected) {
            binding.imageCheck.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, DrawableRes.navi_ic_checkbox_on)
            )
        } else {
            binding.imageCheck.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, DrawableRes.navi_ic_checkbox_off)
            )
        }
    }

    companion object {
        fun from(parent: ViewGroup, itemClickListener: (Int) -> Unit): CheckboxItemViewHolder {
            val binding = CheckboxListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CheckboxItemViewHolder(binding, itemClickListener)
        }
    }
}
