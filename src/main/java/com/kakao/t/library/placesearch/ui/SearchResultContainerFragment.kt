/*
 * Drives a place-search panel by turning the state of a Mavericks view model into states of a
 * SearchResultContainerV2 widget: search history with favorites and recommendations, live
 * suggestions, or paged search results. The host calls requestHistory, requestSuggestion or
 * requestSearch. The view model updates its state, the subscriptions set up in observeState render
 * that state into binding.container, and onScreenUpdated then reports a ScreenState derived from
 * the widget. Clicks in the widget come back through the OnItemClickListener overrides and are
 * passed on to the host's ResultListener. Favorite add, overwrite and delete flows start from
 * long-press or dialog callbacks, and their async results come back as toasts, analytics events
 * and onFavoriteChange calls.
 */
package com.kakao.t.library.placesearch.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.autoclear.autoCleared
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.t.library.core.model.FavoritePlaceSource
import com.kakao.t.library.core.model.ReportLocationReferrer
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.HistoryItemMapper
import com.kakao.t.library.placesearch.ui.widget.RecommendItemMapper
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.HistoryRowContent
import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2.State
import com.kakao.t.library.report_location_dialog.ReportLocationDialogFragment
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.placesearch.binding.SearchResultContainerBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ui.util.toast
import favorite.RecommendPlace
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.keyboard.hideIme
import kotlinx.coroutines.launch
import app.navigation.Navigation
import app.koin.KoinHost
import org.koin.core.component.inject
import place.search.Paged
import com.kakao.taxi.R
import app.search.args.SearchArgs
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely

