/*
 * Shows search history rows with check boxes and keeps the owner told how many are checked. The
 * check mark lives on each CheckableHistoryItem and is written by the box's listener. checkedState
 * counts the marks across currentList. Both that listener and a data observer on list updates pass
 * the fresh state to onCheckedStateChanged. Tapping a row toggles its box, which goes through the
 * same listener.
 */
package com.kakao.t.feature.searchhistorymanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * Checkable rows of search history. [onCheckedStateChanged] gets the overall state after every
 * change of the list or of a row's check mark.
 */
class SearchHistoryAdapter(
    private val onCheckedStateChanged: (CheckedState) -> Unit
) : ListAdapter<CheckableHistoryItem, SearchHistoryAdapter.ViewHolder>(DIFF) {

    val checkedState: CheckedState
        get() {
            // An empty list has no checks, so the first branch reports NONE rather than ALL for 0
            // of 0; 2 of 5 gives SOME and 5 of 5 gives ALL.
            val checked = currentList.count { it.checked }
            return when {
                checked == 0 -> CheckedState.NONE
                checked == currentList.size -> CheckedState.ALL
                else -> CheckedState.SOME
            }
        }

    init {
        // Covers the resets, changes, insertions and removals that submitList dispatches, so the
        // state follows each new list.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = onCheckedStateChanged(checkedState)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                onCheckedStateChanged(checkedState)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_history_manager_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = getItem(position)
        holder.title.text = row.item.title
        holder.subtitle.text = row.item.subtitle.orEmpty()
        holder.subtitle.visibility = if (row.item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Cleared before isChecked is set; otherwise a recycled holder's old listener would fire
        // and write this row's mark onto the row it showed before.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = row.checked
        holder.check.setOnCheckedChangeListener { _, isChecked ->
            row.checked = isChecked
            onCheckedStateChanged(checkedState)
        }
        holder.itemView.setOnClickListener { holder.check.toggle() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById<CheckBox>(R.id.check)!!
        val title: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val subtitle: TextView = view.findViewById<TextView>(R.id.tv_subtitle)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CheckableHistoryItem>() {
            // Rows match by history id, while contents compare the whole data class, including
            // checked.
            override fun areItemsTheSame(oldItem: CheckableHistoryItem, newItem: CheckableHistoryItem) =
                oldItem.item.id == newItem.item.id
            override fun areContentsTheSame(oldItem: CheckableHistoryItem, newItem: CheckableHistoryItem) =
                oldItem == newItem
        }
    }
}
