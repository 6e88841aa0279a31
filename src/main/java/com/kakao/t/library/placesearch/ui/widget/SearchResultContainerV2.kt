/*
 * A FrameLayout that shows one RecyclerView in one of four modes, driven only by assigning state.
 * IdleState hides everything. History shows a ConcatAdapter of favorite tip, recommendations,
 * favorites, route history and search history with their headers. Suggestion shows autocomplete
 * rows, and Search shows paged address and place results. Each mode swaps the list's adapter only
 * when it differs, clears the data of the other modes and picks which empty view is visible.
 * Clicks, long clicks and next-page requests leave through onItemClickListener, the long-click
 * lambdas and onLoadPageListener; these are read when the event fires, so they can be set after
 * construction.
 */
package com.kakao.t.library.placesearch.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.dpToPx
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.map.marker.DividerItemDecoration
import app.place.search.LayoutIds
import app.placesearch.binding.PlaceSearchFavoriteItemBinding
import app.placesearch.binding.PlaceSearchFavoriteTipBinding
import app.placesearch.binding.PlaceSearchHistoryHeaderBinding
import app.placesearch.binding.PlaceSearchRouteHistoryBinding
import app.placesearch.binding.RouteHistoryItemBinding
import app.placesearch.binding.SearchContainerBinding
import app.placesearch.binding.SearchResultItemBinding
import app.placesearch.ui.PlaceSearchAdapter
import app.placesearch.ui.SearchResultAdapter
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.location5.DividerTags
import app.resources8.StringIds
import ui.resources.StyleResources
import app.ui.util.setA11YButtonType
import app.ui.util.setupAccessibility
import app.util.toMaterialContext
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.formatAddress
import favorite.formatDisplayText
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import place.search.Paged
import place.search.SearchItem
import kotlin.properties.Delegates

