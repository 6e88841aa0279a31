/*
 * Shows place and address search results as one list, with a header, its rows and an optional
 * "more" row for each kind, and pages further results into that list. set rebuilds everything from
 * a query and two first pages; add splices a later page in at the section's "more" row.
 * pagesByType holds the last page seen for each kind that still has more, and the "more" row hands
 * that page to onLoadNext so the caller can fetch the next one and pass it back to add. Changes to
 * the query, target or button text rebind every visible row.
 */
package app.placesearch.ui

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.setAbsoluteAdapterPositionAwareOnclickListener
import app.location5.DividerTags
import app.place.search.LayoutIds
import app.placesearch.binding.PlaceSearchHeaderItemBinding
import app.placesearch.binding.PlaceSearchLoadNextItemBinding
import app.placesearch.binding.SearchResultItemBinding
import app.resources8.StringIds
import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import app.ui.util.highlight
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import kotlin.properties.Delegates
import place.search.Paged
import ui.resources.StyleResources

class SearchResultAdapter(
    private val onClickSet: (SearchResult, SearchTarget) -> Unit,
    private val onClickMap: (SearchResult, SearchTarget) -> Unit,
    private val onLoadNext: (Paged<out SearchResult>) -> Unit,
    private val onLongClick: ((SearchResult) -> Unit)? = null
) : ListAdapter<SearchResultAdapter.Item, SearchResultAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Items are data classes, so equality compares every field, including the wrapped
     * SearchResult.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    /**
     * Identity is the id string: the kind's name for header and "more" rows, and the place id or
     * the address text for result rows.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
}) {
    // Read while binding rows to highlight matches, so a new value rebinds all rows currently in
    // the list.
    private var _query by Delegates.observable("") { _, old, new ->
        if (old != new) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    val query: String
        get() = _query

    // Passed to the click callbacks when a row or its button is tapped; a change also rebinds
    // every row.
    var target: SearchTarget by Delegates.observable<SearchTarget>(SearchTarget.Origin) { _, old, new ->
        if (old != new) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    // Label of each result row's set button, applied in bindResult, so a change rebinds all rows.
    var setButtonText: String by Delegates.observable("") { _, old, new ->
        if (old != new) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    enum class ItemType {
        PLACE, ADDRESS
    }

    sealed class Item(val id: String) {
        data class HeaderItem(val type: ItemType) : Item(type.name) {
            override fun toString() = "Header(type=$type)"
        }
        data class DataItem(val data: SearchResult) : Item(
            when (data) {
                is SearchResult.Place -> data.id
                is SearchResult.Address -> data.address
            }
        ) {
            override fun toString() = "Data(data=$data)"
        }
        data class LoadNextItem(val type: ItemType) : Item(type.name) {
            override fun toString() = "LoadNext(type=$type)"
        }
    }

    sealed class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        class SearchResultViewHolder(val binding: SearchResultItemBinding) : ViewHolder(binding.root)
        class HeaderViewHolder(val binding: PlaceSearchHeaderItemBinding) : ViewHolder(binding.root)
        class LoadNextViewHolder(val binding: PlaceSearchLoadNextItemBinding) : ViewHolder(binding.root) {
            val name by lazy { itemView as TextView }
        }
    }

    // Holds a page only while its section still shows a "more" row; add compares page numbers
    // against it to drop pages it already has.
    private val pagesByType = mutableMapOf<ItemType, Paged<out SearchResult>>()

    // Layout resource ids double as view type codes, and onCreateViewHolder switches on the same
    // ids.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.HeaderItem -> LayoutIds.place_search_header_item
        is Item.DataItem -> LayoutIds.place_search_search_result_item
        is Item.LoadNextItem -> LayoutIds.place_search_load_next_item
    }

    fun set(query: String, addresses: Paged<SearchResult.Address>, places: Paged<SearchResult.Place>) {
        // Stale pages from an earlier query must not satisfy the page number check in add.
        pagesByType.clear()
        // Set before submitList, so the rebind caused by a new query covers the old rows and the
        // new rows bind with the new query.
        this._query = query
        // Addresses always come before places; an empty page adds no header at all.
        val items = buildItems(addresses) + buildItems(places)
        submitList(items)
    }

    private fun buildItems(paged: Paged<out SearchResult>): List<Item> {
        if (paged.contents.isEmpty()) return emptyList()

        // A page is assumed to hold one kind only, so the first entry decides the section.
        val type = when (paged.contents.first()) {
            is SearchResult.Place -> ItemType.PLACE
            is SearchResult.Address -> ItemType.ADDRESS
        }

        return buildList<Item> {
            add(Item.HeaderItem(type))
            addAll(paged.contents.map { Item.DataItem(it) })
            // Only a page that is not the last gets a "more" row and is remembered for loading the
            // next one.
            if (paged.last.not()) {
                add(Item.LoadNextItem(type))
                pagesByType[type] = paged
            }
        }
    }

    fun add(items: Paged<out SearchResult>) {
        if (items.isEmpty) return

        val type = when (items.contents.first()) {
            is SearchResult.Place -> ItemType.PLACE
            is SearchResult.Address -> ItemType.ADDRESS
        }
        // Drops duplicate or out-of-order pages: with page 2 stored, another page 2 or a page 1
        // returns here, while page 3 goes on. With nothing stored, any page numbered above 0 goes
        // on.
        if ((pagesByType[type]?.number ?: 0) >= items.number) return

        // currentList is read-only, so edits go to a copy that is then submitted for diffing.
        val currentList = currentList.toMutableList()
        val index = currentList.indexOfFirst { it is Item.LoadNextItem && it.type == type }
        // Without a "more" row for this kind there is nowhere to insert, and the page is dropped
        // without being stored.
        if (index == -1) return
        // The "more" row is removed before the insert, so the new rows take its slot. For [H, D,
        // D, L] with two new rows, the index is 3: the result is [H, D, D, D, D, L], or [H, D, D,
        // D, D] when this is the last page.
        if (items.last) {
            currentList.removeAt(index)
        }
        pagesByType[type] = items
        currentList.addAll(index, items.contents.map { Item.DataItem(it) })
        submitList(currentList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LayoutIds.place_search_header_item -> {
                ViewHolder.HeaderViewHolder(
                    PlaceSearchHeaderItemBinding.inflate(layoutInflater, parent, false)
                ).apply {
                    // The tag marks header and "more" rows for the divider logic that reads
                    // DividerTags.
                    itemView.setTag(DividerTags.lib_core_divider_skip_tag, true)
                    // isAccessibilityHeading exists only from API 28 (P) on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        itemView.isAccessibilityHeading = true
                    }
                }
            }

            LayoutIds.place_search_search_result_item -> {
                ViewHolder.SearchResultViewHolder(
                    SearchResultItemBinding.inflate(layoutInflater, parent, false)
                ).apply {
                    binding.set.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body2)
                    // The set button sends the row's result and the current target to onClickSet,
                    // while a tap anywhere else on the row goes to onClickMap.
                    binding.set.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                        (getItem(position) as Item.DataItem).run {
                            onClickSet(data, target)
                        }
                    }
                    itemView.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                        (getItem(position) as Item.DataItem).run {
                            onClickMap(data, target)
                        }
                    }
                    // A long click listener is attached only when a callback was given.
                    onLongClick?.also { callback ->
                        itemView.run {
                            setOnLongClickListener { onItemLongClick(this@apply, callback, it) }
                        }
                    }
                }
            }

            LayoutIds.place_search_load_next_item -> {
                ViewHolder.LoadNextViewHolder(
                    PlaceSearchLoadNextItemBinding.inflate(layoutInflater, parent, false)
                ).apply {
                    itemView.setTag(DividerTags.lib_core_divider_skip_tag, true)
                    itemView.setAbsoluteAdapterPositionAwareOnclickListener(this) { position, _ ->
                        (getItem(position) as Item.LoadNextItem).run {
                            // No page is stored once a section's last page has arrived, so the tap
                            // then does nothing.
                            val paged = pagesByType[type] ?: return@run
                            onLoadNext(paged)
                        }
                    }
                }
            }
            else -> error("Unknown view type")
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.HeaderItem -> {
                // Each branch binds only when the holder is of the matching type, and does nothing
                // otherwise.
                if (holder is ViewHolder.HeaderViewHolder) {
                    holder.bindHeader(item)
                }
            }

            is Item.LoadNextItem -> {
                if (holder is ViewHolder.LoadNextViewHolder) {
                    holder.bindLoadNext(item)
                }
            }

            is Item.DataItem -> {
                if (holder is ViewHolder.SearchResultViewHolder) {
                    holder.bindResult(item.data)
                }
            }
        }

    }

    private fun ViewHolder.HeaderViewHolder.bindHeader(item: Item.HeaderItem) {
        binding.root.setText(
            when (item.type) {
                ItemType.ADDRESS -> StringIds.home_search_address_result
                ItemType.PLACE -> StringIds.home_search_place_result
            }
        )
    }

    private fun ViewHolder.LoadNextViewHolder.bindLoadNext(item: Item.LoadNextItem) {
        name.setText(
            when (item.type) {
                ItemType.ADDRESS -> StringIds.home_search_address_more
                ItemType.PLACE -> StringIds.home_search_place_more
            }
        )
    }

    private fun ViewHolder.SearchResultViewHolder.bindResult(data: SearchResult) {
        binding.title.setText(data.title.highlight(itemView.context, _query))
        binding.title.setElegantTextHeight(true)
        // A null subtitle is passed as null text, and the next lines hide the subtitle view when
        // it is null or empty.
        binding.subtitle.setText(data.subtitle?.highlight(itemView.context, _query))
        binding.subtitle.setElegantTextHeight(true)
        // Posted so the layout is forced after the new text and elegant text height have been
        // applied.
        itemView.post { forceLayoutItem() }
        binding.subtitle.isVisible = data.subtitle.isNullOrEmpty().not()
        binding.set.text = setButtonText

        // Read as "title, subtitle", or just the title when there is no subtitle; the set button
        // reuses it as its hint.
        itemView.contentDescription = buildString {
            append(data.title)
            data.subtitle?.let{ append(", ").append(it) }
        }

        binding.set.setupAccessibility { it.hintText = itemView.contentDescription }
        itemView.setA11YButtonType()
    }

    private fun ViewHolder.SearchResultViewHolder.forceLayoutItem() {
        itemView.forceLayout()
    }

    private fun onItemLongClick(holder: ViewHolder.SearchResultViewHolder, onLongClick: (SearchResult) -> Unit, view: View): Boolean {
        // NO_POSITION is possible while the row is being removed or the list is changing; the
        // callback is then skipped.
        val position = holder.absoluteAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val item = getItem(position) as Item.DataItem
            onLongClick(item.data)
        }
        // Returns true in every case, so the long press is consumed even when no callback runs.
        return true
    }

}
