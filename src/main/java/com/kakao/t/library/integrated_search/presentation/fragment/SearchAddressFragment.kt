/*
 * Hosts the screen for picking an origin and a destination, with two location input boxes above a
 * child search-result fragment and a horizontal favorite-place list. Typed text, voice input,
 * favorites, history, suggestions and map picks all go to LocationSearchViewModel. Its
 * updatedOriginAndDestination stream either switches to the box that is still empty or, once both
 * ends are known, passes them to the host through onUpdatedOriginAndDestination. The searchTarget
 * setter keeps the active box, the view model's target and the result list's label in step.
 * Activity-result launchers are registered in onCreate, and every view wiring is done in
 * onViewCreated.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.favoriteplace2.FavoritePlaceAdapter
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import app.calendar.SearchAddressBinding
import com.kakao.t.library.integrated_search.presentation.component.LocationInputBox
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import app.home.items.LocationSearchViewModel
import app.home.items.DepartureTime
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.navigation.FavoriteListContract
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract2
import app.navigation.VoiceRecognitionContract
import app.koin4.KoinAware
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.error.getDefaultMessage
import app.search.SearchResultFragmentFactory
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.identity.IntentFactory
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import app.keyboard.hideIme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.fare.PermissionTask
import app.fare.execOrRequestPermissionTask
import app.fare.handlePermissionRequestResult
import app.fare.permissionTask
import app.fare.showDoNotShowAgainInfoDialog
import app.fare.showNotGrantedInfoDialog
import app.api6.LocationPicker
import favorite.RecommendPlace
import app.resources8.StringIds
import app.location.model.BelveRoLocation
import app.location.model.toBelveRoLocation
import timber.log.Timber
import app.ui.util.showSafely
import app.ride.BelveRoUserInfo
import app.autoclear.autoCleared

/**
 * Takes every input and host callback as a constructor argument. Only mapEventFrom is written to
 * the saved-state bundle, so none of these arguments is kept by onSaveInstanceState.
 */
