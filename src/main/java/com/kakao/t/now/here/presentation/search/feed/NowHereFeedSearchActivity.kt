/*
 * Hosts a Compose screen that searches feed posts by keyword, with optional region, place and sort
 * filters held in the Mavericks view model. On creation it seeds the region and POI from the
 * intent arguments and subscribes to the search parameters, so every distinct parameter set that
 * has a query starts a feed search. User actions either call the view model directly or open other
 * screens. The region picker and place search return through activity-result launchers that update
 * the view model, and each filter or post tap also logs an analytics event.
 */
package com.kakao.t.now.here.presentation.search.feed

import nowhere.search.feed.NowHereSearchFeedArgs
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import unnamed.RenbezaTheme
import app.renbeza.setRenbezaContent
import app.dialog.CheckableAdapter
import app.dialog.standardDialog
import app.favorite2.FavoritePlace
import app.koin.KoinHost
import app.navigation.LocationSearchContract
import app.ui.util.toast
import app.util.putMavericksArgs
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.now.here.data.model.toSimpleModel
import app.nowhere.model.NowHereHCode
import app.nowhere.model.PoiDetail
import app.nowhere.model.Poi2
import nowhere.search.feed.NowHereSearchFeedViewModel
import nowhere.search.feed.NowHereFeedSearchScreen
import app.navigation.Navigation
import com.kakao.t.now.here.presentation.search.feed.modify.keyword.NowHereModifyKeywordActivity
import com.kakao.t.now.here.presentation.search.feed.region.setting.NowHereSearchVelmeNiaActivity
import com.kakao.t.now.here.presentation.search.location.LocationSearchActivityContract
import org.koin.android.ext.android.inject
import post.model.SortOrder
import timber.log.Timber
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.kakao.taxi.R

class NowHereFeedSearchActivity : BaseActivity(), MavericksView, KoinHost, ScreenTrackable {

    /**
     * Screen identifier required by ScreenTrackable; the event names logged below share the same
     * prefix.
     */
    override val screenName: String = "지금여기_키워드검색"

    private val viewModel: NowHereSearchFeedViewModel by viewModel()

