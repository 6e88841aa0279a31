/*
 * Lists route history entries as checkable rows showing origin and destination titles. A tap flips
 * the row's CheckableItem in place and calls notifyItemChanged. That call rebinds the checkbox
 * and, through CheckableListAdapter's observer, reports the new aggregate state.
 */
package com.kakao.t.library.searchhistory.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.databinding.RouteHistoryManageItemBinding
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

class RouteHistoryManagerAdapter(
    checkedChange: (CheckedState) -> Unit
) : CheckableListAdapter<RouteHistoryData, RouteHistoryManagerAdapter.ViewHolder>(checkedChange) {

    class ViewHolder(val binding: RouteHistoryManageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RouteHistoryManageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            itemView.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                getItem(position).apply {
                    checked = !checked
                }
                // Needed because the mutation is in place and no new list is submitted, so
                // DiffUtil would never notice it.
                notifyItemChanged(position)
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val history = item.item
        holder.binding.apply {
            check.isChecked = item.checked
            originText.text = history.origin.title
            destinationText.text = history.destination.title
            // Gives the whole row one accessibility label that holds both the origin and
            // destination titles.
            root.contentDescription = "${"출발:${history.origin.title}, 도착:${history.destination.title}"}"
        }
    }
}