class SearchAddressFragment constructor(
    searchTarget: SearchTarget,
    defaultStandardTime: DepartureTime,
    private val productCodeForServer: String = "default",
    private val productCodeForHistory: String = "default",
    private val userInfo: BelveRoUserInfo? = null,
    private val defaultLocation: Map<SearchTarget, BelveRoLocation>,
    private val onHeaderBackPressed: () -> Unit,
    private val onUpdatedOriginAndDestination: (BelveRoLocation, BelveRoLocation) -> Unit,
    private val onChangeStandardTime: (DepartureTime) -> Unit,
) : Fragment(), KoinAware {
    /**
     * Set on the first drag of the favorite list, so the swipe event is logged at most once per
     * fragment instance, even when the view is rebuilt.
     */
    private var scrollLogged = false

    /**
     * These three launchers are assigned in onCreate because registerForActivityResult must run
     * before the fragment is started.
     */
    private lateinit var favoritePlaceLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>
    private lateinit var favoritePlaceListLauncher: ActivityResultLauncher<FavoriteListContract.Arg>
    private lateinit var requestMapSearch: ActivityResultLauncher<LocationSearchContract2.SearchInput>
    /**
     * Records which control opened the map so that the map result can be routed back. It is saved
     * across recreation; if it is null when a result arrives, that result is dropped.
     */
    private var mapEventFrom: LocationSearchViewModel.MapEventSource? = null

    /**
     * Valid only while the view exists. getInputBox reads it, so the searchTarget setter must not
     * run before onCreateView or after the view is destroyed.
     */
    private var binding: SearchAddressBinding by autoCleared()

    // Deactivates the previous input box and focuses the one of the new target.
    private var searchTarget: SearchTarget = searchTarget
        set(value) {
            // Runs before the assignment, so field is still the old target, and its box is the one
            // switched off. The setter also runs when the new value equals the old one, so tapping
            // the active box again re-activates it and requests history again.
            getInputBox(field).setActivated(false)

            field = value

            onSearchTargetChanged(value)
            // Refreshes the result list with history for the new target, replacing whatever was
            // shown for the previous box.
            resultFragment.requestHistory()
        }

    private var standardTime = defaultStandardTime
        set(value) {
            // The host is notified only on a real change; if the dialog returns the time already
            // set, onChangeStandardTime is not called.
            if (field != value) {
                field = value
                onChangeStandardTime(value)
            }
        }

    /**
     * The parameters are built on first access, so the view model starts with whatever
     * searchTarget holds at that moment. The LocationPicker is bound to requireActivity(), so that
     * first access must happen while the fragment is attached.
     */
    private val viewModel: LocationSearchViewModel by viewModel {
        parametersOf(
            productCodeForServer,
            productCodeForHistory,
            searchTarget,
            defaultLocation,
            get<LocationPicker>().bind(requireActivity()),
        )
    }
    /**
     * An analytics adapter from Koin, used here only to log events.
     */
    private val suggestionViewModel by inject<AnalyticsAdapter>()
    /**
     * Resolved once by the "search_result" tag in the child manager and then cached. The non-null
     * cast throws if no fragment carries that tag at first use.
     */
    private val resultFragment: SearchResultContainerFragment by lazy {
        childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
    }

    /**
     * Receives recognized speech. Non-empty text is searched and also written into the active box;
     * null or empty text is only logged as a warning.
     */
    private val searchRequestLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(VoiceRecognitionContract()) { text ->
            if (!text.isNullOrEmpty()) {
                resultFragment.requestSearch(text)
                getCurrentInputBox().setInputText(text)
            } else {
                Timber.w("requestVoiceSearch result canceled")
            }
        }
    /**
     * Asks the system for the microphone permission and hands the grant flag to
     * onVoicePermissionResult.
     */
    private val voiceLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onVoicePermissionResult(isGranted)
        }

    /**
     * Request code 100 is the code that onRequestPermissionsResult hands back to this task. The
     * mic buttons go through this task, and voice search starts only when the permission is
     * granted.
     */
    private val voicePermissionTask: PermissionTask =
        permissionTask(
            100,
            listOf(PERMISSION_FOR_VOICE_RECOGNITION),
        ) {
            onGranted = this@SearchAddressFragment::startVoiceSearch

            onContainsDoNotShowAgain = {
                showDoNotShowAgainInfoDialog(
                    getString(StringIds.home_voice_search_no_permission),
                )
            }

            onNotGranted = {
                showNotGrantedInfoDialog(
                    getString(StringIds.home_voice_search_no_permission),
                )
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because super.onCreate restores child fragments, and the
        // restored search-result fragment must be built by this factory with these arguments.
        childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
            SearchArgs(
                searchProductCode = productCodeForServer,
                historyProductCode = productCodeForHistory,
                showHistoryEdit = true,
                favoriteDisplayOption = FavoriteDisplayOption.CustomOption(
                    showFavoriteList = false,
                    showFavoriteTooltip = false,
                    canLongClickAdd = true,
                ),
            ),
        )
        super.onCreate(savedInstanceState)

        // Favorites are reloaded only after a successful registration; any other result leaves the
        // list as it is.
        favoritePlaceLauncher = registerForActivityResult(FavoriteRegisterContract()) { result ->
            if (result is FavoriteRegisterContract.ParseResult.Success) {
                viewModel.loadFavoritePlace()
            }
        }

        // Favorites are reloaded for every result, because the list screen may have edited them.
        // The selection is then applied, and any other result type is ignored.
        favoritePlaceListLauncher = registerForActivityResult(FavoriteListContract()) { result ->
            viewModel.loadFavoritePlace()
            when (result) {
                is FavoriteListContract.FavoriteListSelection.ListItemSelection -> {
                    viewModel.onFavoritePlaceClick(place = result.favoritePlace)
                }
                is FavoriteListContract.FavoriteListSelection.FromMapSelection -> {
                    viewModel.decideLocation(result.searchResult)
                }
                else -> Unit
            }
        }

        // The time picked in the dialog goes through the standardTime setter, which tells the host
        // only when the time changed.
        BelveRoTimeDialogFragment.setFragmentResultListener(
            parentFragmentManager,
            this@SearchAddressFragment,
        ) {
            standardTime = it
        }

        // Both the result and the stored source are required; a cancelled map pick or an unknown
        // source ends the callback without effect.
        requestMapSearch = registerForActivityResult(LocationSearchContract2()) { result ->
            val searchResult = result ?: return@registerForActivityResult
            val from = this.mapEventFrom ?: return@registerForActivityResult
            viewModel.onMapResultConfirmed(searchResult, from)
        }

        savedInstanceState?.let {
            // The safe cast gives null when the key is missing or holds another type, and later
            // map results are then ignored.
            mapEventFrom = it.getSerializable(BUNDLE_KEY_SHOW_MAP_EVENT_FROM) as? LocationSearchViewModel.MapEventSource
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Routes every request code to voicePermissionTask, which is set up to act on code 100.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        handlePermissionRequestResult(
            requestCode,
            voicePermissionTask,
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_KEY_SHOW_MAP_EVENT_FROM, mapEventFrom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The favorite adapter is attached in setupViews; if the favoritePlace observer fires
        // before that, the safe cast skips the update.
        setupViews()
        observe()
    }

    private fun onInputBoxMapClick() {
        // Opens the map seeded with the active box's current search data and tagged as coming from
        // the map button.
        viewModel.onMapClick(viewModel.getCurrentTargetSearchHistoryData(), LocationSearchViewModel.MapEventSource.MAPBUTTON)
    }

    /**
     * Granted re-runs onVoiceClick. A denial that still allows a rationale offers the system
     * app-permission settings. Any other denial shows a confirm-only notice.
     */
    private fun onVoicePermissionResult(isGranted: Boolean) {
        when {
            isGranted -> {
                onVoiceClick()
            }
            shouldShowVoiceRationale() -> {
                systemAlertDialog {
                    title(StringIds.home_voice_search_no_permission)
                    positiveButton {
                        text(StringIds.taxi_move_to_system_settings)
                        onClick {
                            startActivity(
                                IntentFactory.appPermission(requireContext()),
                            )
                        }
                    }
                    negativeButton { text(StringIds.base_cancel) }
                }.show()
            }
            else -> {
                systemAlertDialog {
                    title(StringIds.home_voice_search_no_permission)
                    positiveButton { text(StringIds.base_confirm) }
                }.show()
            }
        }
    }

    /**
     * Per the Android API, true when the user has denied the permission before but has not chosen
     * to stop being asked.
     */
    private fun shouldShowVoiceRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), PERMISSION_FOR_VOICE_RECOGNITION)


    /**
     * Starts voice search right away when the microphone permission is held; otherwise it asks for
     * it through voiceLauncher.
     */
    private fun onVoiceClick() {
        if (hasVoicePermission()) {
            startVoiceSearch()
        } else {
            voiceLauncher.launch(PERMISSION_FOR_VOICE_RECOGNITION)
        }

    }

    private fun hasVoicePermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            PERMISSION_FOR_VOICE_RECOGNITION,
        ) == PackageManager.PERMISSION_GRANTED

    private fun startVoiceSearch() {
        searchRequestLauncher.launch(Unit)
    }

    /**
     * Shared by the searchTarget setter and the first setup call. It points the view model and the
     * result-list label at the new target, activates that box, and shows the keyboard through
     * postDelayed 100 ms later.
     */
    private fun onSearchTargetChanged(newSearchTarget: SearchTarget) {
        viewModel.searchTarget = newSearchTarget
        resultFragment.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(newSearchTarget))

        getCurrentInputBox().run {
            setActivated(true)
            postDelayed({ showIme() }, 100)
        }
    }

    private fun getCurrentInputBox(): LocationInputBox = getInputBox(searchTarget)

    /**
     * Only Origin and Destination have boxes; any other target throws IllegalArgumentException.
     */
    private fun getInputBox(target: SearchTarget): LocationInputBox {
        return with(binding) {
            when (target) {
                SearchTarget.Origin -> origin
                SearchTarget.Destination -> destination
                else -> throw IllegalArgumentException("you must use origin or destination")
            }
        }
    }

    /**
     * Sends the keyword straight to requestSearch in the result fragment; it sets no label of its
     * own.
     */
    private fun setSearchTargetLabel(text: String) {
        resultFragment.requestSearch(text)
    }

    /**
     * The keyboard is hidden first, then the suggestion is searched and copied into the active
     * box, so the box matches what is searched.
     */
    private fun onSuggestionClick(suggestion: String) {
        binding.root.hideIme()
        resultFragment.requestSearch(suggestion)
        getCurrentInputBox().setInputText(suggestion)
    }

    /**
     * Shows the error's default message through showSafely, with a single confirm button.
     */
    private fun handleException(exception: Throwable) {
        systemAlertDialog {
            message(exception.getDefaultMessage(requireContext(), false))
            positiveButton { text(StringIds.base_confirm) }
        }.showSafely()
    }

    private fun observe() {
        with(viewModel) {
            favoritePlace.observe(viewLifecycleOwner) {
                // The adapter is cast safely, so an unset or different adapter makes the update a
                // no-op.
                binding.favoritePlaceList.adapter.let { adapter ->
                    (adapter as? FavoritePlaceAdapter)?.update(it)
                }
            }

            // For example, origin set and destination null fills the origin text and switches to
            // the destination box. When both are null, the origin branch wins and the origin box
            // becomes active.
            updatedOriginAndDestination.observe(viewLifecycleOwner) { (origin, destination) ->
                if (origin != null) {
                    binding.origin.setLocationText(getLocationText(origin))
                }

                if (destination != null) {
                    binding.destination.setLocationText(getLocationText(destination))
                }

                // Only a complete pair reaches the host; the keyboard is hidden first because this
                // screen is finished at that point.
                if (origin != null && destination != null) {
                    binding.root.hideIme()
                    onUpdatedOriginAndDestination(origin, destination)
                } else if (origin == null) {
                    this@SearchAddressFragment.searchTarget = SearchTarget.Origin
                } else if (destination == null) {
                    this@SearchAddressFragment.searchTarget = SearchTarget.Destination
                }
            }

            serverError.observe(viewLifecycleOwner) {
                handleException(it)
            }

            launchMapSearch.observe(viewLifecycleOwner) { (options, from) ->
                mapEventFrom = from
                requestMapSearch.launch(options)
            }

            // Each overseas report shows the dialog once more; the dialog has no cancel path.
            currentLocationIsOverseas.observe(viewLifecycleOwner) {
                showResetToSeoulDialog()
            }
        }
    }

    private fun showResetToSeoulDialog() {
        standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            title(getString(StringIds.integrated_search_reset_to_seoul_city_hall_title))
            message(getString(StringIds.integrated_search_reset_to_seoul_city_hall_content))
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    // Confirming replaces the origin with the view model's fixed overseas default
                    // location.
                    viewModel.updateTarget(BelveRoViewModel.DEFAULT_LOCATION_WHEN_OVERSEAS, SearchTarget.Origin)
                }
            }
            cancelable(false)
        }.showSafely()
    }

    /**
     * For a current-location value titled X, this gives the current-location prefix string, then "
     * : X"; any other location gives just its title.
     */
    private fun getLocationText(locationText: BelveRoLocation): String =
        buildString {
            if (locationText.isCurrentLocation) append(getString(StringIds.base_current_location_prefix)).append(" : ")
            append(locationText.title)
        }

    private fun setupViews() {
        with(binding) {
            // The keyboard is hidden before the host handles the back action, so it does not stay
            // open over the host's screen.
            toolbar.setNavigationOnClickListener {
                root.hideIme()
                onHeaderBackPressed()
            }

            // The destination block below mirrors this one, apart from the decorator, hint, label
            // and default location.
            origin.run {
                decorator = LocationInputBox.Decorator.Departure
                setHint(StringIds.base_search_origin)
                setTargetNameForContentDescription("출발지")
                defaultLocation[SearchTarget.Origin]?.let { location ->
                    setLocationText(getLocationText(location))
                }
                // The mic goes through voicePermissionTask, which asks for the permission if
                // needed and starts voice search once it is granted.
                onMicClicked = { execOrRequestPermissionTask(voicePermissionTask) }
                onMapClicked = { onInputBoxMapClick() }
                // The target is set first, so the setter activates this box before editing mode is
                // turned on.
                setOnClickListener {
                    this@SearchAddressFragment.searchTarget = SearchTarget.Origin
                    editing = true
                }

                // Submitting a keyword runs a full search and closes the keyboard.
                onSearchRequested = { keyword ->
                    setSearchTargetLabel(keyword)
                    this.hideIme()
                }
            }

            destination.run {
                decorator = LocationInputBox.Decorator.Destination
                setHint(StringIds.base_search_dest)
                setTargetNameForContentDescription("도착지")
                defaultLocation[SearchTarget.Destination]?.let { location ->
                    setLocationText(getLocationText(location))
                }
                onMicClicked = { execOrRequestPermissionTask(voicePermissionTask) }
                onMapClicked = { onInputBoxMapClick() }
                setOnClickListener {
                    this@SearchAddressFragment.searchTarget = SearchTarget.Destination
                    editing = true
                }
                onSearchRequested = { keyword ->
                    setSearchTargetLabel(keyword)
                    this.hideIme()
                }
            }

            val favoriteAdapter =
                FavoritePlaceAdapter(
                    { type, favoriteItem ->
                        type?.let {
                            // Logged only when the adapter passes a non-null type. The user group
                            // name is lowercased, or "default" is used when there is no user info
                            // or group.
                            suggestionViewModel.logTiara(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "통합검색_검색_즐겨찾는장소클릭",
                                    customProps = mapOf("usergroup" to (userInfo?.userGroup?.name?.lowercase() ?: "default")),
                                    eventMetas = mapOf("id" to type.toString()),
                                ),
                            )
                        }
                        viewModel.logSettingLocation("favorite")
                        // Runs for every click, typed or not, so the location-setting log and the
                        // selection do not depend on the analytics branch.
                        viewModel.onFavoritePlaceClick(place = favoriteItem)
                    },
                    { item -> setStandardTimeOrLocation(item) },
                    {
                        suggestionViewModel.logTiara("통합검색_검색_즐겨찾는장소더보기")
                        // Opens the full favorite list with the current target, so a place picked
                        // there applies to the active box.
                        favoritePlaceListLauncher.launch(
                            FavoriteListContract.Arg(
                                "통합검색",
                                this@SearchAddressFragment.searchTarget,
                            ),
                        )
                    },
                )

            favoritePlaceList.adapter = favoriteAdapter
            favoritePlaceList.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The flag is checked first so that after the first drag, later scroll
                        // events do nothing.
                        if (!scrollLogged) {
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                scrollLogged = true
                                suggestionViewModel.logTiara("통합검색_검색_즐겨찾는장소스와이프")
                            }
                        }
                    }
                },
            )

            // Both boxes feed one stream, each debounced by 30 ms. Blank text, whitespace
            // included, shows history; anything else asks for suggestions. It is collected in the
            // view's lifecycleScope, so it ends when the view is destroyed.
            Observable.merge(
                origin.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS),
                destination.inputTextChanges.debounce(30, TimeUnit.MILLISECONDS),
            )
                .asFlow()
                .onEach { text ->
                    if (text.isBlank()) {
                        // Blank covers both empty text and text that is only whitespace.
                        resultFragment.requestHistory()
                    } else {
                        resultFragment.requestSuggestion(text.toString())
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)


            with(resultFragment) {
                // Each screen change of the result list resets the visibility of the favorite row
                // and the divider.
                onScreenUpdated = { updateListVisibility(it) }
                onChangeListener =
                    object : SearchResultContainerFragment.ResultListener {
                        override fun onFavoriteChange() {
                            this@SearchAddressFragment.viewModel.loadFavoritePlace()
                        }

                        // History changes need no handling on this screen.
                        override fun onHistoryChange() = Unit

                        override fun onClickFavoriteItem(item: FavoritePlace) {
                        }

                        override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                            this@SearchAddressFragment.viewModel.logSettingLocation("history")
                            // The selection is tagged HISTORY so that the view model can tell its
                            // source.
                            this@SearchAddressFragment.viewModel.decideLocation(selectedResult = item, generatedFrom = BelveRoLocation.LocationSource.HISTORY)
                        }

                        override fun onClickRouteHistoryItem(item: RouteHistoryData) {
                            // A route history item carries both ends, so it goes straight to the
                            // host without the view model. Only the origin is tagged HISTORY; the
                            // destination keeps the conversion's default source.
                            val origin = item.origin.toBelveRoLocation(
                                generatedFrom = BelveRoLocation.LocationSource.HISTORY,
                            )

                            val destination = item.destination.toBelveRoLocation()

                            onUpdatedOriginAndDestination(
                                origin,
                                destination,
                            )
                        }

                        override fun onClickFavoriteMap(item: FavoritePlace) {
                        }

                        override fun onClickHistoryMap(item: SearchHistoryData) {
                            this@SearchAddressFragment.viewModel.onMapClick(item, LocationSearchViewModel.MapEventSource.HISTORY)
                        }

                        override fun onClickRecommendItem(
                            position: Int,
                            item: RecommendPlace,
                        ) {
                        }

                        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                        }

                        override fun onClickSuggestionText(text: String) {
                            onSuggestionClick(text)
                        }

                        override fun onClickSuggestionPlace(
                            item: SearchResult.Place,
                        ) {
                            // Any target other than Origin is logged as "destination".
                            val target =
                                if (this@SearchAddressFragment.searchTarget == SearchTarget.Origin) "departure" else "destination"
                            suggestionViewModel.logTiara(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "통합검색_검색_장소순간검색",
                                    eventMetas = mapOf("id" to target),
                                ),
                            )
                            this@SearchAddressFragment.viewModel.logSettingLocation("search")
                            this@SearchAddressFragment.viewModel.decideLocation(selectedResult = item, generatedFrom = BelveRoLocation.LocationSource.SUGGEST)
                        }

                        override fun onClickSearchItem(item: SearchResult) {
                            this@SearchAddressFragment.viewModel.logSettingLocation("search")
                            this@SearchAddressFragment.viewModel.decideLocation(selectedResult = item, generatedFrom = BelveRoLocation.LocationSource.SEARCH)
                        }

                        override fun onClickSearchMap(item: SearchResult) {
                            this@SearchAddressFragment.viewModel.onMapClick(item)
                        }
                    }
            }

            // Called directly instead of through the setter, so the first active box is set up
            // without deactivating another box or requesting history.
            onSearchTargetChanged(this@SearchAddressFragment.searchTarget)
        }

    }

    /**
     * Despite the name, this only opens favorite registration for the given place type, with a
     * fixed origin code; a successful result reloads the favorites.
     */
    private fun setStandardTimeOrLocation(item: PlaceType?) {
        favoritePlaceLauncher.launch(FavoriteRegisterContract.fromProduct(item, "UNIFYSEARCH"))
    }

    /**
     * Idle shows the favorite row and the divider. A search shows them only when it returned
     * nothing. Suggestions hide them. Any other state keeps the current visibility, so the first
     * and second values always match the two views' current states.
     */
    private fun updateListVisibility(screenState: SearchResultContainerFragment.ScreenState) {
        val pair =
            when (screenState) {
                SearchResultContainerFragment.ScreenState.Idle -> {
                    true to true
                }
                is SearchResultContainerFragment.ScreenState.Search -> {
                    screenState.isEmpty to screenState.isEmpty
                }
                SearchResultContainerFragment.ScreenState.Suggestion -> {
                    false to false
                }
                else -> {
                    (binding.favoritePlaceList.isVisible) to (binding.resultDivider.isVisible)
                }
            }

        binding.favoritePlaceList.isVisible = pair.first
        binding.resultDivider.isVisible = pair.second
    }


    companion object {
        /**
         * Used both for the direct permission check and for the rationale check.
         */
        const val PERMISSION_FOR_VOICE_RECOGNITION = Manifest.permission.RECORD_AUDIO
        /**
         * Bundle key under which mapEventFrom is saved and restored.
         */
        const val BUNDLE_KEY_SHOW_MAP_EVENT_FROM = "showMapEventFrom"
    }
}
