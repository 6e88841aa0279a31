/*
 * Lists any SearchHistoryManageItem type as checkable rows with a title and an optional subtitle.
 * Taps toggle the wrapped item in place and notify the row, so the base adapter's observer reports
 * the new CheckedState. Rows keep their flags across submitRawList.
 */
package com.kakao.t.library.searchhistory.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.searchhistory.databinding.SearchHistoryManageItemBinding
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

class SearchHistoryManagerAdapter<I: SearchHistoryManageItem>(
    checkedChange: (CheckedState) -> Unit
) : CheckableListAdapter<I, SearchHistoryManagerAdapter.ViewHolder>(checkedChange) {

    class ViewHolder(val binding: SearchHistoryManageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SearchHistoryManageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                getItem(position).apply {
                    checked = !checked
                }
                notifyItemChanged(position)
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            check.isChecked = item.checked
            title.text = item.item.title
            subtitle.text = item.item.subtitle
            // A null or empty subtitle is hidden with GONE, so the row collapses to the title
            // alone. Setting the text first also clears any value left over from a recycled row.
            subtitle.visibility = if (item.item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

}