    // Reads the Mavericks arguments from the launching intent.
    private val args: NowHereSearchFeedArgs by object : ReadOnlyProperty<AppCompatActivity, NowHereSearchFeedArgs> {
        // The object keeps no cached value, so every access to args re-reads the intent extras.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): NowHereSearchFeedArgs {
            // Throws if the activity was started without extras, for example without going through
            // getIntent.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // Set before reading so the parcelled argument can be unmarshalled with this module's
            // classes.
            extras.classLoader = NowHereSearchFeedArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // A value of another type under the key fails here with ClassCastException.
            return arg as NowHereSearchFeedArgs
        }
    }

    private val tracker: AnalyticsAdapter by inject()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val velmeNiaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The region may be null if the picker returns RESULT_OK without this extra; null
                // is passed on unchanged.
                val region = result.data?.getParcelableExtra<NowHereHCode>("selected_region")
                // Passes null where applyInitialAddress passes the POI, so choosing a region hands
                // the view model no place.
                viewModel.setSearchAddress(region, null)
            }
        }

    private val favoriteSearchLauncher =
        registerForActivityResult(LocationSearchActivityContract()) { selected: SearchResultItem? ->
            when (selected) {
                null -> Unit
                is SearchResult.Place -> {
                    val poi = Poi2(selected.id, selected.name, selected.address)
                    // The region code is resolved from the coordinates, with the place carried
                    // along as the POI filter.
                    viewModel.getHCodeByLocation(selected.location, poi)
                }
                is SearchResult.Address -> Unit
                is SearchHistoryData -> {
                    when (selected.type) {
                        SearchHistoryData.Type.PLACE -> {
                            val poi = Poi2(selected.id, selected.title, selected.address)
                            viewModel.getHCodeByLocation(selected.location, poi)
                        }
                        else -> Unit
                    }
                }
                is FavoritePlace -> Unit
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            val systemUiController = rememberSystemUiController()
            val statusBarColor = RenbezaTheme.colors.primary2
            systemUiController.setStatusBarColor(
                color = statusBarColor
            )
            // The screen receives the view model directly, which is why invalidate has nothing to
            // redraw.
            NowHereFeedSearchScreen(
                viewModel = viewModel,
                analyticsAdapter = tracker,
                onBackClick = {
                    finish()
                },
                onRequestKeyword = { keyword ->
                    viewModel.isSafeKeyword(
                        input = keyword,
                        successAction = {
                            applySearchKeyword(keyword)
                        },
                        failed = {
                            toast(it)
                        }
                    )
                },
                onModifyKeywordClick = {
                    startActivity(
                        Intent(
                            this@NowHereFeedSearchActivity,
                            NowHereModifyKeywordActivity::class.java
                        )
                    )
                },
                onSortClick = {
                    showSortDialog()
                    logTiaraEvent("지금여기_키워드검색_정렬필터_클릭")
                },
                onRegionClick = {
                    velmeNiaLauncher.launch(
                        Intent(
                            this@NowHereFeedSearchActivity,
                            NowHereSearchVelmeNiaActivity::class.java
                        )
                    )
                    logTiaraEvent("지금여기_키워드검색_지역필터_클릭")
                },
                onPlaceClick = {
                    favoriteSearchLauncher.launch(
                        LocationSearchContract.SearchInput(
                            title = R.string.home_search_favorite_search,
                            displayFavorites = setOf(),
                            displayTarget = LocationTarget.ORIGIN,
                            buttonText = LocationSearchContract.SearchInput.ButtonText.DefaultText,
                            locationSearchType = LocationSearchContract.SearchInput.LocationSearchType.PLACE_ONLY
                        )
                    )
                    logTiaraEvent("지금여기_키워드검색_장소필터_클릭")
                },
                onFeedClick = { item, initialPage, previewPage ->
                    startActivity(
                        Navigation.nowHereDetail(
                            this, item.id, initialPage, previewPage
                        )
                    )
                    logTiaraEvent("지금여기_키워드검색_게시글_클릭")
                },
                onContentImageClick = { item, _ ->
                    startActivity(Navigation.nowHereDetail(this, item.id, false, false))
                    logTiaraEvent("지금여기_키워드검색_게시글_클릭")
                },
                onContentLikeClick = { viewModel.toggleLikeFeed(it) }
            )
        }

        // Runs on every onCreate, including recreation, and re-seeds the filters from the launch
        // arguments.
        applyInitialAddress()
        // Subscribed after content is set; the search itself is triggered from this subscription,
        // not from the click handlers.
        observeSearchParams()
    }

    override fun onResume() {
        super.onResume()
        // Also runs when returning from the keyword-editing screen, which is started without a
        // result, so edits show up here.
        viewModel.getRecentSearchKeywords()
    }

    private fun applySearchKeyword(query: String) {
        // Region and POI come from the selected filters, while sort is kept from the current
        // parameters. With no region selected the hCode is an empty string rather than null.
        withState(viewModel) { state ->
            viewModel.saveLastKeyword(query)
            viewModel.setSearchParams(
                query = query,
                hCode = state.searchRegion?.code ?: "",
                poiCode = state.searchPoi?.code,
                sort = state.searchParams.sort
            )
        }
    }

    private fun showSortDialog() {
        // Holds the pending choice; the adapter callback overwrites it and only the apply button
        // commits it, so cancelling leaves the sort untouched.
        var sortType = withState(viewModel) { state ->
            when (state.searchParams.sort) {
                SortOrder.LATEST -> 0
                SortOrder.RECOMMENDED -> 1
            }
        }
        standardDialog {
            customView(R.layout.dialog_search_sort_filter)
            positiveButton {
                text("적용")
                onClick {
                    // Positions follow the row order built below: 0 is LATEST and 1 is
                    // RECOMMENDED. Reordering the rows means updating every mapping.
                    val sort = when (sortType) {
                        0 -> SortOrder.LATEST
                        1 -> SortOrder.RECOMMENDED
                        else -> SortOrder.LATEST
                    }
                    // Unlike applySearchKeyword, this reuses the parameters already in effect, so
                    // changing the sort re-runs the current query. If no query has been entered,
                    // the observer starts no search.
                    withState(viewModel) { state ->
                        viewModel.setSearchParams(
                            query = state.searchParams.query,
                            hCode = state.searchParams.hCode ?: "",
                            poiCode = state.searchParams.poiCode,
                            sort = sort,
                        )
                    }
                }
            }
            negativeButton {
                text("취소")
            }
        }.apply {
            withState(viewModel) { state ->
                findViewById<RecyclerView>(R.id.list_sort)?.adapter = CheckableAdapter(
                    listOf(
                        CheckableAdapter.CheckableItemData(title = SortOrder.LATEST.displayText),
                        CheckableAdapter.CheckableItemData(title = SortOrder.RECOMMENDED.displayText)
                    ), selectable = true, selectedPosition = when (state.searchParams.sort) {
                        SortOrder.LATEST -> 0
                        SortOrder.RECOMMENDED -> 1
                    }) { position ->
                    sortType = position
                }
            }
        }.show()
    }

    private fun applyInitialAddress() {
        viewModel.setSearchAddress(args.hCode, args.poi?.toSimpleModel())
    }

    private fun observeSearchParams() {
        // uniqueOnly with a fixed id makes Mavericks skip parameter values already delivered, so
        // recreation does not repeat the last search.
        viewModel.onEach(NowHereSearchFeedState::searchParams, uniqueOnly("feed_search_params")) { searchParams ->
            searchParams.query?.let {
                viewModel.searchFeeds(searchParams)
            }
        }
    }

    private fun logTiaraEvent(
        actionName: String,
        customProps: Map<String, Any> = mapOf(),
        eventMetas: Map<String, String> = mapOf(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        // Failures are caught and logged as warnings so analytics problems never break the click
        // handlers that call this.
        try {
            tracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = customProps,
                    eventMetas = eventMetas,
                    actionType = actionType
                )
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Required by MavericksView; Compose collects state itself, so no manual rendering happens
     * here.
     */
    override fun invalidate() {
        // no op
    }

    companion object {
        /**
         * Preferred entry point: args reads the arguments back from the intent, so launching
         * without them makes the first access to args throw.
         */
        fun getIntent(context: Context, hCode: NowHereHCode, poi: PoiDetail? = null): Intent {
            return Intent(context, NowHereFeedSearchActivity::class.java)
                .putMavericksArgs(NowHereSearchFeedArgs(hCode, poi))
        }
    }
}
