/*
 * Draws one text row in a bottom-sheet list and marks the selected row with its own colour, bold
 * type and a visible check image. As in the checkbox row, the click listener is set once, at
 * construction, with a 400L debounce and passes the current adapter position. Each bind also sets
 * an accessibility delegate that names Button as the class. When the row is chosen, bind adds a
 * fixed marker to the front of the spoken description.
 */
package com.brisavik.navi.vertical.common.dialog

import ui.dialog.setAccessibilityDelegate
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import app.binding2.BottomSheetListItemBinding
import app.ui.util2.visible
import app.ui4.DebounceClickListener
import app.resources7.ColorRes

class TextItemViewHolder(
    binding: BottomSheetListItemBinding,
    private val itemClickListener: (Int) -> Unit
) : BindingViewHolder<BottomSheetListItemBinding>(binding) {

    private lateinit var name: String

    init {
        bindClickListener()
    }

    private fun bindClickListener() {
        binding.root.setOnClickListener(
            DebounceClickListener(View.OnClickListener { itemClickListener(adapterPosition) }, 400L)
        )
    }

    override fun bind(item: Any, selected: Boolean) {
        name = item as String

        binding.textName.setAccessibilityDelegate(Button::class.java.name)
        // For item "Home" when selected, the description is the marker, a comma, a space and Home;
        // when unselected it is " Home", with a leading space.
        binding.textName.contentDescription = (if (selected) "선택됨," else "") + " $item"

        binding.textName.text = item
        // Colour and typeface are set in both branches because a recycled holder keeps whatever
        // the previous bind applied.
        if (selected) {
            binding.textName.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.cool))
            binding.textName.setTypeface(null, Typeface.BOLD)
        } else {
            binding.textName.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.blue_gray_950))
            binding.textName.setTypeface(null, Typeface.NORMAL)
        }

        binding.imageCheck.visible(selected)
    }

    companion object {
        fun from(parent: ViewGroup, itemClickListener: (Int) -> Unit): TextItemViewHolder {
            val binding = BottomSheetListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextItemViewHolder(binding, itemClickListener)
        }
    }
}
