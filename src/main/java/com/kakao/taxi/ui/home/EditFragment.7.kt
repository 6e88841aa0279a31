package com.kakao.taxi.ui.home

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.di24.KoinProvider
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.keyboard.hideIme
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import app.reservation.RideState
import app.resources3.ViewIds
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import app.taxi.binding.TaxiFragmentEditBinding
import app.taxi.payment.ExitTransitionStarter
import app.taxi.tiara.AnalyticsHelper
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.base.BaseFragment
import concurrent.Mutex
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import motion.awaitTransitionToState
import motion.onTransitionComplete

/**
 * Screen for editing a place while the ride is in its edit state. It hosts the search result
 * container and forwards its clicks to the search handler for the current target, plus analytics
 * events.
 */
class EditFragment: BaseFragment(), ExitTransitionStarter, KoinProvider {
  private lateinit var where: SearchTarget
  private lateinit var viewModelLazy: Lazy<HomeViewModel>
  private lateinit var searchResultContainer: SearchResultContainerFragment
  private lateinit var dispatcher: PermissionTask
  private lateinit var dismissEvents: ActivityResultLauncher<FavoriteRegisterContract.FavoriteRegisterArgs>
  private lateinit var pendingEvents: ActivityResultLauncher<Unit>
  private lateinit var mutex: Mutex
  private lateinit var historyItems: List<MapController.MapObject>
  private lateinit var analytics: Lazy<AnalyticsAdapter>
  private lateinit var contextHelper: Lazy<ContextHelperFactory>
  private lateinit var itemLabel: Lazy<ItemLabelProvider>
  private var search: MapController.TaxiMapLayer? = null
  private var description: Location? = null
  private var tabLayout: SearchResult? = null
  private var cameraMoved: Boolean = false
  private var binding: TaxiFragmentEditBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // The factory must be set before super.onCreate, because that call re-creates saved child
    // fragments and they need these search arguments.
    childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
        SearchArgs("TAXI", true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none))
    )
    super.onCreate(savedInstanceState)
    // Result launchers must be registered while the fragment is being created. Registering later,
    // once it is started, throws.
    dismissEvents = registerForActivityResult(FavoriteRegisterContract()) { this@EditFragment.onEventReceived(it) }
    pendingEvents = registerForActivityResult(VoiceRecognitionContract()) { this@EditFragment.onSearchTextChanged(it) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = TaxiFragmentEditBinding.inflate(inflater, container, false)
    // The layout must contain a SearchResultContainerFragment tagged "search_result". If it is
    // missing or of another type, the cast throws.
    this.searchResultContainer = childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
    searchResultContainer.setOnScreenUpdated(::k0)
    searchResultContainer.setOnChangeListener(createResultListener())
    searchViewModel.getCallProperties()
    return getBinding().root
  }

  override fun onDestroyView() {
    // Drop the binding so the destroyed view is not kept alive. getBinding() throws until the view
    // is created again.
    binding = null
    super.onDestroyView()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    handlePermissionRequestResult(this, requestCode, this.dispatcher)
  }

  override fun onResume() {
    super.onResume()
    val containerFragment = this.searchResultContainer
    // Re-apply the container's current screen on every resume, not only when the container reports
    // an update.
    k0(containerFragment.screen)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ViewCompat.setOnApplyWindowInsetsListener(
        getBinding().root
    ) { v, insets ->
      applyWindowInsets(v, insets)
    }

    // Transitions involving the large POI view are logged under "<category>_대형POI".
    getBinding().root.addMotionListener(mapOf(ViewIds.large_poi to getCategoryTitle() + "_대형POI"))
        .registerLoggingObserver(TaxiPlugin.analytics)
    // Re-evaluate the visible area each time a motion transition completes.
    getBinding().root.onTransitionComplete()
        .onEach { updateVisibleRect(getBinding().root.currentState) }
        .launchIn(lifecycleScope)
    // Editing needs an edit state; outside debug builds, leave edit mode instead of crashing.
    val editState = rideModel.state.value as? RideState.Edit ?: run {
      if (placeCache.isDebug) {
        throw IllegalStateException("edit state is required. but current state is ${rideModel.state.value}")
      } else {
        rideModel.finishEdit()
      }
      // Without an edit state, applySearchState is never reached.
      return
    }
    applySearchState(editState)
  }

  override suspend fun startExitTransition() {
    // Suspends until the motion layout has settled in the `in` state.
    getBinding().root.awaitTransitionToState(ViewIds.`in`)
  }

  private fun getAnalytics(): AnalyticsAdapter {
    return analytics.value
  }

  internal fun getBinding(): TaxiFragmentEditBinding {
    val value = binding
    // Throws IllegalArgumentException if called before onCreateView or after onDestroyView.
    requireNotNull(value)
    return value
  }

  private fun createPlaceListener() = object : PlaceSearchButtonBar.OnItemClickListener {
    override fun onHomeClick(home: FavoritePlace?) {
      onPlaceClick(home, PlaceType.HOME)
    }

    override fun onWorkClick(work: FavoritePlace?) {
      onPlaceClick(work, PlaceType.OFFICE)
    }

    override fun onCurrentLocationClick() {
      // The work only runs while the fragment is resumed and is suspended otherwise.
      lifecycleScope.launchWhenResumed { currentLocationCoroutine() }
      val category = getCategoryTitle()
      val name = getCategoryTitle() + "_" + getItemLabel() + "_" + i0(where) + "_숏컷"
      AnalyticsHelper.addNewTiaraEventWithSessionId(
          TiaraEvent(
              actionName = name,
              customProps = mapOf("type" to "current"),
              customPageName = category

          )
      )
    }

    override fun onMapClick() {
      lifecycleScope.launch { targetLocationCoroutine() }
    }

    fun onPlaceClick(place: FavoritePlace?, preset: PlaceType) {
      // The selection is handled before the logging below. It happens even when nothing is logged.
      handlePlaceSelection(place, createSearchHandler(where), preset)
      val category = getCategoryTitle()
      val name = getCategoryTitle() + "_" + getItemLabel() + "_" + i0(where) + "_숏컷"
      // The logged type comes from the place's own presetType, not from `preset`. A null place, or
      // one whose preset is neither HOME nor OFFICE, is selected but not logged.
      val typeStr =   when (place?.presetType) {
              PlaceType.HOME -> "home"
              PlaceType.OFFICE -> "work"
              else -> return
            }
      AnalyticsHelper.addNewTiaraEventWithSessionId(
          TiaraEvent(
              actionName = name,
              customProps = mapOf("type" to typeStr),
              customPageName = category
          )
      )
    }
  }

  private fun createResultListener() = object : SearchResultContainerFragment.ResultListener {
    override fun onClickFavoriteItem(item: FavoritePlace) {
      createSearchHandler(where).invoke(PlaceItem.FavoritePlaceItem(item))
    }

    override fun onClickFavoriteMap(item: FavoritePlace) {
      lifecycleScope.launch { submitEventCoroutine(item) }
    }

    override fun onClickSearchItem(item: SearchResult) {
      AnalyticsHelper.addNewTiaraEventWithSessionId(TiaraEvent(actionName = "${getCategoryTitle()}_${getItemLabel()}_${i0(where)}_검색", customPageName = getCategoryTitle()))
      createSearchHandler(where).invoke(PlaceItem.ResultItem(item))
    }

    override fun onClickSearchMap(item: SearchResult) {
      lifecycleScope.launch { searchClickLogger(item) }
    }

    override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
      createSearchHandler(where).invoke(PlaceItem.HistoryDataItem(item))
      // Positions are logged 1-based: position 0 is sent as "1".
      AnalyticsHelper.addNewTiaraEventWithSessionId(TiaraEvent(actionName = "${getCategoryTitle()}_${getItemLabel()}_${i0(where)}_이력", customProps = mapOf("id" to (position + 1).toString()), customPageName = getCategoryTitle()))
    }

    override fun onClickHistoryMap(item: SearchHistoryData) {
      lifecycleScope.launch { historyClickLogger(item) }
    }

    override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
      val category =      getCategoryTitle()
      val name =      getCategoryTitle() + "_"+ getItemLabel() + "_최근설정기록"
      AnalyticsHelper.addNewTiaraEventWithSessionId(
          TiaraEvent(
              actionName = name,
              customPageName = category
          )
      )
      // The default handling runs after the log event is recorded.
      super.onClickHistoryEdit(fragment)
    }

    override fun onClickRecommendItem(position: Int, item: RecommendPlace) {

    }

    override fun onClickRecommendMap(position: Int, item: RecommendPlace) {

    }

    override fun onClickSuggestionText(text: String) {
      setOriginText(text)
    }

    override fun onClickSuggestionPlace(item: SearchResult.Place) {
      // Close the keyboard before the suggestion is handled, so it does not stay open over the
      // next screen.
      getBinding().root.hideIme()
      val category = getCategoryTitle()
      val name = getCategoryTitle() + "_" + getItemLabel() + "_" + i0(where) + "_장소순간검색"
      AnalyticsHelper.addNewTiaraEventWithSessionId(
          TiaraEvent(
              actionName = name,
              customPageName = category
          )
      )
      createSearchHandler(where).invoke(PlaceItem.ResultItem(item, PlaceItem.PlaceSource.SEARCH_SUGGEST))
    }

    override fun onHistoryChange() {
      routeState.refreshHistory()
    }

    override fun onFavoriteChange() {
      routeState.refreshFavorite()
    }
  }

  companion object
}