open class SearchResultContainerFragment : Fragment(), MavericksView,
    SearchResultContainerV2.OnItemClickListener, KoinHost {

    /**
     * Holds the inflated layout, which is reassigned in every onCreateView. The render methods,
     * the screen getter and the touch and scroll handlers all read it, so they rely on a view
     * existing.
     */
    private var binding by autoCleared<SearchResultContainerBinding>()

    /**
     * Open so a subclass can supply a different view model; fragmentViewModel scopes the default
     * one to this fragment.
     */
    internal open val viewModel: PlaceSearchViewModel by fragmentViewModel()

    private val args by args<SearchArgs>()

    private val tiaraLogger: AnalyticsAdapter by inject()

    /**
     * Built once on first use and reused for every later show and dismiss. The result is nullable,
     * so both callers go through ?.run.
     */
    private val progressDialog: Dialog? by lazy { progressDialog() }

    /**
     * Analytics category sent with every favorite event: tiaraProductCode when it is set,
     * otherwise searchProductCode.
     */
    private val category by lazy { args.tiaraProductCode ?: args.searchProductCode }

    /**
     * Invoked after each search-state render with the value of screen. The host therefore sees the
     * state the widget has just taken.
     */
    var onScreenUpdated: (ScreenState) -> Unit = {}

    /**
     * The widget gets its own copy of this presenter and of searchHistoryPresenter in
     * onCreateView. An override therefore changes how rows are built only for views created from
     * then on.
     */
    open val recommendPlacePresenter: (RecommendPlace) -> HistoryRowContent = {
        RecommendItemMapper(it)
    }

    open val searchHistoryPresenter: (SearchHistoryData) -> HistoryRowContent = {
        HistoryItemMapper(it)
    }

    var onChangeListener: ResultListener? = null

    /**
     * The setter mirrors the value into the view model so it can be used for history queries.
     * onCreate calls it only on a fresh start. After a recreation with saved state the field is
     * null until the host sets it again, and launchCommonHistoryManager then passes a null name.
     */
    var historyTarget: SearchTarget? = null
        set(value) {
            field = value
            viewModel.historyTarget = value
        }

    /**
     * Maps the widget's state back to a ScreenState. IdleState is set while a search is loading,
     * so it reports Loading. Search keeps its isEmpty flag, Suggestion maps to Suggestion, and
     * History or anything else reports Idle.
     */
    val screen: ScreenState
        get() = when (val state = binding.container.state) {
            is State.Search -> ScreenState.Search(state.isEmpty)
            State.IdleState -> ScreenState.Loading
            is State.Suggestion -> ScreenState.Suggestion
            else -> ScreenState.Idle
        }

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment reaches STARTED.
     */
    private lateinit var requestFavoriteManage: ActivityResultLauncher<Intent>
    /**
     * One-shot flags that keep the swipe and banner analytics to a single event per fragment
     * instance. They are not saved, so a new instance logs again.
     */
    private var routeHistoryScrolled = false
    private var favoriteTipShown = false

    /**
     * Left empty because all rendering runs through the keyed onEach and onAsync subscriptions in
     * observeState.
     */
    override fun invalidate() {}

    private fun observeState() {
        // Each subscription is keyed with uniqueOnly, so a toast, dialog or appended page is not
        // delivered again when the view is recreated with an unchanged value. The render's key
        // also names this view, so a recreated view is still drawn once from the current state.
        viewModel.onEach(SearchResultContainerState::searchState, uniqueOnly("searchState_${System.identityHashCode(viewLifecycleOwner)}")) { state ->
            when (state) {
                is SearchState.Search -> renderSearch(state)
                is SearchState.Suggest -> renderSuggestion(state)
                is SearchState.History -> renderHistory(state)
            }
            // Runs after every branch, so the host is told of the new screen even when a render
            // left the widget unchanged.
            onScreenUpdated(screen)
        }
        // Each additional page is appended to the results already shown instead of replacing them.
        // A failure only shows a toast.
        viewModel.onAsync(SearchResultContainerState::searchLastAddress, uniqueOnly("lastAddress"), onFail = ::showError) { page ->
            binding.container.appendSearchResult(page)
        }
        viewModel.onAsync(SearchResultContainerState::searchLastPlace, uniqueOnly("lastPlace"), onFail = ::showError) { page ->
            binding.container.appendSearchResult(page)
        }
        viewModel.onAsync(SearchResultContainerState::deleteFavorite, uniqueOnly("deleteFavorite"), onFail = ::showError) {
            requireContext().toast(R.string.favorite_place_deleted_place_message)
            tiaraLogger.logTiara(
                AnalyticsEvent.Action("공통_즐겨찾는장소_삭제", parameters = mapOf("category" to category))
            )
            onChangeListener?.onFavoriteChange()
        }
        // Unlike showError, failures here use the detailed message variant (true).
        viewModel.onAsync(SearchResultContainerState::saveFavoritePlace, uniqueOnly("saveFavoritePlace"),
            onFail = {
                requireContext().toast(it.getDefaultMessage(requireContext(), true))
            }
        ) { type ->
            val msg = when (type) {
                // A null type means a plain favorite rather than home or office. For example,
                // PlaceType.HOME gives the home message and the analytics type "home", while null
                // gives the place message and "favorite".
                null -> R.string.favorite_place_registered_place_message
                PlaceType.HOME -> R.string.favorite_place_registered_home_message
                PlaceType.OFFICE -> R.string.favorite_place_registered_work_message
            }
            val typeStr = when (type) {
                PlaceType.HOME -> "home"
                PlaceType.OFFICE -> "office"
                else -> "favorite"
            }
            tiaraLogger.logTiara(
                AnalyticsEvent.Action(
                    "공통_즐겨찾는장소_등록",
                    parameters = mapOf("category" to category, "type" to typeStr)
                )
            )
            requireContext().toast(msg)
            onChangeListener?.onFavoriteChange()
        }
        viewModel.onAsync(SearchResultContainerState::favoriteDialogInfo, uniqueOnly("favoriteDialogInfo"), onFail = ::showError) {
            // A missing favorites list falls back to an empty container. The source must be
            // non-null, or the !! throws before the dialog is built.
            val (favorites, source) = it
            standardDialog {
                FavoriteTypeDialogBuilder(this@SearchResultContainerFragment, favorites ?: FavoritePlaceListContainer(), source!!)(this)
            }.showSafely()
        }
    }

    private fun onFavoriteManageResult(result: ActivityResult) {
        // The result can arrive before the fragment is resumed, so the view model calls wait
        // until it is. Favorites may have changed in the manager.
        lifecycleScope.launchWhenResumed {
            viewModel.setHideFavoriteTip()
            viewModel.refreshHistory()
            onChangeListener?.onFavoriteChange()
        }
    }

    /**
     * Hides the keyboard on down, move and up. It returns false so the list still receives the
     * touch for scrolling and item clicks.
     */
    private fun onRootTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE -> {
                binding.root.hideIme()
            }
        }
        return false
    }

    /**
     * The widget hands back Paged<out SearchResult>, and loadMoreResult takes Paged<SearchResult>.
     * The cast is unchecked and is not checked at runtime because of generic erasure.
     */
    private fun onLoadPage(curPage: Paged<*>) {
        @Suppress("UNCHECKED_CAST")
        viewModel.loadMoreResult(curPage as Paged<SearchResult>)
    }

    private fun renderHistory(state: SearchState.History) {
        // Only Success and Fail change the widget. Uninitialized and Loading leave the previous
        // history on screen, and a failure shows an empty History state with no toast.
        when (val history = state.history) {
            is Success -> {
                val (searchHistory, recommend, favorites, routeHistory) = history()
                binding.container.state = State.History(
                    searchHistory,
                    recommend,
                    favorites,
                    routeHistory,
                    state.showFavoriteToolTip
                )
                // Logs the banner impression the first time the tip is shown to this fragment
                // instance, even though the state may repeat it many times.
                if (state.showFavoriteToolTip && !favoriteTipShown) {
                    tiaraLogger.logTiara(
                        AnalyticsEvent.Action("공통_즐겨찾는장소_배너노출", parameters = mapOf("category" to category))
                    )
                    favoriteTipShown = true
                }
            }
            is Fail -> {
                binding.container.state = State.History()
            }
            else -> {
            }
        }
    }

    /**
     * The progress dialog is used only when args.showSearchLoading is set. On Fail the widget
     * keeps its previous state, and the error is only shown as a toast.
     */
    private fun renderSearch(state: SearchState.Search) {
        when (val list = state.list) {
            Uninitialized -> {
                if (args.showSearchLoading) {
                    dismissProgressDialog()
                }
            }
            is Loading -> {
                if (args.showSearchLoading) {
                    showProgressDialog()
                }
                // Setting IdleState while loading is what makes screen report ScreenState.Loading.
                binding.container.state = State.IdleState
            }
            is Success -> {
                if (args.showSearchLoading) {
                    dismissProgressDialog()
                }
                val (place, address) = list()
                // The pair comes as (place, address), but State.Search takes address before place.
                binding.container.state = State.Search(state.keyword, address, place)
            }
            is Fail -> {
                if (args.showSearchLoading) {
                    dismissProgressDialog()
                }
                showError(list.error)
            }
        }
    }

    private fun renderSuggestion(state: SearchState.Suggest) {
        when (val list = state.list) {
            Uninitialized -> {
            }
            is Loading -> {
                val currentState = binding.container.state
                // While a new suggestion request loads, the widget keeps the previous results if
                // it is already showing suggestions, so the list does not blank out between
                // keystrokes. From any other state it starts with an empty list.
                val lastResult = if (currentState is State.Suggestion) {
                    currentState.result
                } else emptyList()
                binding.container.state = State.Suggestion(state.keyword, lastResult)
            }
            is Success -> {
                binding.container.state = State.Suggestion(state.keyword, list())
            }
            is Fail -> showError(list.error)
        }
    }

    /**
     * Refreshes history once the fragment comes back after a pause, for example from the history
     * editor, and then removes itself. Adding an observer to a lifecycle that is already resumed
     * replays onResume at once. isActive is still false then, so that replay is ignored and only a
     * resume after onPause triggers the refresh.
     */
    private fun registerResumeRefresh() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            var isActive = false

            override fun onPause(owner: LifecycleOwner) {
                isActive = true
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                if (isActive) {
                    viewModel.refreshHistory()
                    onChangeListener?.onHistoryChange()
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    private fun showError(throwable: Throwable) {
        requireContext().toast(throwable.getDefaultMessage(requireContext(), false))
    }

    /**
     * Asks for confirmation first; only the positive button calls registerFavorite with the given
     * source and type.
     */
    internal fun showOverwriteDialog(source: FavoritePlaceSource, type: PlaceType?) {
        standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            title(R.string.favorite_place_overwrite_place_confirm_dialog_title)
            message(R.string.favorite_place_overwrite_place_confirm_dialog_message)
            positiveButton { viewModel.registerFavorite(source, type) }
        }.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.run { dismissSafely() }
    }

    fun launchCommonHistoryManager() {
        // Passes the history target's name, or null when no target is set.
        startActivity(Navigation.searchHistoryManager(requireContext(), args.historyProductCode, historyTarget?.getName()))
    }

    fun refreshHistory() {
        viewModel.refreshHistory()
    }

    /**
     * When defaultToIdle is true and the fragment is at least STARTED, the widget is first reset
     * to an empty History. A refresh is requested in every case.
     */
    fun requestHistory(defaultToIdle: Boolean = false) {
        lifecycleScope.launch {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && defaultToIdle) {
                binding.container.state = State.History()
            }
            viewModel.refreshHistory()
        }
    }

    fun requestSearch(query: String) {
        // Blank queries such as "   " are dropped without reaching the view model.
        if (query.isNotBlank()) {
            viewModel.getSearchResult(query)
        }
    }

    fun requestSuggestion(keyword: String) {
        viewModel.getSuggestion(keyword)
    }

    fun setCustomSearchTargetText(text: CustomSearchTargetText) {
        // Waits until the fragment is resumed so the binding exists. If it never resumes, the text
        // is never applied.
        lifecycleScope.launchWhenResumed {
            binding.container.customSearchTargetText = text
        }
    }

    fun showProgressDialog() {
        progressDialog?.run {
            this.showSafely()
        }
    }

    override fun onClickFavoriteEdit() {
        // The result is handled in onFavoriteManageResult, which refreshes history and notifies
        // the host.
        requestFavoriteManage.launch(Navigation.favorites(requireContext()))
    }

    override fun onClickFavoriteItem(position: Int, item: FavoritePlace) {
        tiaraLogger.logTiara(
            AnalyticsEvent.Action("공통_즐겨찾는장소_즐겨찾는장소클릭", parameters = mapOf("category" to category))
        )
        onChangeListener?.onClickFavoriteItem(item)
    }

    override fun onClickFavoriteMap(position: Int, item: FavoritePlace) {
        onChangeListener?.onClickFavoriteMap(item)
    }

    override fun onClickHideFavoriteTip() {
        tiaraLogger.logTiara(
            AnalyticsEvent.Action("공통_즐겨찾는장소_배너닫기", parameters = mapOf("category" to category))
        )
        viewModel.setHideFavoriteTip()
    }

    override fun onClickHistoryEdit() {
        registerResumeRefresh()
        onChangeListener?.onClickHistoryEdit(this)
    }

    override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
        onChangeListener?.onClickHistoryItem(position = position, item = item)
    }

    override fun onClickHistoryMap(position: Int, item: SearchHistoryData) {
        onChangeListener?.onClickHistoryMap(item)
    }

    override fun onClickRecommendEdit() {
        registerResumeRefresh()
        onChangeListener?.onClickHistoryEdit(this)
    }

    override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
        onChangeListener?.onClickRecommendItem(position, item)
    }

    override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
        onChangeListener?.onClickRecommendMap(position, item)
    }

    override fun onClickRouteHistoryItem(position: Int, item: RouteHistoryData) {
        // Logged only for integrated search. The id is 1-based, so position 0 is sent as "1".
        if (args.historyProductCode == "integrated_search") {
            tiaraLogger.logTiara(
                AnalyticsEvent.Action("통합검색_검색_경로이력클릭", parameters = mapOf("id" to "${position + 1}"))
            )
        }
        onChangeListener?.onClickRouteHistoryItem(item)
    }

    override fun onClickSearchItem(item: SearchResult) {
        onChangeListener?.onClickSearchItem(item)
    }

    override fun onClickSearchMap(item: SearchResult) {
        onChangeListener?.onClickSearchMap(item)
    }

    override fun onClickSuggestNewPlace(query: String) {
        // Opens the location report dialog in the child fragment manager, seeded with the query
        // the user typed.
        ReportLocationDialogFragment.newInstance(ReportLocationReferrer.SEARCH, query).show(childFragmentManager, "report location")
    }

    override fun onClickSuggestionPlace(item: SearchResult.Place) {
        onChangeListener?.onClickSuggestionPlace(item)
    }

    override fun onClickSuggestionText(text: String) {
        // Runs the search here and also tells the host. A blank text is dropped by requestSearch,
        // but the listener is still called.
        requestSearch(text)
        onChangeListener?.onClickSuggestionText(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh creation. After recreation from saved state the setter is not
        // called and no refresh is requested here.
        if (savedInstanceState == null) {
            historyTarget = args.historyTarget
            viewModel.refreshHistory()
        }
        requestFavoriteManage = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onFavoriteManageResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Widget options and both presenters are copied in before the view is returned, so the
        // first render already uses them.
        binding = SearchResultContainerBinding.inflate(inflater, container, false)
        with(binding.container) {
            isShowEditHistoryButton = args.showHistoryEdit
            args.favoriteDisplayOption.preference?.let { setFavoriteDisplayPreference(it) }
            searchHistoryPresenter = this@SearchResultContainerFragment.searchHistoryPresenter
            recommendPlacePresenter = this@SearchResultContainerFragment.recommendPlacePresenter
        }
        return binding.root
    }

    override fun onDestroy() {
        // Drops the host listener so the fragment keeps no reference to it after destruction.
        onChangeListener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeState reads viewLifecycleOwner, which exists only once onCreateView has returned
        // a view. That is why the subscriptions start here.
        observeState()
        binding.container.addResultOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only real vertical scrolls hide the keyboard; calls with dy of 0, such as after
                // a layout pass, are ignored.
                if (dy != 0) {
                    binding.root.hideIme()
                }
            }
        })
        binding.container.binding.rvList.setOnTouchListener(::onRootTouch)
        binding.container.onLoadPageListener = object : SearchResultContainerV2.OnLoadPageListener {
            override fun onRequestedLoadNextPage(currentPage: Paged<out SearchResult>) = onLoadPage(currentPage)
        }
        // A long press on a favorite asks for confirmation before deleting. The outcome arrives
        // through the deleteFavorite subscription.
        binding.container.onFavoriteLongClickListener = { place ->
            standardDialog {
                positiveButton { viewModel.deleteFavorite(place) }
            }.show()
        }
        // Long-press-to-add is offered only when the display option allows it. The view model
        // prepares the dialog data, which comes back through favoriteDialogInfo. The history,
        // recommend and search-result handlers all take this same path.
        binding.container.onHistoryLongClickListener = {
            if (args.favoriteDisplayOption.canLongClickAdd) {
                viewModel.setHideFavoriteTip()
                viewModel.prepareFavoriteAddDialog(it)
            }
        }
        binding.container.onRecommendLongClickListener = {
            if (args.favoriteDisplayOption.canLongClickAdd) {
                viewModel.setHideFavoriteTip()
                viewModel.prepareFavoriteAddDialog(it)
            }
        }
        binding.container.onItemClickListener = this
        binding.container.onSearchResultLongClickLister = {
            if (args.favoriteDisplayOption.canLongClickAdd) {
                viewModel.setHideFavoriteTip()
                viewModel.prepareFavoriteAddDialog(it)
            }
        }
        // The route-history swipe listener is installed only for integrated search, and it logs
        // just the first drag.
        if (args.historyProductCode == "integrated_search") {
            binding.container.onRouteHistoryScrollStateListener = {
                if (!routeHistoryScrolled &&
                    it == RecyclerView.SCROLL_STATE_DRAGGING) {
                    routeHistoryScrolled = true
                    tiaraLogger.logTiara("통합검색_검색_경로이력스와이프")
                }
            }
        }
    }

    /**
     * The coarse screen state reported to the host through onScreenUpdated and the screen getter.
     */
    sealed interface ScreenState {
        object Loading : ScreenState
        object Idle : ScreenState
        data class Search(val isEmpty: Boolean) : ScreenState
        object Suggestion : ScreenState
    }

    /**
     * Host callbacks for clicks and data changes. Only onClickHistoryEdit and
     * onClickRouteHistoryItem have defaults: the first opens the common history manager, and the
     * second does nothing.
     */
    interface ResultListener {
        fun onClickHistoryEdit(fragment: SearchResultContainerFragment): Unit = fragment.launchCommonHistoryManager()
        fun onHistoryChange()
        fun onFavoriteChange()
        fun onClickRecommendItem(position: Int, item: RecommendPlace)
        fun onClickRecommendMap(position: Int, item: RecommendPlace)
        fun onClickHistoryItem(position: Int, item: SearchHistoryData)
        fun onClickHistoryMap(item: SearchHistoryData)
        fun onClickRouteHistoryItem(item: RouteHistoryData) {
        }

        fun onClickFavoriteItem(item: FavoritePlace)
        fun onClickFavoriteMap(item: FavoritePlace)
        fun onClickSuggestionText(text: String)
        fun onClickSuggestionPlace(item: SearchResult.Place)
        fun onClickSearchItem(item: SearchResult)
        fun onClickSearchMap(item: SearchResult)
    }
}
