/*
 * Shows a single RecyclerView that swaps between a history list, a suggestion list and paged
 * search results, chosen by assigning `state`. Each `state` assignment runs one of the show/hide
 * methods, which pick the adapter, fill it and toggle the empty-history text and the no-result
 * view. Changes to `searchTarget`, `customSearchTargetText` or `customHistoryAdapter` push the
 * current target and button text into the adapters. Adapter clicks and next-page requests are
 * forwarded to `onItemClickListener` and `onLoadPageListener`, which are read at the moment of
 * each event. A non-null `customHistoryAdapter` is used in place of the built-in history adapter.
 */
package com.kakao.t.library.placesearch.ui.widget

import app.resources8.StringIds
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import place.search.Paged
import place.search.SearchItem
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.properties.Delegates
import app.place.search.LayoutIds
import app.placesearch.binding.SearchContainerBinding
import app.placesearch.ui.PlaceSearchAdapter
import app.placesearch.ui.SearchResultAdapter
import app.util.toMaterialContext

class SearchResultContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    sealed class State {
        object EmptyState : State()

        data class Search(
            val query: String,
            val addresses: Paged<SearchResult.Address>,
            val places: Paged<SearchResult.Place>
        ) : State() {
            /**
             * True only when both the address and place pages have no contents; `showSearchResult`
             * uses it to show the no-result view.
             */
            val isEmpty = addresses.contents.isEmpty() && places.contents.isEmpty()
        }

        data class History(
            val list: List<SearchHistoryData>,
            val extraList: List<Any> = emptyList(),
            val showEditButton: Boolean = true
        ) : State()

