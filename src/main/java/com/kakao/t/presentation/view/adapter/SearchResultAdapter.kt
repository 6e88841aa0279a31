/*
 * Shows an untyped list in which every TypedItem becomes a "more" row and any other item becomes a
 * place row. A place row turns its item into a HistoryItem and then a Pointable for display. The
 * keyword and the expanded position are adapter state read at bind time. Clicks, "more" requests
 * and map taps each leave through their own relay, exposed only in hidden form.
 */
package com.kakao.t.presentation.view.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extension.toPointable
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.data.model.search.TypedItem
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.plugin.place.model.HistoryItem
import com.kakao.taxi.R
import io.reactivex.Observable

/**
 * Rows of the search history or of a search's results: each row is a [HistoryItem] or a
 * [SearchResult], and a [TypedItem] closes a result section with its "more" row. A row or its
 * "set as" button picks the place (with its position), its map button shows it on the map, and
 * binding a "more" row asks for that section's next page. The search's keyword is set in bold in
 * the names.
 */
class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()
        set(value) {
            field = value
            // The whole list is redrawn without any diffing.
            notifyDataSetChanged()
        }

    /**
     * An empty keyword turns highlighting off.
     */
    private var keyword: String = ""
    /**
     * Compared with each position at bind time; NO_POSITION (-1) matches no row.
     */
    private var expandedPosition = RecyclerView.NO_POSITION

    private val resultRelay = PublishRelay.create<Pair<HistoryItem, Int>>()
    private val moreRelay = PublishRelay.create<String>()
    private val clickMapRelay = PublishRelay.create<HistoryItem>()

    fun setKeyword(keyword: String) {
        // No refresh is made here, so a new keyword only shows on rows bound afterwards, for
        // example after items is next assigned.
        this.keyword = keyword
    }

    /** The row shown activated (-1 for none). */
    fun setExpandedPosition(position: Int) {
        expandedPosition = position
        // A full refresh also clears the activated state of the previously expanded row.
        notifyDataSetChanged()
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun result(): Observable<Pair<HistoryItem, Int>> = resultRelay.hide()

    fun more(): Observable<String> = moreRelay.hide()

    fun clickMap(): Observable<HistoryItem> = clickMapRelay.hide()

    override fun getItemCount(): Int = items.size

    /**
     * Anything other than a TypedItem gets a place row, even an item that toHistoryItem cannot
     * convert.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is TypedItem) TYPE_MORE else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_MORE) {
            MoreViewHolder(inflater.inflate(R.layout.home_search_category_more_item, parent, false))
        } else {
            RowViewHolder(inflater.inflate(R.layout.home_search_category_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both checks are needed because the holder comes from the view type, while the item is
        // read from the list.
        if (holder is MoreViewHolder && item is TypedItem) {
            // The type "address" uses the address text; every other type uses the place text.
            holder.title.setText(if (item.type == "address") R.string.home_search_address_more else R.string.home_search_place_more)
            // This runs on every bind of the row, so scrolling it back into view or a full refresh
            // can emit the same type again.
            moreRelay.accept(item.type)
            return
        }
        val row = holder as RowViewHolder
        // For an item that is neither a HistoryItem nor a SearchResult, binding stops here and the
        // row's views and listeners are not touched.
        val historyItem = item.toHistoryItem() ?: return
        val pointable = historyItem.toPointable()
        row.name.text = pointable.displayName.highlight(keyword)
        // Only a Pointable.Place has an address. Others get "", which the next line hides.
        row.address.text = when (pointable) {
            is Pointable.Place -> pointable.address
            else -> ""
        }
        row.address.visibility = if (row.address.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only a SearchResult.Place carries a distance; history rows get an empty string.
        row.distance.text = ((item as? SearchResult.Place)?.distance)?.let { formatDistance(it) }.orEmpty()
        row.itemView.isActivated = position == expandedPosition
        // The position is read when the row is clicked, not at bind time, so it follows later
        // moves. It is NO_POSITION if the row has already been removed.
        row.itemView.setOnClickListener { resultRelay.accept(historyItem to holder.bindingAdapterPosition) }
        row.setAs.setOnClickListener { resultRelay.accept(historyItem to holder.bindingAdapterPosition) }
        row.map.setOnClickListener { clickMapRelay.accept(historyItem) }
    }

    /**
     * A SearchResult is tagged with Source.SEARCH when it is converted.
     */
    private fun Any.toHistoryItem(): HistoryItem? = when (this) {
        is HistoryItem -> this
        is SearchResult -> HistoryItem(toPointable(Pointable.Source.SEARCH))
        else -> null
    }

    /** The first match of [keyword] in the text is set in bold. */
    private fun String.highlight(keyword: String): CharSequence {
        // The match ignores case: "Seoul Station" with the keyword "station" gives start 6, and
        // characters 6 to 13 are set in bold.
        val start = if (keyword.isEmpty()) -1 else indexOf(keyword, ignoreCase = true)
        if (start < 0) return this
        return SpannableString(this).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Below 1000 the value shows as whole meters ("850m"); otherwise as kilometres with one
     * decimal ("1500" gives "1.5km"). String.format uses the default locale, so the decimal mark
     * follows it.
     */
    private fun formatDistance(meters: Int): String =
        if (meters < 1000) "${meters}m" else String.format("%.1fkm", meters / 1000f)

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.name)!!
        val address: TextView = view.findViewById<TextView>(R.id.address)!!
        // The distance is shown in the view with id extra.
        val distance: TextView = view.findViewById<TextView>(R.id.extra)!!
        val map: View = view.findViewById<View>(R.id.show_fullscreen_map)!!
        val setAs: View = view.findViewById<View>(R.id.set_as)!!
    }

    class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.more_title)!!
    }

    companion object {
        private const val TYPE_ROW = 0
        private const val TYPE_MORE = 1
    }
}
