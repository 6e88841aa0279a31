/*
 * Shows one fixed checkable row that acts as a select-all toggle. Its list is seeded once in init
 * and never resubmitted. The single CheckableItem is flipped in place, either by a tap or by
 * updateChecked. Each of those paths calls notifyItemChanged itself, because an in-place change
 * gives DiffUtil nothing to compare. Taps report the new value through onCheckedChange, but
 * updateChecked does not, so the owner can push state in without it being echoed back.
 */
package com.kakao.t.library.searchhistory.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.searchhistory.databinding.SearchHistoryManageItemBinding
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

internal class CheckAllItemAdapter(
    itemText: String,
    val onCheckedChange: (checked: Boolean) -> Unit
) : ListAdapter<CheckableItem<String>, CheckAllItemAdapter.ViewHolder>(object : DiffUtil.ItemCallback<CheckableItem<String>>() {
    override fun areItemsTheSame(oldItem: CheckableItem<String>, newItem: CheckableItem<String>): Boolean =
        oldItem.item == newItem.item

    override fun areContentsTheSame(oldItem: CheckableItem<String>, newItem: CheckableItem<String>): Boolean =
        oldItem == newItem
}) {

    init {
        // Seeds position 0, which updateChecked and the click handler both index.
        submitList(listOf(CheckableItem(item = itemText)))
    }

    class ViewHolder(val binding: SearchHistoryManageItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    fun updateChecked(checked: Boolean) {
        getItem(0).checked = checked
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SearchHistoryManageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                val item = getItem(position).also {
                    it.checked = !it.checked
                }
                notifyItemChanged(position)
                // Called after the toggle, so it receives the new value: a row that was unchecked
                // reports true.
                onCheckedChange(item.checked)
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            check.isChecked = item.checked
            title.text = item.item
        }
    }
}