        /**
         * A null `result` makes `showSuggestion` keep whatever suggestions the adapter already
         * holds and only switch to it.
         */
        data class Suggestion(
            val input: String,
            val result: List<SearchItem>?
        ) : State()
    }

    interface ItemClickListener {
        fun onClickSearchItem(searchResult: SearchResult, searchTarget: SearchTarget)
        fun onClickSearchMap(searchResult: SearchResult, searchTarget: SearchTarget)
        fun onClickSuggestionText(text: String, searchTarget: SearchTarget)
        fun onClickSuggestionPlace(place: SearchResult.Place, searchTarget: SearchTarget)
        fun onClickSuggestNewPlace(input: String)
        fun onClickHistoryItem(position: Int, item: SearchHistoryData, searchTarget: SearchTarget)
        fun onClickHistoryMap(position: Int, item: SearchHistoryData, searchTarget: SearchTarget)
        fun onClickHistoryEdit()
    }

    interface LoadPageListener {
        fun onRequestedLoadNextPage(paged: Paged<out SearchResult>)
    }

    /**
     * The layout must be inflated into this container before `bind(this)`, because binding looks
     * up the child views that inflation attached here.
     */
    val binding: SearchContainerBinding = run {
        LayoutInflater.from(context.toMaterialContext())
            .inflate(LayoutIds.place_search_widget_search_container, this, true)
        SearchContainerBinding.bind(this)
    }
    /**
     * The callback runs on every assignment, even one equal to the current state, so reassigning
     * the same state renders it again. The initial value does not trigger the callback, which is
     * why `init` assigns the state once more.
     */
    var state: State by Delegates.observable<State>(State.History(emptyList(), emptyList())) { _, old, new ->
        when (new) {
            is State.History -> {
                showHistory(new.list, new.extraList, new.showEditButton)
            }
            is State.Search -> showSearchResult(new)
            is State.Suggestion -> showSuggestion(new)
            State.EmptyState -> hideAll()
        }
    }
    /**
     * Runs only on a real change. By the time the callback runs, `searchTarget` already holds
     * `newTarget`, so reading the property here gives the new value.
     */
    var searchTarget: SearchTarget by Delegates.observable<SearchTarget>(SearchTarget.Origin) { _, oldTarget, newTarget ->
        if (oldTarget != newTarget) {
            historyAdapter.apply {
                setTarget(searchTarget)
            }
            customHistoryAdapter?.apply {
                setTarget(searchTarget)
            }
            resultAdapter.target = searchTarget
            updateButtonText()
            scrollToTop()
        }
    }
    /**
     * When this is null, `updateButtonText` falls back to a text chosen from `searchTarget`.
     */
    var customSearchTargetText: CustomSearchTargetText? by Delegates.observable<CustomSearchTargetText?>(null) { _, oldTarget, newTarget ->
        if (oldTarget != newTarget) {
            updateButtonText()
            scrollToTop()
        }
    }
    var onItemClickListener: ItemClickListener? = null
    var onLoadPageListener: LoadPageListener? = null
    /**
     * On every assignment, even of the same adapter, the target is reapplied and a visible history
     * is redrawn with the new adapter. If the new adapter is null, `showHistory` falls back to
     * `historyAdapter`. The button text is refreshed only when the adapter actually changes.
     */
    var customHistoryAdapter: SearchHistoryAdapter<*, *>? by Delegates.observable<SearchHistoryAdapter<*, *>?>(null) { _, oldAdapter, newAdapter ->
        newAdapter?.setTarget(searchTarget)
        (state as? State.History)?.let {
            showHistory(it.list, it.extraList, it.showEditButton)
        }
        if (oldAdapter != newAdapter) {
            updateButtonText()
        }
    }
    /**
     * The lambdas read `onItemClickListener` when a click happens, so the listener can be set
     * after construction.
     */
    private val historyAdapter = HistoryAdapter(
        { pos, item, target -> onItemClickListener?.onClickHistoryItem(pos, item, target) },
        { pos, item, target -> onItemClickListener?.onClickHistoryMap(pos, item, target) },
        { onItemClickListener?.onClickHistoryEdit() }
    )
    /**
     * `searchTarget` is read at click time, so a suggestion click reports the current target.
     */
    private val suggestionAdapter: PlaceSearchAdapter = PlaceSearchAdapter(
        { onItemClickListener?.onClickSuggestionText(it, searchTarget) },
        { onItemClickListener?.onClickSuggestionPlace(it, searchTarget) }
    )
    private val resultAdapter = SearchResultAdapter(
        { searchResult, searchTarget -> onItemClickListener?.onClickSearchItem(searchResult, searchTarget) },
        { searchResult, searchTarget -> onItemClickListener?.onClickSearchMap(searchResult, searchTarget) },
        { paged -> onLoadPageListener?.onRequestedLoadNextPage(paged) }
    )

    init {
        binding.rvList.addItemDecoration(
            SpacingItemDecoration(
                SpacingItemDecoration.Config(
                    SpacingItemDecoration.Side.TOP,
                    true
                )
            )
        )
        // Sends the query that `showSearchResult` last passed to `resultAdapter`.
        binding.vwSearchEmpty.suggestNewPlace.setOnClickListener {
            onItemClickListener?.onClickSuggestNewPlace(resultAdapter.query)
        }

        // Works here because every adapter the callback touches is initialised above this block.
        // `updateButtonText` is called next because the initial `Origin` target never fires the
        // `searchTarget` callback.
        state = State.History(emptyList(), emptyList())
        updateButtonText()
    }

    fun clearSuggestion() {
        suggestionAdapter.clear()
    }

    /**
     * Adds a further page to the current results without changing `state`.
     */
    fun appendSearchResult(result: Paged<out SearchResult>) {
        resultAdapter.add(result)
    }

    fun addResultOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.rvList.addOnScrollListener(listener)
    }

    fun removeResultOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.rvList.removeOnScrollListener(listener)
    }

    fun scrollToTop() {
        binding.rvList.scrollToPosition(0)
    }

    private fun hideAll() {
        binding.rvList.isVisible = false
        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = false
    }

    private fun showHistory(list: List<SearchHistoryData>, extraList: List<Any>, showEditButton: Boolean) {
        binding.rvList.isVisible = true
        val currentHistoryAdapter = customHistoryAdapter ?: historyAdapter
        suggestionAdapter.clear()

        // The listener is registered before `set` so that it catches this submission. It then
        // removes itself, so only this submission decides whether the empty-history text is shown.
        currentHistoryAdapter.setOnSubmitCompletedListener {
            binding.tvHistoryEmpty.isVisible = currentHistoryAdapter.isEmpty
            currentHistoryAdapter.setOnSubmitCompletedListener(null)
        }
        currentHistoryAdapter.set(list, extraList, showEditButton)

        binding.vwSearchEmpty.root.isVisible = false

        if (binding.rvList.adapter != currentHistoryAdapter) {
            binding.rvList.adapter = currentHistoryAdapter
        }
        // Posting delays the scroll until the list has taken the new items, not before.
        binding.rvList.post {
            scrollToTop()
        }
    }

    /**
     * Clears the suggestion list and the built-in history list; a custom history adapter keeps its
     * data.
     */
    private fun showSearchResult(searchState: State.Search) {
        resultAdapter.set(searchState.query, searchState.addresses, searchState.places)
        suggestionAdapter.set("", emptyList())
        historyAdapter.set(emptyList(), emptyList())
        binding.rvList.isVisible = true
        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = searchState.isEmpty
        // The list scrolls to the top only when switching to the result adapter. Updating results
        // already on screen keeps the scroll position.
        if (binding.rvList.adapter != resultAdapter) {
            binding.rvList.adapter = resultAdapter
            scrollToTop()
        }
    }

    private fun showSuggestion(suggestionState: State.Suggestion) {
        if (binding.rvList.adapter != suggestionAdapter) {
            binding.rvList.adapter = suggestionAdapter
        }
        suggestionState.result?.let {
            suggestionAdapter.set(suggestionState.input, it)
        }
        binding.rvList.isVisible = true

        // This one-shot listener scrolls to the top after the next layout of this container, then
        // unregisters itself so it does not fire on later layouts.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                scrollToTop()
            }
        })

        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = false
    }

    /**
     * A custom text takes priority. Otherwise `Waypoint` is matched by type while `Origin` and
     * `Destination` are matched by equality. The resulting text is pushed to the built-in history
     * adapter, the custom history adapter if present, and the result adapter.
     */
    private fun updateButtonText() {
        val buttonText = customSearchTargetText?.let {
            context.getString(it.setButtonText)
        } ?: run {
            context.getString(
                when (searchTarget) {
                    SearchTarget.Origin -> StringIds.home_search_origin
                    SearchTarget.Destination -> StringIds.home_search_destination
                    is SearchTarget.Waypoint -> StringIds.base_way_point
                }
            )
        }
        historyAdapter.setSetButtonText(buttonText)
        customHistoryAdapter?.setSetButtonText(buttonText)
        resultAdapter.setButtonText = buttonText
    }
}
