/*
 * Hosts the place-search screen for choosing the origin, destination or a waypoint, and turns each
 * pick into a call-status update. Its `where` value selects the target for every action: it picks
 * which `CallCreateViewModel` setter receives the choice and which history target the result
 * container shows. Text typed into the input box is debounced into suggestion or history requests
 * on the embedded result container. The container's callbacks and the button bar then either set
 * the target, hand waypoint picks to the way-stop flow, or open the map status. `init` must run
 * after the view exists, because its observers and first render rely on the view lifecycle and the
 * current status.
 */
package com.kakao.wheel.presentation.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.RecommendPlaceWithPosition
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.presentation.activity.WheelSearchHistoryManageActivity
import app.constants.AppConstants
import app.wheel.databinding.SearchHomeBinding
import app.di5.WheelKoinAware
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import java.util.concurrent.TimeUnit
import app.keyboard.hideIme
import kotlinx.coroutines.launch
import livedata.ext.awaitValue
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.feedback.showDoNotShowAgainInfoDialog
import app.feedback.showNotGrantedInfoDialog
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import app.resources8.StringIds
import app.ext.bind
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.telvelin.HomeTracker
import app.wheel.call.MapDestination
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.wheel.call.MapViewModel
import app.wheel.call.RecommendPlaceViewModel
import app.wheel.call.SearchViewModel
import app.wheel.call.toTarget

/**
 * Every view model is scoped to the activity, so this fragment shares search, map, recommendation
 * and call state with the activity's other screens.
 */
class SearchFragment : WheelBaseFragment(), WheelKoinAware {
  internal val statusViewModel by activityViewModel<CallCreateViewModel>()
  private val mapViewModel by activityViewModel<MapViewModel>()
  private val searchViewModel by activityViewModel<SearchViewModel>()
  private val recommendPlaceViewModel by activityViewModel<RecommendPlaceViewModel>()
  private val createCallViewModel by activityViewModel<CallViewModel3>()

  internal lateinit var searchResultContainer: SearchResultContainerFragment

  /**
   * Defaults to the origin until `renderSearchStatus` applies the status's target. Writes go
   * through `setWhere` so the container's history target always follows this value.
   */
  internal var where: Where = Where.ORIGIN()
    private set
  /**
   * Requires `searchResultContainer` to be assigned already, so it can only be used after
   * `onCreateView` has run.
   */
  private fun setWhere(where: Where) {
    this@SearchFragment.where = where
    searchResultContainer.historyTarget = where.toTarget()
  }

  internal val binding by lazy { SearchHomeBinding.inflate(layoutInflater, null, true) }

  private lateinit var favoriteSetting: ActivityResultLauncher<FavoriteRegisterContract.Arg>
  private lateinit var voiceSearch: ActivityResultLauncher<Unit>