class SearchResultContainerV2 : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //
    // presentation states
    //
    sealed class State {
        // Rendered by hideAll: the list and both empty views are hidden.
        object IdleState : State()
        // When result is null, showSuggestion leaves the current suggestion rows untouched. An
        // empty list replaces them with nothing and clears the list's content description.
        data class Suggestion(val input: String, val result: List<SearchItem>?) : State()
        // With every list empty, updateContent shows the empty-history text instead of the list.
        // That is what the first render in the final init block produces.
        data class History(
            val searchHistoryList: List<SearchHistoryData> = emptyList(),
            val recommendList: List<RecommendPlace> = emptyList(),
            val favoriteList: FavoritePlaceListContainer = FavoritePlaceListContainer(),
            val routeHistoryList: List<RouteHistoryData> = emptyList(),
            val showFavoriteTip: Boolean = false
        ) : State()

        data class Search(
            val query: String,
            val addresses: Paged<SearchResult.Address>,
            val places: Paged<SearchResult.Place>
        ) : State() {
            /**
             * Computed once, when the state is constructed, from the contents of both Paged
             * values. Pages added later through appendSearchResult do not change it. showSearch
             * uses it to toggle the no-result view.
             */
            val isEmpty = addresses.contents.isEmpty() && places.contents.isEmpty()
        }
    }

    /**
     * Inflates the layout into this view. It must run before the binding initializer below, which
     * binds to the inflated children.
     */
    init {
        LayoutInflater.from(context.toMaterialContext())
            .inflate(LayoutIds.place_search_widget_search_container, this, true)
    }

    val binding: SearchContainerBinding = SearchContainerBinding.bind(this)

    /**
     * In each set/map pair, the set callback comes from a row's set button and the map callback
     * from a tap on the row body, as wired in SearchItemAdapter.
     */
    interface OnItemClickListener {
        fun onClickSearchItem(item: SearchResult)
        fun onClickSearchMap(item: SearchResult)

        fun onClickRecommendEdit()
        fun onClickFavoriteEdit()
        fun onClickHistoryEdit()
        fun onClickRecommendItem(position: Int, item: RecommendPlace)
        fun onClickRecommendMap(position: Int, item: RecommendPlace)
        fun onClickFavoriteItem(position: Int, item: FavoritePlace)
        fun onClickFavoriteMap(position: Int, item: FavoritePlace)
        fun onClickHistoryItem(position: Int, item: SearchHistoryData)
        fun onClickHistoryMap(position: Int, item: SearchHistoryData)

        fun onClickRouteHistoryItem(position: Int, item: RouteHistoryData)

        fun onClickHideFavoriteTip()

        fun onClickSuggestNewPlace(query: String)
        fun onClickSuggestionPlace(item: SearchResult.Place)
        fun onClickSuggestionText(text: String)
    }

    /**
     * Raised by searchResultAdapter with the page it wants continued. Results fetched in response
     * can be added with appendSearchResult.
     */
    interface OnLoadPageListener {
        fun onRequestedLoadNextPage(currentPage: Paged<out SearchResult>)
    }

    var onItemClickListener: OnItemClickListener? = null

    var onFavoriteLongClickListener: (FavoritePlace) -> Unit = {}

    var onLoadPageListener: OnLoadPageListener? = null

    /**
     * Every assignment, even of an equal value, dispatches to the matching render method. The
     * initial History value does not dispatch, because observable only calls back on set.
     */
    var state: State by Delegates.observable<State>(State.History()) { _, _, newValue ->
        when (newValue) {
            is State.IdleState -> {
                hideAll()
            }
            is State.Search -> {
                showSearch(newValue)
            }
            is State.Suggestion -> {
                showSuggestion(newValue)
            }
            is State.History -> {
                updateContent(
                    newValue.searchHistoryList,
                    newValue.recommendList,
                    newValue.favoriteList,
                    newValue.routeHistoryList,
                    newValue.showFavoriteTip
                )
            }
        }
    }

    /**
     * Also turns off live-region announcements, so hiding the list is not read out by screen
     * readers.
     */
    internal fun hideAll() {
        binding.rvList.isVisible = false
        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = false
        binding.rvList.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
    }

    /**
     * Renders the History state. Each section adapter gets its data, a section header appears only
     * when its list is non-empty, and the suggestion adapter is emptied.
     */
    internal fun updateContent(
        hl: List<SearchHistoryData>,
        ril: List<RecommendPlace>,
        fpc: FavoritePlaceListContainer,
        rhl: List<RouteHistoryData>,
        showFavoriteTip: Boolean
    ) {
        binding.rvList.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
        // Dropping the suggestions stops a later switch back to suggestionAdapter from briefly
        // showing stale rows.
        suggestionAdapter.clear()
        recommendHeader.visible = ril.isNotEmpty()
        recommendAdapter.set(ril) {}
        favoriteAdapter.set(fpc.others) {}
        // The setter replaces the single route history row through notifyDataSetChanged. With rhl
        // empty, that row disappears.
        routeHistoryAdapter.routeHistoryList = rhl
        // The empty check runs in submitList's commit callback, after the history diff is applied.
        // Example: hl, ril, fpc.others and rhl all empty shows tvHistoryEmpty and hides rvList. If
        // any one of them is non-empty, the reverse happens.
        historyAdapter.set(hl) {
            binding.tvHistoryEmpty.isVisible =
                hl.isEmpty() && ril.isEmpty() && fpc.others.isEmpty() && rhl.isEmpty()
            binding.rvList.isVisible = !binding.tvHistoryEmpty.isVisible
        }
        // One header sits above both route history and search history, so it shows if either has
        // entries.
        historyHeader.visible =
            hl.isNotEmpty() || rhl.isNotEmpty()
        favoriteHeader.visible =
            fpc.others.isNotEmpty()
        favoriteTipAdapter.visible = showFavoriteTip

        // Reassigning an adapter discards all view holders, so it is done only when coming from
        // another mode.
        if (binding.rvList.adapter != concatAdapter) {
            binding.rvList.adapter = concatAdapter
        }
        binding.vwSearchEmpty.root.isVisible = false
        // Posted so the scroll runs after the list has taken in the adapter change and the new
        // data.
        binding.rvList.post {
            scrollToTop()
        }
    }

    /**
     * Renders search results. Suggestion and search-history data are cleared, and the no-result
     * view follows state.isEmpty.
     */
    internal fun showSearch(state: State.Search) {
        searchResultAdapter.set(state.query, state.addresses, state.places)
        suggestionAdapter.set("", emptyList())
        historyAdapter.set(emptyList()) {}
        binding.rvList.isVisible = true
        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = state.isEmpty

        // Only the first Search render after another mode swaps the adapter and jumps to the top.
        // Later Search states, such as an updated query, keep the current scroll position.
        if (binding.rvList.adapter != searchResultAdapter) {
            binding.rvList.adapter = searchResultAdapter
            binding.rvList.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
            scrollToTop()
        }
    }

    internal fun showSuggestion(state: State.Suggestion) {
        if (binding.rvList.adapter != suggestionAdapter) {
            binding.rvList.adapter = suggestionAdapter
        }
        // With a polite live region, screen readers announce the content description when the list
        // changes. The description starts with the suggestion count, for example 3 for three rows,
        // and is empty when there are none.
        state.result?.let { list ->
            suggestionAdapter.set(state.input, list)
            binding.rvList.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            binding.rvList.contentDescription =
                if (list.isNotEmpty()) {
                    "${list.size}개의 검색결과 제안"
                } else {
                    ""
                }
        }
        // Empty pages replace old search results, so a later switch back to searchResultAdapter
        // starts from nothing.
        searchResultAdapter.set(
            "",
            Paged("", null, listOf(), 0, 0, true),
            Paged("", null, listOf(), 0, 0, true)
        )

        binding.rvList.isVisible = true

        // One-shot listener on this container: it removes itself on the next layout pass and then
        // scrolls the list to the top, so the scroll lands on the newly laid-out suggestions.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                scrollToTop()
            }
        })
        binding.tvHistoryEmpty.isVisible = false
        binding.vwSearchEmpty.root.isVisible = false
    }

    /**
     * Titles are string resource ids that are resolved with getString when the header binds.
     * updateHeaderTitles later overwrites the titles of this header and historyHeader.
     */
    private val recommendHeader = HeaderAdapter { onItemClickListener?.onClickRecommendEdit() }.apply {
        title = StringIds.wheel_search_recommend_dest
    }

    internal val historyHeader = HeaderAdapter { onItemClickListener?.onClickHistoryEdit() }.apply {
        title = StringIds.wheel_search_recent_history
    }
    /**
     * Its title and edit button are never changed by updateHeaderTitles or
     * isShowEditHistoryButton, so it keeps the values set here.
     */
    internal val favoriteHeader = HeaderAdapter { onItemClickListener?.onClickFavoriteEdit() }.apply {
        title = StringIds.favorite_place_title
    }

    /**
     * The lambdas look up onItemClickListener and onRouteHistoryScrollStateListener when the event
     * fires, so reassigning those properties later takes effect.
     */
    private val routeHistoryAdapter = RouteHistoryContainerAdapter(
        onClickItem = { position, item ->
            onItemClickListener?.onClickRouteHistoryItem(position, item)
        },
        onScrollStateListener = { scrollState ->
            onRouteHistoryScrollStateListener(scrollState)
        }
    )
    /**
     * Receives the RecyclerView scroll-state constants from the inner route history list.
     */
    var onRouteHistoryScrollStateListener: (Int) -> Unit = {}

    private val favoriteTipAdapter = FavoriteTipAdapter {
        onItemClickListener?.onClickHideFavoriteTip()
    }

    /**
     * Starts with a default FavoriteDisplayPreference until setFavoriteDisplayPreference supplies
     * another.
     */
    private val favoriteAdapter =
        FavoriteAdapter(
            FavoriteDisplayPreference(),
            onClickSet = { position, item -> onItemClickListener?.onClickFavoriteItem(position, item) },
            onClickMap = { position, item ->
                onItemClickListener?.onClickFavoriteMap(
                    position,
                    item
                )
            },
            onLongClick = { onFavoriteLongClickListener(it) }
        )

    /**
     * Rows are identified by full equality, so an edited recommendation is diffed as a remove plus
     * an insert rather than a change. itemPresenter reads recommendPlacePresenter at bind time, so
     * that property being declared further down is fine.
     */
    internal val recommendAdapter = SearchItemAdapter<RecommendPlace>(
        { oldItem, newItem -> oldItem == newItem },
        onClickSet = { position, item -> onItemClickListener?.onClickRecommendItem(position, item) },
        onClickMap = { position, item ->
            onItemClickListener?.onClickRecommendMap(
                position,
                item
            )
        },
        onLongClick = { onRecommendLongClickListener(it) },
        itemPresenter = { recommendPlacePresenter(it) }
    )

    var onRecommendLongClickListener: (RecommendPlace) -> Unit = {}

    /**
     * Same wiring as recommendAdapter, but with history callbacks and searchHistoryPresenter,
     * which by default shows the entry's own title and subtitle.
     */
    internal val historyAdapter = SearchItemAdapter<SearchHistoryData>(
        { oldItem, newItem -> oldItem == newItem },
        onClickSet = { position, item -> onItemClickListener?.onClickHistoryItem(position, item) },
        onClickMap = { position, item ->
            onItemClickListener?.onClickHistoryMap(
                position,
                item
            )
        },
        onLongClick = { onHistoryLongClickListener(it) },
        itemPresenter = { searchHistoryPresenter(it) }
    )

    var onHistoryLongClickListener: (SearchHistoryData) -> Unit = {}

    /**
     * Row order in History mode: favorite tip, recommendation header and rows, favorite header and
     * rows, history header, the single route history row, then the search history rows. Sections
     * that report zero items take no rows.
     */
    private val concatAdapter = ConcatAdapter(
        favoriteTipAdapter,
        recommendHeader,
        recommendAdapter,
        favoriteHeader,
        favoriteAdapter,
        historyHeader,
        routeHistoryAdapter,
        historyAdapter
    )

    private val suggestionAdapter = PlaceSearchAdapter(
        { text -> onItemClickListener?.onClickSuggestionText(text) },
        { item -> onItemClickListener?.onClickSuggestionPlace(item) },
    )

    /**
     * The second argument of the two click lambdas is ignored. The third lambda forwards next-page
     * requests to onLoadPageListener, and the fourth forwards long clicks to
     * onSearchResultLongClickLister.
     */
    private val searchResultAdapter = SearchResultAdapter(
        { item, _ -> onItemClickListener?.onClickSearchItem(item) },
        { item, _ -> onItemClickListener?.onClickSearchMap(item) },
        { currentPage -> onLoadPageListener?.onRequestedLoadNextPage(currentPage) },
        { onSearchResultLongClickLister(it) }
    )

    var onSearchResultLongClickLister: (SearchResult) -> Unit = {}

    fun addResultOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.rvList.addOnScrollListener(listener)
    }

    fun removeResultOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.rvList.removeOnScrollListener(listener)
    }

    fun scrollToTop() {
        binding.rvList.scrollToPosition(0)
    }

    /**
     * Adds a further page to the current search results without changing state.
     */
    fun appendSearchResult(result: Paged<out SearchResult>) {
        searchResultAdapter.add(result)
    }

    fun clearSuggestion() {
        suggestionAdapter.clear()
    }

    private fun onSuggestNewPlaceClicked(view: View) {
        // Uses the query held by searchResultAdapter, which is the one last passed in through
        // showSearch.
        onItemClickListener?.onClickSuggestNewPlace(searchResultAdapter.query)
    }

    //
    // Item Adapter (for recommend / recent search history items)
    //
    data class HistoryRowContent(
        val title: CharSequence,
        val subtitle: CharSequence?
    )

    /**
     * Generic adapter for recommendation and search-history rows. itemPresenter turns each item
     * into a title and an optional subtitle, and every row shares one set button label.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal class SearchItemAdapter<T : Any>(
        identityEquality: (T, T) -> Boolean,
        private val onClickSet: (Int, T) -> Unit,
        private val onClickMap: (Int, T) -> Unit,
        private val onLongClick: ((T) -> Unit)?,
        private val itemPresenter: (T) -> HistoryRowContent
    ) :
        ListAdapter<T, SearchItemViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = identityEquality(oldItem, newItem)
        }) {
        // The callback runs once the diffed list has been committed to the adapter.
        fun set(items: List<T>, callback: () -> Unit) =
            submitList(items) { callback() }

        // Any assignment rebinds every row, since all rows show the same label.
        var setButtonText by Delegates.observable("") { _, _, _ ->
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder<T> =
            SearchItemViewHolder(
                SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                itemPresenter,
            ).apply {
                binding.set.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body2)
                // The set button reports to onClickSet and the whole row reports to onClickMap,
                // each with the position supplied by the helper.
                binding.set.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                    onClickSet(position, getItem(position))
                }
                binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                    onClickMap(position, getItem(position))
                }
                // The long-click listener is attached only when a handler was given.
                onLongClick?.let { ollc ->
                    binding.root.setOnLongClickListener { view ->
                        onItemLongClick(this, ollc, this@SearchItemAdapter, view)
                    }
                }
            }

        private fun onItemLongClick(
            holder: SearchItemViewHolder<T>,
            ollc: (T) -> Unit,
            searchItemAdapter: SearchItemAdapter<T>,
            view: View
        ): Boolean {
            // The position is NO_POSITION while a row is being removed or updates are pending. The
            // long click is then ignored but still consumed by returning true.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                ollc(searchItemAdapter.getItem(adapterPosition))
            }
            return true
        }

        override fun onBindViewHolder(holder: SearchItemViewHolder<T>, position: Int) {
            holder.bind(getItem(position), setButtonText)
        }
    }

    internal class SearchItemViewHolder<T>(
        val binding: SearchResultItemBinding,
        val presenter: (T) -> HistoryRowContent
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchHistoryData, setButtonText: String) {
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
            binding.subtitle.isVisible =
                !item.subtitle.isNullOrEmpty()
            binding.set.text = setButtonText
            binding.set.setupAccessibility {
                it.contentDescription = item.title
            }
        }

        /**
         * Text comes from the presenter. The accessibility description joins title and subtitle:
         * title Station with subtitle Main St gives "Station, Main St", and a null or empty
         * subtitle leaves just "Station". The row and its set button get the same description.
         */
        fun bind(item: T, setButtonText: String) {
            val content = presenter.invoke(item)
            binding.title.text = content.title
            binding.subtitle.text = content.subtitle
            binding.subtitle.isVisible = !content.subtitle.isNullOrEmpty()
            binding.set.text = setButtonText
            val description = StringBuilder().apply {
                append(content.title)
                if (!content.subtitle.isNullOrEmpty()) {
                    append(", ")
                    append(content.subtitle)
                }
            }.toString()
            binding.root.setupAccessibility {
                it.contentDescription = description
            }
            binding.set.setupAccessibility {
                it.contentDescription = description
            }
        }
    }

    // Header View Components
    @SuppressLint("NotifyDataSetChanged")
    internal class HeaderAdapter(
        val onEdit: () -> Unit = {}
    ) : RecyclerView.Adapter<HeaderViewHolder>() {
        // The header is one row while visible and zero rows otherwise, so hiding it also shifts
        // the positions of later sections in the ConcatAdapter.
        override fun getItemCount(): Int = if (visible) 1 else 0

        // Each of these three properties triggers a full rebind on every assignment, even when the
        // value is unchanged.
        var visible by Delegates.observable(false) { _, _, _ -> notifyDataSetChanged() }

        var title by Delegates.observable(StringIds.favorite_place_title) { _, _, _ -> notifyDataSetChanged() }

        var showEdit by Delegates.observable(true) { _, _, _ -> notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
            HeaderViewHolder(
                PlaceSearchHistoryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ).apply {
                binding.btnEdit.setA11YButtonType()
                binding.btnEdit.setOnClickListener { onEdit.invoke() }
                // Set once at creation and again in onBindViewHolder, so a title change shows up
                // after the next rebind.
                binding.tvHeader.text = binding.root.context.getString(title)
                // isAccessibilityHeading exists only from API 28 (P), so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    binding.root.isAccessibilityHeading = true
                }
            }

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            holder.binding.tvHeader.text = holder.binding.root.context.getString(title)
            holder.binding.btnEdit.isVisible = showEdit
        }
    }

    internal class HeaderViewHolder(val binding: PlaceSearchHistoryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setTag(DividerTags.lib_core_divider_skip_tag, true)
        }
    }

    // Favorite Tip (Banner) View Components
    @SuppressLint("NotifyDataSetChanged")
    internal class FavoriteTipAdapter(
        val onClickHide: () -> Unit = {}
    ) : RecyclerView.Adapter<FavoriteTipViewHolder>() {
        // One banner row while visible and none otherwise; updateContent drives this from
        // showFavoriteTip.
        override fun getItemCount(): Int = if (visible) 1 else 0

        var visible by Delegates.observable(false) { _, _, _ -> notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteTipViewHolder =
            FavoriteTipViewHolder(
                PlaceSearchFavoriteTipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ).apply {
                binding.ivClose.setOnClickListener { onHideClick() }
                // Posted so the close icon has been laid out before getHitRect reads its bounds.
                parent.post {
                    expandTouchArea(binding.ivClose, binding.ivClose.parent as ViewGroup)
                }
            }

        // Grows the icon's hit rect by 8dp on every side and installs it as the parent's
        // TouchDelegate. For example, a 24dp icon gets a 40dp square touch target. The parent can
        // hold only one TouchDelegate.
        private fun expandTouchArea(imageView: ImageView, parent: ViewGroup) {
            val bounds = Rect()
            val extraArea = imageView.context.dpToPx(8)
            imageView.getHitRect(bounds)
            bounds.inset(-extraArea, -extraArea)
            parent.touchDelegate = TouchDelegate(bounds, imageView)
        }

        override fun onBindViewHolder(holder: FavoriteTipViewHolder, position: Int) {
            // do nothing
        }

        private fun onHideClick() = onClickHide()
    }

    internal class FavoriteTipViewHolder(val binding: PlaceSearchFavoriteTipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setTag(DividerTags.lib_core_divider_skip_tag, true)
        }
    }

    // Favorite View Components
    internal class FavoriteAdapter(
        private var displayPreference: FavoriteDisplayPreference,
        private val onClickSet: (Int, FavoritePlace) -> Unit,
        private val onClickMap: (Int, FavoritePlace) -> Unit,
        private val onLongClick: (FavoritePlace) -> Unit
    ) : ListAdapter<
            FavoritePlace,
            FavoriteViewHolder>(
        object : DiffUtil.ItemCallback<FavoritePlace>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean =
                oldItem == newItem

            /**
             * Favorites keep their identity by id, so an edited favorite is diffed as a change of
             * the same row.
             */
            override fun areItemsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean =
                oldItem.id == newItem.id
        }
    ) {
        fun isEmpty(): Boolean = itemCount == 0

        fun set(history: List<FavoritePlace>, callback: () -> Unit) = submitList(history) { callback() }

        var setButtonText by Delegates.observable("") { _, _, _ ->
            notifyDataSetChanged()
        }

        // Rebinds only when the preference actually differs. The rebind happens on the next layout
        // pass, so the assignment after notifyDataSetChanged is already visible to
        // onBindViewHolder.
        fun updateFavoriteDisplayPreference(newPreference: FavoriteDisplayPreference) {
            if (displayPreference != newPreference) {
                notifyDataSetChanged()
            }
            displayPreference = newPreference
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder =
            FavoriteViewHolder(
                PlaceSearchFavoriteItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ).apply {
                binding.set.setTextAppearance(StyleResources.TextAppearance_Renbeza_Body2)
                binding.set.setOnClickListener { onSetClick(this) }
                binding.root.setOnClickListener { onMapClick(this) }
                binding.root.setOnLongClickListener { onItemLongClick(this) }
            }

        // Clicks on rows at NO_POSITION, such as a row mid-removal, are dropped.
        private fun onSetClick(holder: FavoriteViewHolder) {
            with(holder.bindingAdapterPosition) {
                if (this != RecyclerView.NO_POSITION) onClickSet(this, getItem(this))
            }
        }

        private fun onMapClick(holder: FavoriteViewHolder) {
            with(holder.bindingAdapterPosition) {
                if (this != RecyclerView.NO_POSITION) onClickMap(this, getItem(this))
            }
        }

        // Always returns true, so the long press is consumed even when it is dropped.
        private fun onItemLongClick(holder: FavoriteViewHolder): Boolean {
            with(holder.bindingAdapterPosition) {
                if (this != RecyclerView.NO_POSITION) onLongClick(getItem(this))
            }
            return true
        }

        override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
            holder.bind(getItem(position), setButtonText, displayPreference)
        }
    }

    internal class FavoriteViewHolder(val binding: PlaceSearchFavoriteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The memo shows only when preference.showMemo is set and the memo has non-whitespace
         * text. The subtitle hides when the formatted address is blank.
         */
        fun bind(item: FavoritePlace, setButtonText: String, preference: FavoriteDisplayPreference) {
            binding.title.text = item.formatDisplayText(preference)
            val address = item.formatAddress()
            binding.subtitle.text = address
            binding.subtitle.isVisible = address.isNotBlank()
            binding.set.text = setButtonText
            if (preference.showMemo && !item.memo.isNullOrBlank()) {
                binding.memo.isVisible = true
                binding.memo.text = item.memo
            } else {
                binding.memo.isVisible = false
            }
        }
    }

    /**
     * Provides at most one outer row, which hosts its own RecyclerView of route cards. Every
     * routeHistoryList assignment rebinds that row and hands the list to the inner adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal class RouteHistoryContainerAdapter(
        private val onClickItem: (Int, RouteHistoryData) -> Unit,
        private val onScrollStateListener: (Int) -> Unit
    ) : RecyclerView.Adapter<RouteHistoryContainerAdapter.RouteHistoryContainerViewHolder>() {
        var routeHistoryList: List<RouteHistoryData> by Delegates.observable<List<RouteHistoryData>>(listOf()) { _, _, _ ->
            notifyDataSetChanged()
        }

        // spacing around the horizontally scrolled route history cards
        private fun createItemDecoration(context: Context) = object : RecyclerView.ItemDecoration() {
            private val edgeSpace = context.dpToPx(16)
            private val itemSpace = context.dpToPx(8)

            // Example with three cards: left offsets are 16, 8 and 8 dp, and only the last card
            // gets a 16 dp right offset. A single card is both first and last, so it gets 16 dp on
            // each side.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                outRect.left = if (position == 0) edgeSpace else itemSpace
                if (position == state.itemCount - 1) {
                    outRect.right = edgeSpace
                }
            }
        }

        override fun getItemCount(): Int = if (routeHistoryList.isNotEmpty()) 1 else 0

        override fun onBindViewHolder(holder: RouteHistoryContainerViewHolder, position: Int) {
            holder.onBind(routeHistoryList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteHistoryContainerViewHolder =
            RouteHistoryContainerViewHolder(
                PlaceSearchRouteHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also {
                        with(it) {
                            root.setTag(DividerTags.lib_core_divider_skip_tag, true)
                            with(routeHistoryListView) {
                                // Each outer holder builds its inner adapter, decoration and
                                // scroll listener once at creation, so rebinding never stacks
                                // duplicate decorations or listeners.
                                adapter = RouteHistoryAdapter(onClickItem)
                                addItemDecoration(
                                    createItemDecoration(parent.context)
                                )
                                addOnScrollListener(object :
                                    RecyclerView.OnScrollListener() {
                                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                        onScrollStateListener.invoke(newState)
                                    }
                                })
                            }
                        }
                    }
            )

        class RouteHistoryContainerViewHolder(private val binding: PlaceSearchRouteHistoryBinding) :
            RecyclerView.ViewHolder(binding.root) {
            // The as? cast makes this a no-op if the inner list holds a different adapter type.
            fun onBind(data: List<RouteHistoryData>) =
                (binding.routeHistoryListView.adapter as? RouteHistoryAdapter)?.submitList(data)
        }
    }

    /**
     * Cards are identified by full equality, so any changed field is diffed as a remove plus an
     * insert.
     */
    internal class RouteHistoryAdapter(
        private val onClickItem: (Int, RouteHistoryData) -> Unit
    ) : ListAdapter<RouteHistoryData, RouteHistoryAdapter.RouteHistoryViewHolder>(
        object : DiffUtil.ItemCallback<RouteHistoryData>() {
            override fun areContentsTheSame(oldItem: RouteHistoryData, newItem: RouteHistoryData): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: RouteHistoryData, newItem: RouteHistoryData): Boolean =
                oldItem == newItem
        }
    ) {
        class RouteHistoryViewHolder(private val binding: RouteHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun onBind(data: RouteHistoryData) {
                with(binding) {
                    originText.text = data.origin.title
                    destinationText.text = data.destination.title
                    // The spoken description joins the origin and destination titles. Setting
                    // className to Button makes screen readers announce the card as a button.
                    root.contentDescription = "출발 ${data.origin.title}. 도착 ${data.destination.title}"
                    root.setupAccessibility {
                        it.className = Button::class.java.name
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RouteHistoryViewHolder, position: Int) {
            holder.onBind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteHistoryViewHolder =
            RouteHistoryViewHolder(
                RouteHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ).apply {
                itemView.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                    onClickItem(position, getItem(position))
                }
            }
    }

    /**
     * Starts with the Origin preset. Each assignment pushes the new button text and header titles
     * into the adapters and then scrolls to the top.
     */
    var customSearchTargetText: CustomSearchTargetText by Delegates.observable(
        CustomSearchTargetText.getPresetBySearchTarget(SearchTarget.Origin)
    ) { _, _, _ ->
        applyCustomSearchTargetText()
    }

    internal fun applyCustomSearchTargetText() {
        updateSetButtonText()
        updateHeaderTitles()

        scrollToTop()
    }

    private fun updateHeaderTitles() {
        historyHeader.title = customSearchTargetText.historyHeaderText
        recommendHeader.title = customSearchTargetText.recommendHeaderText
    }

    private fun updateSetButtonText() {
        // The resource id is resolved once, and the same string goes to all four adapters; each
        // rebinds its rows on assignment.
        with(context.getString(customSearchTargetText.setButtonText)) {
            historyAdapter.setButtonText = this
            searchResultAdapter.setButtonText = this
            recommendAdapter.setButtonText = this
            favoriteAdapter.setButtonText = this
        }
    }

    fun setFavoriteDisplayPreference(preference: FavoriteDisplayPreference) {
        favoriteAdapter.updateFavoriteDisplayPreference(preference)
    }

    /**
     * The default shows toString() with no subtitle. Replacing the presenter rebinds the
     * recommendation rows so the new text appears.
     */
    var recommendPlacePresenter: (RecommendPlace) -> HistoryRowContent by Delegates.observable<(RecommendPlace) -> HistoryRowContent>(
        { HistoryRowContent(it.toString(), null) }
    ) { _, _, _ -> recommendAdapter.notifyDataSetChanged() }

    var searchHistoryPresenter: (SearchHistoryData) -> HistoryRowContent by Delegates.observable<(SearchHistoryData) -> HistoryRowContent>(
        { HistoryRowContent(it.title, it.subtitle) }
    ) { _, _, _ -> historyAdapter.notifyDataSetChanged() }

    /**
     * Only the recommendation and history headers follow this flag. The favorite header keeps its
     * edit button visible.
     */
    var isShowEditHistoryButton by Delegates.observable(true) { _, _, newValue ->
        recommendHeader.showEdit = newValue
        historyHeader.showEdit = newValue
    }

    // runs after every adapter above has been created
    init {
        binding.rvList.addItemDecoration(
            DividerItemDecoration(DividerItemDecoration.Spec(DividerItemDecoration.DividerPosition.BOTTOM, false))
        )
        binding.rvList.setupAccessibility {
            it.className = RecyclerView::class.java.name
        }
        // The no-result view's button reports the current search query through
        // onClickSuggestNewPlace.
        binding.vwSearchEmpty.suggestNewPlace.setOnClickListener { onSuggestNewPlaceClicked(it) }
        // Needed because the initial customSearchTargetText value never fires its observer, so the
        // Origin preset is applied to the adapters and headers here.
        applyCustomSearchTargetText()
        // This first render fires the state observer, and since every list is empty it shows the
        // empty-history text.
        state = State.History(emptyList(), emptyList())
        updateSetButtonText()
    }
}
