/*
 * Rebuilds the whole row list whenever the target, the recommendations or the histories change,
 * carrying check marks over to equal items. A row click flips its CheckableItem in place and
 * notifies the change. A data observer registered at construction reports checkedState after each
 * insert, remove or change. The header switch only reports toggles through
 * onRecommendEnabledChanged. The list changes only when the caller passes new settings through
 * setRecommends.
 */
package com.kakao.wheel.presentation.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources8.StringIds
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.databinding.SearchHistoryManageItemBinding
import com.kakao.wheel.api.model.receive.RecommendedPlace
import com.kakao.wheel.api.model.receive.RecommendedSettings
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.presentation.model.CheckState
import com.kakao.wheel.presentation.model.CheckableItem

/**
 * List of the older search-history manager screen: for an origin or destination target a header
 * row that turns recommendations on or off, then the recommended places, then the histories.
 * Recommend and history rows can be checked; each change reports the overall [CheckState].
 */
class SearchHistoryAdapter(
    private val onCheckedStateChanged: (CheckState) -> Unit,
    private val onRecommendEnabledChanged: (Where, Boolean) -> Unit,
) : ListAdapter<CheckableItem, RecyclerView.ViewHolder>(Diff) {

    enum class Completed {
        RECOMMEND,
        HISTORY
    }

    /**
     * Data classes, so rows compare by content: check carry-over and DiffUtil both rely on this
     * equality.
     */
    sealed class Item {
        data class RecommendHeader(val enabled: Boolean) : Item()
        data class Recommend(val data: RecommendedPlace) : Item()
        data class History(val data: SearchHistoryData) : Item()
    }

    /**
     * Rows are the same when their items are equal. Contents also compare the checked flag.
     */
    private object Diff : DiffUtil.ItemCallback<CheckableItem>() {
        override fun areItemsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean =
            oldItem.item == newItem.item

        override fun areContentsTheSame(oldItem: CheckableItem, newItem: CheckableItem): Boolean =
            oldItem.item == newItem.item && oldItem.checked == newItem.checked
    }

    private class RowHolder(val binding: SearchHistoryManageItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The switch itself is the whole item view of the header row.
     */
    private class HeaderHolder(val switch: SwitchCompat) : RecyclerView.ViewHolder(switch)

    private var where: Where? = null
    private var recommendInfo: Pair<RecommendedSettings, List<RecommendedPlace>?>? = null
    private var historyItems: List<SearchHistoryData> = emptyList()

    /** ALL only when every checkable row is checked and there is at least one. */
    val checkedState: CheckState
        get() {
            // The header is never counted. For example, 3 checkable rows with 2 checked give
            // PARTIAL, and an empty list gives NONE because checked == 0 is tested before ALL.
            val checkable = currentList.filter { it.item !is Item.RecommendHeader }
            val checked = checkable.count { it.checked }
            return when {
                checked == 0 -> CheckState.NONE
                checked == checkable.size -> CheckState.ALL
                else -> CheckState.PARTIAL
            }
        }

    init {
        // notifyItemChanged from a click arrives through the payload overload. Moves are not
        // overridden, so a diff that only moves rows reports nothing.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = onCheckedStateChanged(checkedState)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onCheckedStateChanged(checkedState)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onCheckedStateChanged(checkedState)
        })
    }

    fun setWhere(where: Where) {
        this.where = where
        rebuild()
    }

    /**
     * A null info clears the recommendations entirely, header included. For example, places A and
     * B followed by (settings, null) keep A and B under the new settings.
     */
    fun setRecommends(info: Pair<RecommendedSettings, List<RecommendedPlace>?>?) {
        // A null list keeps the places shown so far, with the new settings.
        recommendInfo = info?.let { it.first to (it.second ?: recommendInfo?.second) }
        rebuild()
    }

    fun setRecommendAndHistory(info: Pair<RecommendedSettings, List<RecommendedPlace>?>?, histories: List<SearchHistoryData>) {
        // The histories are stored before setRecommends, so its single rebuild already includes
        // them.
        historyItems = histories
        setRecommends(info)
    }

    private fun rebuild() {
        // Checks survive only for items equal to an old one, so a history whose data changed comes
        // back unchecked.
        val checkedBefore = currentList.filter { it.checked }.map { it.item }.toSet()
        val rows = mutableListOf<Item>()
        // A null target or null settings yields no header and no recommended places, only
        // histories.
        val enabled = when (where) {
            is Where.ORIGIN -> recommendInfo?.first?.origin
            is Where.DESTINATION -> recommendInfo?.first?.destination
            else -> null
        }
        if (enabled != null) {
            rows.add(Item.RecommendHeader(enabled))
            // With recommendations off, only the header shows. The hidden places' checks are
            // dropped, because the next rebuild finds no row for them.
            if (enabled) recommendInfo?.second?.forEach { rows.add(Item.Recommend(it)) }
        }
        historyItems.forEach { rows.add(Item.History(it)) }
        // Fresh CheckableItem objects are built on every rebuild, with checked set from the
        // earlier list.
        submitList(rows.map { item -> CheckableItem(item).also { it.checked = item in checkedBefore } })
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).item is Item.RecommendHeader) TYPE_HEADER else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            // The header switch is built in code with full-width layout params instead of being
            // inflated.
            HeaderHolder(SwitchCompat(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setText(StringIds.wheel_search_manager_activate)
            })
        } else {
            RowHolder(SearchHistoryManageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).also { holder ->
                holder.binding.root.setOnClickListener {
                    val position = holder.bindingAdapterPosition
                    // The position is NO_POSITION while the holder is being removed or awaits
                    // layout, so such clicks are ignored.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The flag is changed on the object held in currentList, so checkedState sees
                    // it. notifyItemChanged then rebinds the row and triggers the observer.
                    getItem(position).checked = !getItem(position).checked
                    notifyItemChanged(position)
                }
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        when (holder) {
            is HeaderHolder -> {
                val header = row.item as Item.RecommendHeader
                // The old listener is removed first, so setting isChecked while binding does not
                // report a toggle.
                holder.switch.setOnCheckedChangeListener(null)
                holder.switch.isChecked = header.enabled
                holder.switch.setOnCheckedChangeListener { _, isChecked ->
                    where?.let { onRecommendEnabledChanged(it, isChecked) }
                }
            }
            is RowHolder -> {
                val (title, subtitle) = when (val item = row.item) {
                    is Item.Recommend -> item.data.name to item.data.address
                    is Item.History -> item.data.title to item.data.subtitle
                    is Item.RecommendHeader -> "" to null
                }
                holder.binding.check.isChecked = row.checked
                holder.binding.title.text = title
                holder.binding.subtitle.text = subtitle
                // The subtitle is hidden when it is null or empty.
                holder.binding.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private companion object {
        /**
         * The header is the only row of view type 0; every other row uses type 1.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
    }
}