  /**
   * Does nothing when no child is tagged with the `WayStopFragment` simple name. The commit is
   * asynchronous, so the fragment may still be attached right after this returns.
   */
  fun removeWayStopFragment() {
    childFragmentManager.findFragmentByTag(WayStopFragment::class.java.simpleName)?.let {
      childFragmentManager.beginTransaction().remove(it).commit()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The factory is set before `super.onCreate` so that child fragments restored from saved state
    // are also built through it. The result container then always gets the service's product code,
    // history editing, and no favourite preference as its Mavericks args.
    childFragmentManager.fragmentFactory = object : FragmentFactory() {
      override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == WheelSearchResultContainerFragment::class.java.name) {
          WheelSearchResultContainerFragment().apply {
            arguments = SearchArgs(
              productCode = AppConstants.SERVICE_ID,
              showHistoryEdit = true,
              favoriteDisplayOption = FavoriteDisplayOption.ShowOption(
                preference = FavoriteDisplayPreference.none
              )
            ).asMavericksArgs()
          }
        } else {
          super.instantiate(classLoader, className)
        }
    }
    super.onCreate(savedInstanceState)
    // Both launchers are registered in `onCreate`, before the fragment starts, as the Activity
    // Result API requires.
    favoriteSetting = registerForActivityResult(FavoriteRegisterContract()) {
      handleFavoriteRegister(it)
    }
    voiceSearch = registerForActivityResult(VoiceRecognitionContract()) {
      handleVoiceResult(it)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding.statusViewModel = statusViewModel
    binding.searchViewModel = searchViewModel
    binding.mapViewModel = mapViewModel
    binding.createCallViewModel = createCallViewModel
    binding.lifecycleOwner = this

    // The layout must supply a child fragment tagged "search_result" of this type; the cast throws
    // otherwise.
    searchResultContainer =
      childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
    // Set again here because `setWhere` may not have run yet; this gives the container a target
    // even before the first render.
    searchResultContainer.historyTarget = where.toTarget()
    with(searchResultContainer) {
      onChangeListener = object : SearchResultContainerFragment.ResultListener {
        override fun onHistoryChange() {
          // Only destination searches show recommendations, so a history change reloads them just
          // in that case.
          if (where is Where.DESTINATION) {
            recommendPlaceViewModel.getRecommendedDestination()
          }
        }

        override fun onFavoriteChange() {
          searchViewModel.refreshFavorite()
        }

        override fun onClickSuggestionText(text: String) {
          onSuggestionSelected(text)
        }

        override fun onClickHistoryItem(position: Int, historyData: SearchHistoryData) {
          // A waypoint pick is stored as a temporary way point at the target's index and the
          // screen moves to the way-stop status. Any other target goes straight to its status
          // setter. In both cases the item is then added to history.
          val target = where.toSearchTarget()
          if (target is SearchTarget.Waypoint) {
            binding.root.hideIme()
            searchViewModel.addTempWayPoints(historyData, target.index)
            goToWayStop()
          } else {
            targetAction(target = target)(historyData)
          }
          searchViewModel.addHistory(result = historyData, where = target)
        }

        override fun onClickSuggestionPlace(place: SearchResult.Place) {
          binding.root.hideIme()
          val target = where.toSearchTarget()
          // History is recorded and refreshed before the target is applied, so the new place
          // appears in the list even when the screen moves on to the way stop.
          searchViewModel.addHistory(place, target)
          searchResultContainer.refreshHistory()
          if (target is SearchTarget.Waypoint) {
            searchViewModel.addTempWayPoints(place, target.index)
            goToWayStop()
          } else {
            targetAction(target = target)(place)
          }
        }

        override fun onClickFavoriteItem(item: FavoritePlace) {
          val target = where.toSearchTarget()
          if (target is SearchTarget.Waypoint) {
            binding.root.hideIme()
            searchViewModel.addTempWayPoints(item, target.index)
            goToWayStop()
          } else {
            // Unlike the history and search callbacks, a favourite pick is not added to history.
            targetAction(target)(item)
          }
        }

        override fun onClickFavoriteMap(item: FavoritePlace) {
          lifecycleScope.launch {
            // The way-stop flag is read before the way-stop fragment is removed, and a missing
            // value counts as false. The map status is opened at the favourite's coordinates for
            // the current target.
            val fromWayStop = statusViewModel.isSearchFromWayStop.value ?: false
            removeWayStopFragment()
            binding.root.hideIme()
            statusViewModel.goToSearchMapStatus(
              item.location.lat, item.location.lng, where, true, fromWayStop
            )
          }
        }

        override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
          // Checks `where` directly instead of `toSearchTarget`. Non-waypoint picks are wrapped
          // with their list position before they reach the setter.
          if (where is Where.WAYPOINT) {
            binding.root.hideIme()
            searchViewModel.addTempWayPoints(item, (where as Where.WAYPOINT).index)
            goToWayStop()
          } else {
            targetAction(where.toSearchTarget())(
              RecommendPlaceWithPosition(item, position)
            )
          }
        }

        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
          lifecycleScope.launch {
            val fromWayStop = statusViewModel.isSearchFromWayStop.value ?: false
            removeWayStopFragment()
            binding.root.hideIme()
            statusViewModel.goToSearchMapStatus(
              item.location.lat, item.location.lng, where, true, fromWayStop
            )
          }
        }

        // Here the waypoint branch does not hide the keyboard first. History is added and
        // refreshed after the target is applied.
        override fun onClickSearchItem(item: SearchResult) {
          val target = where.toSearchTarget()
          if (target is SearchTarget.Waypoint) {
            searchViewModel.addTempWayPoints(item, target.index)
            goToWayStop()
          } else {
            targetAction(target = target)(item)
          }
          searchViewModel.addHistory(result = item, where = target)
          searchResultContainer.refreshHistory()
        }

        override fun onClickSearchMap(item: SearchResult) {
          lifecycleScope.launch {
            binding.root.hideIme()
            // The item's location is destructured into latitude and longitude before the way-stop
            // fragment is removed and the map status is opened.
            val (lat, lng) = item.location
            val fromWayStop = statusViewModel.isSearchFromWayStop.value ?: false
            removeWayStopFragment()
            statusViewModel.goToSearchMapStatus(
              lat, lng, where, true, fromWayStop
            )
          }
        }

        override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
          // If the container has no history target, the management screen opens for the origin's
          // name.
          startActivity(
            WheelSearchHistoryManageActivity.newIntent(
              requireActivity(), historyTarget?.getName() ?: SearchTarget.Origin.getName()
            )
          )
        }

        override fun onClickHistoryMap(item: SearchHistoryData) {
          lifecycleScope.launch {
            val fromWayStop = statusViewModel.isSearchFromWayStop.value ?: false
            removeWayStopFragment()
            binding.root.hideIme()
            val (lat, lng) = item.location
            statusViewModel.goToSearchMapStatus(
              lat, lng, where, true, fromWayStop
            )
          }
        }

      }
      // The button bar and its divider are shown on the idle screen and hidden while suggestions
      // are listed. On a search screen they are shown only when the results are empty; for
      // example, `isEmpty = true` gives `true to true`. Any other state leaves both as they are.
      onScreenUpdated = { screen ->
        val (buttonsVisible, dividerVisible) = when (screen) {
          SearchResultContainerFragment.ScreenState.Idle -> {
            true to true
          }
          is SearchResultContainerFragment.ScreenState.Search -> {
            screen.isEmpty.let { it to it }
          }
          SearchResultContainerFragment.ScreenState.Suggestion -> {
            false to false
          }
          else -> {
            // keep the current visibility
            binding.buttonBar.isVisible to binding.buttonBarDivider.isVisible
          }
        }
        with(binding) {
          buttonBar.isVisible = buttonsVisible
          buttonBarDivider.isVisible = dividerVisible
        }
      }
    }

    // Both start visible, matching the idle state, until the container reports its first screen.
    binding.buttonBar.isVisible = true
    binding.buttonBarDivider.isVisible = true
    initView()
    setupInputBox()
    return binding.root
  }

  private fun initView() {
    // The entered text is kept in the box after the enter action.
    binding.inputBox.editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
    binding.buttonBar.onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
      override fun onHomeClick(home: FavoritePlace?) {
        onPlaceClick(home, PlaceType.HOME)
      }

      override fun onWorkClick(work: FavoritePlace?) {
        onPlaceClick(work, PlaceType.OFFICE)
      }

      override fun onMapClick() {
        // Each branch opens the map centred on the coordinates already known for that target.
        // These are nullable, so a target without a location passes null lat and lng.
        val callOption = createCallViewModel.callOption
        val callStartPosition = callOption.origin
        val callDestination = callOption.destination

        binding.root.hideIme()

        when (where) {
          is Where.ORIGIN -> {
            statusViewModel.goToSearchMapStatus(
              callStartPosition?.lat, callStartPosition?.lng, where, true
            )
          }
          is Where.DESTINATION -> {
            statusViewModel.goToSearchMapStatus(
              callDestination?.lat, callDestination?.lng, where, true
            )
          }
          is Where.WAYPOINT -> {
            // Only the waypoint case passes the way-stop flag, and it removes the way-stop
            // fragment after reading the target's initial data.
            val wayStopSearch = statusViewModel.isSearchFromWayStop.value ?: false
            val initData = where.initData
            removeWayStopFragment()
            statusViewModel.goToSearchMapStatus(initData?.lat, initData?.lng, where, true, wayStopSearch)
          }
          else -> {
          }
        }
      }

      override fun onCurrentLocationClick() {
        // Waits until the fragment is resumed and a current location is available, then always
        // sets that location as the origin, whatever `where` is.
        lifecycleScope.launchWhenResumed {
          searchViewModel.currentLocation.awaitValue().also { currentPosition ->
            targetAction(SearchTarget.Origin)(currentPosition)
          }
        }
      }

      // A saved place is applied to the current target, or added as a temporary way point for
      // waypoint searches. A null place means nothing is saved for that slot, so favourite
      // registration opens with HOME or OFFICE preset. The click is tracked in both cases, with a
      // null place when none exists.
      private fun onPlaceClick(place: FavoritePlace?, type: PlaceType) {
        place?.let {
          when (where) {
            is Where.WAYPOINT -> {
              searchViewModel.addTempWayPoints(place, (where as Where.WAYPOINT).index)
              goToWayStop()
            }
            else -> {
              targetAction(where.toSearchTarget())(place)
            }
          }
        } ?: let {
          launchFavoriteSetting(type)
        }
        HomeTracker.addClickFavoritePlaceEvent(place)
      }
    }
  }

  private fun launchFavoriteSetting(preset: PlaceType) {
    favoriteSetting.launch(FavoriteRegisterContract.fromProduct(preset, AppConstants.SERVICE_ID))
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupInputBox() {
    with(binding.inputBox) {
      // Debouncing waits until input has been quiet for 30 ms. For example, typing "ab" quickly
      // emits only "ab". Results are moved back to the main thread before touching the container.
      // Blank text, including whitespace only, shows history instead of suggestions. The
      // subscription is bound to the view lifecycle.
      inputTextChanges.debounce(30L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          val usingText = it.isNotBlank()
          if (usingText) {
            searchResultContainer.requestSuggestion(it.toString())
          } else {
            searchResultContainer.requestHistory()
          }
        }
        .bind(viewLifecycleOwner)
      // The mic first asks for the audio permission. Voice search itself is only launched from
      // that permission callback.
      onMicClicked = {
        voiceRecognition.launch()
      }
      // Submitting runs a full search and writes the text into both the editable input and the
      // location label.
      onSearchRequested = { text ->
        searchResultContainer.requestSearch(text)
        this.hideIme()
        binding.inputBox.also {
          it.setInputText(text)
          it.setLocationText(text)
        }
      }
    }
  }

  private fun goToWayStop() {
    statusViewModel.goToSearchWayStopStatus()
  }

  /**
   * A lambda property rather than a method, so it can be passed as a callback. It fills the input
   * and the location text with the chosen suggestion and closes the keyboard.
   */
  val onSuggestionSelected: (input: String) -> Unit = { input ->
    binding.root.hideIme()
    binding.inputBox.apply {
      setInputText(input)
      setLocationText(input)
    }
  }

  /**
   * Cancelled or failed registrations are ignored. On success the refresh waits until the fragment
   * is resumed. History is refreshed only while the status is still a where-destination.
   */
  private fun handleFavoriteRegister(result: FavoriteRegisterContract.ParseResult) {
    if (result is FavoriteRegisterContract.ParseResult.Success) {
      lifecycleScope.launchWhenResumed {
        searchViewModel.refreshFavorite()
        if (statusViewModel.status.value is MapDestination.WhereDestination) {
          searchResultContainer.refreshHistory()
        }
      }
    }
  }

  /**
   * An empty or blank voice result reopens the keyboard after 100 ms so typing can go on.
   * Otherwise the spoken text is filled in and searched at once.
   */
  private fun handleVoiceResult(input: String?) {
    if (input.isNullOrBlank()) {
      binding.inputBox.postDelayed({
        binding.inputBox.showIme()
      }, 100L)
    } else {
      onSuggestionSelected(input)
      searchResultContainer.requestSearch(input)
    }
  }

  /**
   * Registered during construction, so it exists before the fragment is created. If the permission
   * is denied and the system no longer offers a rationale, as after a permanent denial, the
   * do-not-show-again dialog is shown. A plain denial shows the not-granted dialog instead.
   */
  private val voiceRecognition =
    registerForActivityResult(ActivityResultContracts.RequestPermission(), Manifest.permission.RECORD_AUDIO) { granted ->
      when {
        granted -> {
          voiceSearch.launch()
        }
        !ActivityCompat.shouldShowRequestPermissionRationale(
          requireActivity(), Manifest.permission.RECORD_AUDIO
        ) -> {
          val info = resources.getString(StringIds.home_voice_search_no_permission)
          this@SearchFragment.showDoNotShowAgainInfoDialog(info)
        }
        else -> {
          val info = resources.getString(StringIds.home_voice_search_no_permission)
          this@SearchFragment.showNotGrantedInfoDialog(info)
        }
      }
    }

  /**
   * Observers use `viewLifecycleOwner`, so this must be called while the view exists. When coming
   * back from the search map, the render and history reload are skipped to keep the current
   * screen. Otherwise the status must be a `WhereDestination`, or the cast throws.
   */
  fun init(isFromSearchMap: Boolean = false) {
    observeRecommendDestinations(recommendPlaceViewModel)
    observeFavoritePlaces(searchViewModel)
    observeLeaveSearchCommand(statusViewModel)

    if (!isFromSearchMap) {
      if (where is Where.DESTINATION) {
        recommendPlaceViewModel.getRecommendedDestination()
      }
      renderSearchStatus(statusViewModel.status.value as MapDestination.WhereDestination)
      // Asks the container to load history for the target that `renderSearchStatus` has just set.
      searchResultContainer.requestHistory(true)
    }
  }

  private fun observeFavoritePlaces(searchViewModel: SearchViewModel) {
    searchViewModel.favoritePlaceUpdated.observe(viewLifecycleOwner) {
      // Keeps the home and work buttons in line with the latest favourites. A null slot makes the
      // next click open registration.
      binding.buttonBar.homeInfo = it.home
      binding.buttonBar.workInfo = it.office
    }
  }

  private fun observeLeaveSearchCommand(statusViewModel: CallCreateViewModel) {
    statusViewModel.leaveSearchCommand.observe(viewLifecycleOwner) { fromWayStop ->
      binding.inputBox.hideIme()
      // Leaving a search started from the way stop goes back to the way stop. Otherwise it returns
      // to call entry.
      if (fromWayStop) {
        goToWayStop()
      } else {
        this@SearchFragment.statusViewModel.backToCallEntry()
      }
    }
  }

  private fun observeRecommendDestinations(recommendPlaceViewModel: RecommendPlaceViewModel) {
    recommendPlaceViewModel.recommendedDestinationList.observe(viewLifecycleOwner) {
      // Recommended destinations are copied into the call view model as they arrive.
      createCallViewModel.updateRecommendDestination(it)
    }
  }

  /**
   * `setWhere` runs first so that `where`, the history target and every later branch use the new
   * target. The pre-set text falls back to an empty string when the target has no initial data.
   */
  private fun renderSearchStatus(newStatus: MapDestination.WhereDestination) {
    setWhere(newStatus.where)
    val preSetText: String? = where.initData?.displayName

    with(newStatus.where) {
      when {
        this is Where.DESTINATION -> {
          searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(
              SearchTarget.Destination
            ))
        }
        this is Where.ORIGIN -> {
          searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(
              SearchTarget.Origin
            ))
        }
        this is Where.WAYPOINT -> {
          // A waypoint without an index is shown as number 1, both in the target text and in the
          // counter decorator.
          val waypointIndex = this.index ?: 1
          searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(
              SearchTarget.Waypoint(waypointIndex)
            ))
          binding.inputBox.decorator = LocationInputBox.Decorator.Counter(
            count = this.index ?: 1
          )
        }
      }
    }

    binding.inputBox.setLocationText(preSetText ?: "")
    binding.inputBox.editing = true
    binding.inputBox.apply {
      setInputText(preSetText ?: "")
    }

    // Only an origin search shows the current-location button.
    binding.buttonBar.isCurrentLocationIconVisible = newStatus.where is Where.ORIGIN
    binding.inputBox.setHint(
      when (where) {
        is Where.ORIGIN -> StringIds.base_search_origin
        is Where.WAYPOINT -> StringIds.wheel_search_input_hint
        else -> StringIds.base_search_dest
      }
    )

    // The decorator shows a text prefix only for an origin from the current location, or a
    // destination from the Home favourite. Waypoints keep the counter set above.
    when (newStatus.where) {
      is Where.ORIGIN -> {
        if (newStatus.where.initData?.source == LocationRequest.LocationSource.CURRENT) {
          binding.inputBox.decorator = LocationInputBox.Decorator.OriginIconWithText(
            text = getString(StringIds.base_current_location_prefix) + ":"
          )
        } else {
          binding.inputBox.decorator = LocationInputBox.Decorator.DepartureIcon
        }
      }
      is Where.DESTINATION -> {
        if (LocationRequest.FavoriteCategory.Home == newStatus.where.initData?.favoriteCategory) {
          binding.inputBox.decorator = LocationInputBox.Decorator.DestinationIconWithText(
            text = getString(StringIds.home_favorite_place_home) + ":"
          )
        } else {
          binding.inputBox.decorator = LocationInputBox.Decorator.DestinationIcon
        }
      }
      else -> {
      }
    }
  }

  /**
   * Returns a bound setter for the target. For example,
   * `targetAction(SearchTarget.Destination)(place)` calls `statusViewModel.setDest(place)`. Each
   * setter takes `Any`, so any kind of picked item can be passed.
   */
  private fun targetAction(target: SearchTarget): (Any) -> Unit =
    when (target) {
      SearchTarget.Origin -> statusViewModel::setOrigin
      SearchTarget.Destination -> statusViewModel::setDest
      is SearchTarget.Waypoint -> statusViewModel::setWaypoint
    }

  /** The view model that holds the current location and the favourites (older callers' name). */
  internal fun homeCallViewModel(): SearchViewModel = searchViewModel

  /** The view model that holds the search screen's status (older callers' name). */
  internal fun callStatusViewModel(): CallCreateViewModel = statusViewModel

  /** The status setter for the target (older callers' name of targetAction). */
  internal fun targetSetter(target: SearchTarget): (Any) -> Unit = targetAction(target)

  /**
   * Marks the box active and delays showing the keyboard by 100 ms, matching the delay used after
   * an empty voice result.
   */
  fun showIme() {
    with(binding) {
      inputBox.isActivated = true
      inputBox.postDelayed({
        inputBox.showIme()
      }, 100L)
    }
  }
}
