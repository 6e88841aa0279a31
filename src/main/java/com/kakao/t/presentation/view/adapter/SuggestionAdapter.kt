/*
 * Binds each SearchItem as either a text row or a place row. Both kinds share one layout and one
 * holder type, so every bind sets the visibility of the address and the "set as" button
 * explicitly. A text row sends its suggestion string through selectedRelay, and a place row sends
 * its place through setRelay. Neither setter notifies the RecyclerView.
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
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.R
import io.reactivex.Observable
import place.search.SearchItem

/**
 * Suggestions for the typed text. A text suggestion is picked to search it; a place suggestion
 * is picked, row or "set as" button, as the place itself. The caller refreshes the list after
 * [setSuggestions]. The typed text is set in bold in each suggestion.
 */
class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    private var keyword: String = ""
    /**
     * This list is replaced as a whole, never edited in place.
     */
    private var suggestions: List<SearchItem> = emptyList()

    private val selectedRelay = PublishRelay.create<String>()
    private val setRelay = PublishRelay.create<SearchResult.Place>()

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun setSuggestions(suggestions: List<SearchItem>) {
        // Until the caller refreshes, getItemCount already reports the new size while the
        // RecyclerView still shows the old rows.
        this.suggestions = suggestions
    }

    fun selected(): Observable<String> = selectedRelay.hide()

    fun set(): Observable<SearchResult.Place> = setRelay.hide()

    override fun getItemCount(): Int = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_search_suggestion_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = suggestions[position]) {
            is SearchItem.Text -> {
                holder.name.text = item.suggestion.highlight(keyword)
                holder.address.visibility = View.GONE
                holder.setAs.visibility = View.GONE
                // The suggestion text itself is emitted, so the subscriber can search with it.
                holder.itemView.setOnClickListener { selectedRelay.accept(item.suggestion) }
            }
            is SearchItem.Place -> {
                holder.name.text = item.place.name.highlight(keyword)
                holder.address.text = item.place.address
                holder.address.visibility = View.VISIBLE
                holder.setAs.visibility = View.VISIBLE
                holder.itemView.setOnClickListener { setRelay.accept(item.place) }
                // The row and its button emit the same place, so both lead to one outcome.
                holder.setAs.setOnClickListener { setRelay.accept(item.place) }
            }
        }
    }

    /** The first match of the typed text is set in bold. */
    private fun String.highlight(keyword: String): CharSequence {
        // The match ignores case: "Gangnam Station" with "gang" bolds characters 0 to 4. An empty
        // keyword, or no match, returns the text unchanged.
        val start = if (keyword.isEmpty()) -1 else indexOf(keyword, ignoreCase = true)
        if (start < 0) return this
        return SpannableString(this).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Its fields are public because the adapter, not the holder, does the binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.name)!!
        val address: TextView = view.findViewById<TextView>(R.id.address)!!
        val setAs: View = view.findViewById<View>(R.id.set_as)!!
    }
}
