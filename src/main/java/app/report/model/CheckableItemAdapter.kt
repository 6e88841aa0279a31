/*
 * Shows ReportNormalVo items as checkable rows and tells hasCheckItem whether any item is checked.
 * A tap never changes a view directly: it builds a new list with that row's isChecked flipped and
 * resubmits it. Each resubmission goes through the overridden submitList, which recomputes the
 * callback.
 */
package app.report.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.ReportCheckableItemBinding

class CheckableItemAdapter(val hasCheckItem: ((Boolean) -> Unit)) :
    ListAdapter<ReportNormalVo, CheckableItemAdapter.CheckableItemViewHolder>(object : DiffUtil.ItemCallback<ReportNormalVo>() {
        /**
         * Items are matched by full data-class equality, so a toggled copy counts as a new item
         * rather than a changed one.
         */
        override fun areItemsTheSame(oldItem: ReportNormalVo, newItem: ReportNormalVo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ReportNormalVo, newItem: ReportNormalVo): Boolean {
            return oldItem == newItem
        }

    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableItemViewHolder {
        val viewBinding =
            ReportCheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = CheckableItemViewHolder(viewBinding)
        // The holder's position is read when the click happens, so one listener per holder stays
        // correct after rebinding.
        viewBinding.checkableView.setOnClickListener {
            toggleChecked(holder, this@CheckableItemAdapter, it)
        }
        return holder
    }

    override fun onBindViewHolder(holder: CheckableItemViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    class CheckableItemViewHolder(private val binding: ReportCheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTo(data: ReportNormalVo) {
            binding.checkableView.run {
                setText(data.title)
                setSubtext(data.subtitle)
                isChecked = data.isChecked
            }
        }
    }

    override fun submitList(list: MutableList<ReportNormalVo>?) {
        super.submitList(list)
        list?.let {
            // The callback runs only for non-null lists, so submitting null clears the rows
            // without a callback.
            hasCheckItem(it.any { it.isChecked == true })
        }
    }

    private fun toggleChecked(
        viewHolder: CheckableItemViewHolder,
        targetAdapter: CheckableItemAdapter,
        view: View,
    ) {
        // A holder that is being removed or not yet bound has no position, and its clicks are
        // ignored.
        if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // With three items and a tap at position 1, items 0 and 2 are kept and item 1 becomes a
        // copy with isChecked inverted.
        targetAdapter.submitList(targetAdapter.currentList.mapIndexed { index, checkableItem ->
            if (index == viewHolder.bindingAdapterPosition) {
                checkableItem.copy(isChecked = checkableItem.isChecked.not())
            } else {
                checkableItem
            }
        }.toMutableList())
    }
}
