/*
 * Base adapter that wraps raw items in CheckableItem and reports an aggregate CheckedState to
 * checkedChange. The state is recomputed from currentList whenever a submitted list is committed,
 * through onCurrentListChanged. While the adapter is attached, it is also recomputed whenever the
 * observer sees a change, insert or remove, such as the notifyItemChanged a subclass calls after
 * toggling a row in place. The same state may therefore be reported more than once per update.
 */
package com.kakao.t.library.searchhistory.manage

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class CheckableListAdapter<V : HistoryManageItem, VH : RecyclerView.ViewHolder>(
    private val checkedChange: (CheckedState) -> Unit
) : ListAdapter<CheckableItem<V>, VH>(object : DiffUtil.ItemCallback<CheckableItem<V>>() {
    override fun areItemsTheSame(oldItem: CheckableItem<V>, newItem: CheckableItem<V>): Boolean =
        oldItem.item.isSameItem(newItem.item)

    override fun areContentsTheSame(oldItem: CheckableItem<V>, newItem: CheckableItem<V>): Boolean =
        oldItem == newItem
}) {
    val checkedState: CheckedState
        get() = currentList.toList().let {
            val checkedCount = it.count { entry ->
                entry.checked
            }
            when {
                // Tested before ALL so that an empty list reports NONE; for example, 3 rows with 1
                // checked give PARTIAL.
                checkedCount == 0 -> CheckedState.NONE
                checkedCount == it.size -> CheckedState.ALL
                else -> CheckedState.PARTIAL
            }
        }

    private val observer = object : RecyclerView.AdapterDataObserver() {

        private fun notifyCheckedStateChange() {
            checkedChange.invoke(checkedState)
        }

        override fun onChanged() {
            notifyCheckedStateChange()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyCheckedStateChange()
        }
    }

    // The observer is only registered while a RecyclerView is attached, so in-place toggles report
    // state only in that window.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        registerAdapterDataObserver(observer)
    }

    override fun onCurrentListChanged(previousList: MutableList<CheckableItem<V>>, currentList: MutableList<CheckableItem<V>>) {
        checkedChange.invoke(checkedState)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        unregisterAdapterDataObserver(observer)
    }

    fun submitRawList(list: List<V>) {
        // Checked flags survive a resubmit by matching with isSameItem: rows still present stay
        // checked, new rows start unchecked, and dropped rows disappear. Each new item does a
        // linear scan of the checked rows.
        val checkedList = currentList.filter { it.checked }
        submitList(list.map {
            CheckableItem(it).apply {
                checked = checkedList.any { checkedItem ->
                    checkedItem.item.isSameItem(it)
                }
            }
        })
    }
}
