/*
 * Turns the search history into a header row followed by one row per entry and shows them in a
 * RecyclerView. The base class's set calls buildItems, ListAdapter diffs the result with the
 * callback below, and getItemViewType, onCreateViewHolder and onBindViewHolder then pick, create
 * and fill a holder for each row. Click listeners are wired once per holder and find their row
 * when clicked. The "set" button text is read from the base class's setButtonText when a row is
 * bound, and target is read when a row is clicked.
 */
package com.kakao.t.library.placesearch.ui.widget

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.placesearch.binding.PlaceSearchHistoryHeaderBinding
import app.placesearch.binding.SearchResultItemBinding
import app.resources8.StringIds
import app.ui.util.setA11YButtonType
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * Built-in history list of [SearchResultContainer]: a "recent" header (its edit button shown when
 * asked) over one row per history item. The header is left out when there is no history, so the
 * adapter is empty then. Extra items are for custom history adapters and are not shown here.
 * Positions given to the callbacks are indexes in the history list.
 */
class HistoryAdapter(
    private val onClickItem: (Int, SearchHistoryData, SearchTarget) -> Unit,
    private val onClickMap: (Int, SearchHistoryData, SearchTarget) -> Unit,
    private val onClickEdit: () -> Unit
) : SearchHistoryAdapter<HistoryAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Any two headers count as the same row, so a change of only the edit flag updates the header
     * in place instead of removing and re-adding it; history rows match by their data's id.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when {
        oldItem is Item.Header && newItem is Item.Header -> true
        oldItem is Item.History && newItem is Item.History -> oldItem.data.id == newItem.data.id
        else -> false
    }

    /**
     * Compares with the equals of the Item data classes, which checks showEditButton for headers
     * and index plus data for history rows.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}) {

    sealed class Item {
        data class Header(val showEditButton: Boolean) : Item()
        data class History(val index: Int, val data: SearchHistoryData) : Item()
    }

    class HeaderViewHolder(val binding: PlaceSearchHistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class HistoryViewHolder(val binding: SearchResultItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun buildItems(
        list: List<SearchHistoryData>,
        extraList: List<Any>,
        showEditButton: Boolean
    ): List<Item> = if (list.isEmpty()) {
        emptyList()
    } else {
        // With three entries this gives four rows: the header at position 0 and History(0),
        // History(1), History(2) at positions 1 to 3, so each row's index is its adapter position
        // minus one.
        listOf(Item.Header(showEditButton)) + list.mapIndexed { index, data -> Item.History(index, data) }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Item.Header -> VIEW_TYPE_HEADER
        is Item.History -> VIEW_TYPE_HISTORY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(PlaceSearchHistoryHeaderBinding.inflate(inflater, parent, false)).apply {
                binding.btnEdit.setA11YButtonType()
                binding.btnEdit.setOnClickListener { onClickEdit() }
                binding.tvHeader.text = binding.root.context.getString(StringIds.wheel_search_recent_history)
                // isAccessibilityHeading exists only from Android P on, so older versions leave
                // the header unmarked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.root.isAccessibilityHeading = true
                }
            }
        } else {
            HistoryViewHolder(SearchResultItemBinding.inflate(inflater, parent, false)).apply {
                // bindingAdapterPosition is read at click time, not when the holder is made,
                // because holders are reused for other rows. The set button reports to onClickItem
                // and the whole row to onClickMap, each with the target current at that moment.
                binding.set.setOnClickListener {
                    (historyAt(bindingAdapterPosition))?.let { onClickItem(it.index, it.data, target) }
                }
                binding.root.setOnClickListener {
                    (historyAt(bindingAdapterPosition))?.let { onClickMap(it.index, it.data, target) }
                }
            }
        }
    }

    // Gives null for a holder no longer bound to a position and for the header row, so a click in
    // either case does nothing.
    private fun historyAt(position: Int): Item.History? =
        if (position == RecyclerView.NO_POSITION) null else getItem(position) as? Item.History

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Header -> (holder as HeaderViewHolder).binding.btnEdit.isVisible = item.showEditButton
            is Item.History -> with((holder as HistoryViewHolder).binding) {
                title.text = item.data.title
                subtitle.text = item.data.subtitle
                // Hides the subtitle when it is null or empty, so the row shows the title alone.
                subtitle.isVisible = !item.data.subtitle.isNullOrEmpty()
                // Because the text is read here at bind time, the notifyItemRangeChanged in
                // setSetButtonText is what brings a new text onto rows already on screen.
                set.text = setButtonText
                root.contentDescription = item.data.title
            }
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_HISTORY = 1
    }
}
