/*
 * Hosts the search screen's result area, which shows search history, favorites, recommendations
 * and live suggestions, plus a banner for when location permission fails. Clicks from the child
 * views and adapters are collected here and forwarded to one optional OnItemClickListener; nothing
 * is forwarded until a listener is set. History and recommendation lists sit behind observable
 * delegates that rebind their adapters, while the edit state is pushed to both list headers. The
 * init block wires every view once, and public setters later swap data and toggle which list is
 * visible.
 */
package com.kakao.t.library.placesearch.ui.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.favorite2.FavoritePlace
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import strings.KXString
import util.dpToPx

internal class SearchResultContainerV2 @JvmOverloads constructor(
    context: Context,
    suggestionListAdapter: SuggestionListAdapter
) :
    CarSearchResultWidget(context, null, 0) {

    /**
     * Callbacks for every user action the container forwards; the host implements them to open
     * editors, settings or search results.
     */
    interface OnItemClickListener {
        fun onClickSearchHistoryEdit()
        fun onClickSearchHistoryItem(historyId: Int, data: SearchHistoryData)
        fun onClickFavoriteEdit()
        fun onClickFavoriteItem(position: Int, item: FavoritePlace)
        fun onClickFavoriteMap(position: Int, item: FavoritePlace)
        fun onClickSuggestionText(text: String)
        fun onClickSuggestionPlace(data: SearchResult.Place)
        fun onClickHideFavoriteTip()
        fun onClickGoToSettings()
        fun onClickSuggestionFeedback()
        fun onClickMyHome()
        fun onClickHome()
        fun onClickCompany()
        fun onClickWaypoint(index: Int)
    }

    /**
     * Forwarders call this with a safe call, so clicks that happen while it is null are silently
     * dropped.
     */
    var onItemClickListener: OnItemClickListener? = null
    var onFavoriteLongClickListener: (FavoritePlace) -> Unit = {}
    /**
     * The getter reports true only for VISIBLE; hiding uses GONE, so the banner also gives up its
     * layout space.
     */
    var showLocationAuthFailBanner: Boolean
        get() = locationAuthFailBanner.visibility == View.VISIBLE
        set(value) {
            locationAuthFailBanner.visibility =
                if (value) View.VISIBLE else View.GONE
        }
    /**
     * Each assignment goes through ShowEditProperty, which updates both the history and favorite
     * headers.
     */
    private var showFavoritePlaceEdit: Boolean by ShowEditProperty(false, this)

    // Changing an item binder requires the matching list to be rebound
    var recommendItemBinder: ((HomeRecommendMainItem) -> Unit)? by Delegates.observable(null) { _, _, _ ->
        recommendAdapter.notifyDataSetChanged()
    }
    /**
     * Delegates.observable fires on every assignment, so even setting the same lambda again
     * triggers a full rebind.
     */
    var historyItemBinder: ((SearchHistoryData) -> Unit)? by Delegates.observable(null) { _, _, _ ->
        historyAdapter.notifyDataSetChanged()
    }

    /**
     * A linked map keeps insertion order, so buttons are wired in the order they are registered in
     * init.
     */
    private val buttonToConfig = linkedMapOf<View, CustomSearchTarget>()
    /**
     * Holds five spoken descriptions, but init only registers MyHome, Home and Company buttons, so
     * the waypoint entries are looked up by no button here.
     */
    private val buttonDescription = mapOf<CustomSearchTarget, TtsContentDescription>(
        CustomSearchTarget.MyHome to TtsContentDescription(getContext().getString(KXString.set_origin)),
        CustomSearchTarget.Home to TtsContentDescription(
            getContext().getString(KXString.home),
            TtsPendingAction.Immediately
        ),
        CustomSearchTarget.Company to TtsContentDescription(
            getContext().getString(KXString.company),
            TtsPendingAction.Immediately
        ),
        CustomSearchTarget.Waypoint(0) to TtsContentDescription(
            getContext().getString(KXString.waypoint1),
            TtsPendingAction.Immediately
        ),
        CustomSearchTarget.Waypoint(1) to TtsContentDescription(
            getContext().getString(KXString.waypoint2),
            TtsPendingAction.Immediately
        )
    )
    var locationAuthFailBannerTitle: CharSequence
        get() = textViewLocationAuthFailBannerTitle.text
        set(title) {
            textViewLocationAuthFailBannerTitle.text = title
        }
    var locationAuthFailBannerDescription: CharSequence
        get() = textViewLocationAuthFailBannerDescription.text
        set(title) {
            textViewLocationAuthFailBannerDescription.text = title
        }
    var locationAuthFailDescriptionVisible: Boolean
        get() = textViewLocationAuthFailBannerDescription.isVisible
        set(value) {
            textViewLocationAuthFailBannerDescription.isVisible = value
        }
    /**
     * Hooks the injected adapter so each data update hides the suggestion title when the list is
     * empty and lets the divider strategy adapt to the new item count.
     */
    private val suggestionAdapter =
        suggestionListAdapter.apply {
            onSetData = { data ->
                suggestTitleWrapper.visibility =
                    if (data.isEmpty()) View.GONE else View.VISIBLE
                dividerChangeableStrategy.resetIfNeeded(data.size)
            }
        }
    private val suggestItemTextClickForwarder: (String) -> Unit = { text ->
        onItemClickListener?.onClickSuggestionText(text)
    }
    private val suggestItemPlaceClickForwarder: (SearchResult.Place) -> Unit = { place ->
        onItemClickListener?.onClickSuggestionPlace(place)
    }
    private val suggestionFeedbackClickForwarder = {
        onItemClickListener?.onClickSuggestionFeedback()
        Unit
    }

    /**
     * Delegate that rebinds its adapter only when the assigned list differs by equals from the
     * previous one, so reassigning an equal list costs nothing.
     */
    private class ListChangeNotifier<T>(
        initialValue: List<T>,
        private val adapter: ResultListAdapter
    ) : ObservableProperty<List<T>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<T>, newValue: List<T>) {
            if (oldValue != newValue) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private var historyList: List<SearchHistoryData> by ListChangeNotifier(listOf(), adapter = historyAdapter)

    private var recommendList: List<HomeRecommendMainItem> by ListChangeNotifier(listOf(), adapter = recommendAdapter)

    private val historyItemClickForwarder =
        ResultListAdapter.ItemClickForwarder { index: Int, item: SearchHistoryData ->
            onItemClickListener?.onClickSearchHistoryItem(index, item)
            Unit
        }

    private val recommendItemClickForwarder =
        ResultListAdapter.ItemClickForwarder { _: Int, _: HomeRecommendMainItem ->

        }

    /**
     * Repeated assignments of the same value are ignored; only a false-to-true transition resets
     * the recommendation adapter to its loading state, and going back to false does nothing extra.
     */
    var isHistoryLoading: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    recommendAdapter.resetToLoading()
                }
            }
        }

    /**
     * Read through on each access, so callers always get the adapter's current retry action.
     */
    val onRetry: () -> Unit
        get() = recommendAdapter.onRetry

    private var onScrollListener: ((Int) -> Unit)? = null

    var searchTargetTextButtonListener: (() -> Unit) = {}

    init {
        // The layout is inflated before anything else, because the setup that follows configures
        // the child views by name.
        inflate(context, R.layout.wgt_search_result_present_v2, this)
        suggAdapter = suggestionAdapter
        suggScroller.apply {
            adapter = suggestionAdapter
            scrollingStrategy = AlwaysSeeLastItem
            dividerStrategy =
                NoSeparatorDivider.NoParty
        }
        setSuggestionViewType(SuggestionViewType.List)

        // Starts with history shown, which hides the suggestion scroller until
        // showSearchHistory(false) is called.
        showSearchHistory(true)
        // The history edit button appears only when history items exist and favorite editing is
        // not active.
        onShowFavoritePlaceEditListener = {
            historyHeader.setShowEdit(historyItemList.isNotEmpty() && it.not())
        }

        (suggestRv.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.1f

        historyHeader.onEditClickListener = {
            onItemClickListener?.onClickSearchHistoryEdit()
        }
        favoriteHeader.onEditClickListener = {
            onItemClickListener?.onClickFavoriteEdit()
        }

        favoriteView.onItemClickListener = { index: Int, item: FavoritePlace ->
            onItemClickListener?.onClickFavoriteItem(index, item)
        }
        favoriteView.onMapClickListener = { index: Int, item: FavoritePlace ->
            onItemClickListener?.onClickFavoriteMap(index, item)
        }
        favoriteView.onItemLongClickListener = { item: FavoritePlace ->
            onFavoriteLongClickListener(item)
        }
        favoriteView.onHideTipClickListener = {
            onItemClickListener?.onClickHideFavoriteTip()
        }

        suggestionListAdapter.onTextClickListener = suggestItemTextClickForwarder
        suggestionListAdapter.onPlaceClickListener = suggestItemPlaceClickForwarder
        suggestionListAdapter.onFeedbackClickListener = suggestionFeedbackClickForwarder

        // Seeding an empty favorites list applies the cut-off effect on the recommendation
        // container from the start.
        setFavoritePlaceData(listOf())
        headerHistoryTitle.setText(CustomSearchTargetText.getBasicPreset().historyHeaderText.getStringResource())
        historyAdapter.itemClickListener = historyItemClickForwarder
        // History entries are the same item when their ids match
        historyAdapter.isSameItem = { lhs: SearchHistoryData, rhs: SearchHistoryData ->
            lhs.id == rhs.id
        }
        recommendAdapter.itemClickListener = recommendItemClickForwarder
        recommendCategoryAdapter.setData(recommendCategoryList)
        recommendListheaderTitle.setText(CustomSearchTargetText.getBasicPreset().recommendHeaderText.getStringResource())

        buttonToConfig[buttonMyHome] = CustomSearchTarget.MyHome
        buttonToConfig[buttonHome] = CustomSearchTarget.Home
        buttonToConfig[buttonCompany] = CustomSearchTarget.Company

        // Every registered button calls the same searchTargetTextButtonListener; the config value
        // is used only to choose its accessibility description.
        buttonToConfig.forEach { (button, config) ->
            button.setOnClickListener {
                searchTargetTextButtonListener()
            }

            // Buttons whose config has no description entry keep their default accessibility
            // settings.
            buttonDescription[config]?.let {
                button.setupAccessibility {
                    setClassName(Button::class.java.name)
                    contentDescription = it.description
                }
            }
        }

        buttonFavoritePlaceEdit.setOnClickListener { }

        recommendListGoToSettingsBtn.apply {
            // The flag is read once here, so changing it later does not show or hide this button.
            visibility = if (KakaoITCarSearchUIMode.EDIT_FAVORITE_WIDGET_ENABLED) View.VISIBLE else View.GONE
            setOnClickListener {
                onItemClickListener?.onClickGoToSettings()
            }
        }

        historyScroller.applyFullListStrategy(favoriteScroller = favoriteScroller)
        historyListContainer.setPadding(dpToPx(context, 20), 0, dpToPx(context, 20), 0)

        setupSnapEffect()
        setupLocationAuthFailBanner()
    }

    /**
     * The banner's action button and its image both lead to the settings callback.
     */
    private fun setupLocationAuthFailBanner() {
        actionButton.setOnClickListener {
            onItemClickListener?.onClickGoToSettings()
        }
        img.setOnClickListener {
            onItemClickListener?.onClickGoToSettings()
        }
    }

    private fun setupSnapEffect() {
    }

    fun setOnScrollListener(listener: ((Int) -> Unit)?) {
        onScrollListener = listener
    }

    /**
     * afterChange runs after every set, even when the value is unchanged, and always sets both
     * headers to the same state.
     */
    private class ShowEditProperty(
        initialValue: Boolean,
        private val container: SearchResultContainerV2
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            container.historyHeader.setShowEdit(newValue)
            container.favoriteHeader.setShowEdit(newValue)
        }
    }

    // Edge items get the wide outer spacing, inner items share the narrow spacing
    class HorizontalItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val edgeSpacing = dpToPx(context, 20)
        private val itemSpacing = dpToPx(context, 8)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // A null adapter yields -1, so no real position matches the last-item branch.
            val lastPosition = parent.adapter?.let { it.itemCount - 1 } ?: -1
            // Example with 1dp = 1px, edgeSpacing 20 and itemSpacing 8: for three items, position
            // 0 gets left 20 and right 4, position 1 gets 4 and 4, and position 2 gets 4 and 20,
            // so neighbours end up 8 apart. Integer division drops the remainder when itemSpacing
            // is odd. A view with no adapter position (-1) falls to the else branch unless the
            // adapter is null.
            when (parent.getChildAdapterPosition(view)) {
                // A lone item is both first and last, so it gets edge spacing on both sides (20
                // and 20).
                0 -> outRect.set(edgeSpacing, 0, if (lastPosition == 0) edgeSpacing else itemSpacing / 2, 0)
                lastPosition -> outRect.set(itemSpacing / 2, 0, edgeSpacing, 0)
                else -> outRect.set(itemSpacing / 2, 0, itemSpacing / 2, 0)
            }
        }
    }

    /**
     * Picks a divider or cut-off treatment from whether the new data is empty and whether the
     * wrapper's current list is empty, then stores the list. The checks run before historyList is
     * replaced.
     */
    fun setSearchHistoryData(data: List<SearchHistoryData>) {
        val setBottomMargin = {
            val lp = searchHistoryWrapper.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = dpToPx(context, 2)
        }
        // New and current both empty: a deferred invalidator hides the divider and sets a 2dp
        // bottom margin, and favorites get the cut-off effect. When exactly one of the two is
        // empty, only the line is shown.
        if (data.isEmpty()) {
            searchHistoryWrapper.apply {
                if (currentList.isEmpty()) {
                    cutOffEffectInvalidator = {
                        historyDivider.visibility = View.GONE
                        setBottomMargin()
                    }
                    favoriteView.setCutOffEffect()
                } else {
                    showLine()
                }
            }
        } else {
            searchHistoryWrapper.apply {
                if (currentList.isEmpty()) {
                    showLine()
                } else {
                    // Both non-empty: the invalidator is cleared and the favorite cut-off effect
                    // is removed.
                    cutOffEffectInvalidator = {}
                    favoriteView.resetCutOffEffect()
                }
            }
        }
        // Newest first. sortedByDescending is stable, so entries with equal times keep their input
        // order, and assigning here triggers the ListChangeNotifier rebind.
        historyList = data.sortedByDescending { it.time }
    }

    /**
     * An empty list gives the recommendation container the cut-off effect; any other list removes
     * it. The favorite data is applied afterwards in both cases.
     */
    fun setFavoritePlaceData(data: List<FavoritePlace>) {
        if (data.isEmpty()) {
            recommendListContainer.apply {
                setCutOffEffect()
            }
        } else {
            recommendListContainer.resetCutOffEffect()
        }
        setFavoriteData(data)
    }

    /**
     * Restores the prompt texts on all three buttons; a button without a child view with id text
     * is skipped by the safe call.
     */
    fun resetCustomSearchTargetText() {
        buttonMyHome.findViewById<TextView>(R.id.text)?.text = "출발지를 설정하세요."
        buttonHome.findViewById<TextView>(R.id.text)?.text = "목적지를 설정하세요."
        buttonCompany.findViewById<TextView>(R.id.text)?.text = "목적지를 설정하세요."
    }

    fun setCustomSearchTargetText(searchTarget: SearchTarget) {
        buttonMyHome.findViewById<TextView>(R.id.text)?.text = "현재위치로 하여"
        buttonHome.findViewById<TextView>(R.id.text)?.text = "예시시 예시구 샘플로 1"
        buttonCompany.findViewById<TextView>(R.id.text)?.text = "예시도 샘플시 예시로 2"
    }

    /**
     * Suggestions and history are exclusive: the suggestion scroller is visible exactly when
     * history is not.
     */
    fun showSearchHistory(visible: Boolean) {
        suggestScroller.isVisible = visible.not()
    }

    /**
     * Both suggestion flags are true only for a waypoint target and false for every other target.
     */
    fun selectSearchTargetFocus(searchTarget: SearchTarget) {
        val isWaypoint = searchTarget is SearchTarget.Waypoint
        suggestionAdapter.useKeywords = isWaypoint
        suggestionAdapter.forWaypoint = isWaypoint
    }
}
