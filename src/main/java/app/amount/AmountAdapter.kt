/*
 * Shows a list of integer amounts as tappable buttons and tracks which one is selected. setItems
 * builds the items from raw amounts and marks those equal to selectedAmount. A tap selects the
 * tapped item and deselects the rest through submitList, then reports the position and amount to
 * onClick.
 */
package app.amount

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding2.TipAmountBinding
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

/**
 * 숫자 버튼
 */
class AmountAdapter(
    val onClick: (clickTarget: ClickTarget) -> Unit,
) :
    ListAdapter<AmountItem, AmountViewHolder>(object : DiffUtil.ItemCallback<AmountItem>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: AmountItem, newItem: AmountItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: AmountItem, newItem: AmountItem): Boolean {
            // Items are matched by amount alone, so a change in selection counts as a content
            // change and rebinds the existing row.
            return oldItem.amount == newItem.amount
        }
    }) {

    // A null selectedAmount leaves every item unselected; for example, amounts [1000, 5000] with
    // 5000 selects only the second item.
    fun setItems(amounts: List<Int>, selectedAmount: Int?) {
        val results = amounts.map {
            AmountItem(it == selectedAmount, it)
        }

        submitList(results)
    }

    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val binding = TipAmountBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val vh = AmountViewHolder(binding)

        vh.binding.root.setBindingAdapterPositionAwareOnclickListener(vh) { position, _ ->
            val clickedItem = getItem(position)

            // Tapping the item that is already selected skips resubmitting the list but still
            // reaches onClick below.
            if (!clickedItem.selected) {
                // 기존 거 off, 지금 거 on
                val results = currentList.mapIndexed { i, item ->
                    val selected = position == i
                    item.copy(selected = selected)
                }

                submitList(results)
            }

            onClick(ClickTarget(position, clickedItem.amount))
        }

        return vh
    }
}
