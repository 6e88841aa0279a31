/*
 * Draws an AmountItem onto the binding root: being selected sets the view's selected state and a
 * bold typeface, and the amount is shown as text formatted by toKoreanWonString.
 */
package app.amount

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.TipAmountBinding
import app.ui.util.toKoreanWonString

class AmountViewHolder(val binding: TipAmountBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AmountItem) {
        binding.root.isSelected = item.selected
        binding.root.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
        binding.root.text = item.amount.toKoreanWonString(binding.root.context)
    }
}
