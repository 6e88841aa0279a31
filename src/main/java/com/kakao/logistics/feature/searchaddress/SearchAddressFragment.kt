/*
 * Lets the user pick one departure or destination address and hands the pick back to the hosting
 * activity. The navigation args decide the target, which drives the hint, icon, label and history
 * target of the embedded search result container. A place can come from typing (debounced into
 * suggestions or history), voice input, map search, the home/work/current-location bar, or taps in
 * the result container, and these paths pass it to the view model. initAsync watches the view
 * model's selected location and, once resumed, sets RESULT_OK with the pick and finishes the
 * activity. onCreate must set the child fragment factory before super.onCreate and register every
 * result launcher before the fragment starts.
 */
package com.kakao.logistics.feature.searchaddress

import io.reactivex.android.schedulers.AndroidSchedulers
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.autoclear.autoCleared
import com.kakao.taxi.R as BaseR
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract2
import app.navigation.VoiceRecognitionContract
import sensor.showDoNotShowAgainInfoDialog
import sensor.showNotGrantedInfoDialog
import sensor.bind
import app.ext2.addMavericksArgs
import app.ext2.safeNavigate
import app.ext2.safePostDelayed
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import ui.dialog.hideIme
import favorite.RecommendPlace
import app.search.args.SearchArgs
import app.search.args.FavoriteDisplayOption
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import app.databinding5.SearchAddressBinding2
import logistics.searchaddress.SearchAddressArgs
import logistics.searchaddress.SearchAddressStateArgs
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.toLocation
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.searchhistory.SearchHistoryData
import android.Manifest
import android.app.Activity
import android.content.Intent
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Keeps no selection state of its own: the chosen place lives in SearchAddressViewModel, and this
 * class only wires views, launchers and the result container to it.
 */
class SearchAddressFragment : LogisticsBaseMavericksFragment() {

    /**
     * First read only after onCreate has attached SearchAddressStateArgs, so the view model starts
     * from the product code, departure flag and fromConvStore value given below.
     */
    private val searchAddressViewModel: SearchAddressViewModel by fragmentViewModel()

    /**
     * These launchers are lateinit because they are registered in onCreate; Activity Result APIs
     * require registration before the fragment reaches STARTED.
     */
    private lateinit var voiceSearch: ActivityResultLauncher<Unit>
    private lateinit var requestMapSearch: ActivityResultLauncher<LocationSearchContract2.SearchInput>
    private lateinit var requestRegisterFavorite: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    private var binding by autoCleared<SearchAddressBinding2>()

    private val tiaraLogger: AnalyticsAdapter by inject()

    private val searchAddressState: SearchAddressArgs by navArgs()
    /**
     * Only ever Origin or Destination, chosen from isDeparture; lazy so the nav args are read
     * after the fragment has its arguments.
     */
    private val searchTarget by lazy {
        when (searchAddressState.isDeparture) {
            true -> SearchTarget.Origin
            false -> SearchTarget.Destination
        }
    }

    /**
     * Assigned in onCreateView from the child fragment tagged "search_result"; the layout must
     * contain that fragment or the cast fails.
     */
    private lateinit var searchResultContainer: SearchResultContainerFragment

    // Starts voice search once the microphone permission is granted
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), Manifest.permission.RECORD_AUDIO) { granted ->
            if (granted) {
                // Voice search starts only after RECORD_AUDIO is granted.
                voiceSearch.launch()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                showDoNotShowAgainInfoDialog(
                    getString(BaseR.string.home_voice_search_no_permission)
                )
            } else {
                showNotGrantedInfoDialog(
                    getString(BaseR.string.home_voice_search_no_permission)
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that child fragments restored inside super.onCreate are
        // also built by this factory and receive their arguments.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    // The logistics result container is always created with
                    // SearchArgs("LOGISTICS", true, HideOption); any other class falls back to the
                    // default factory.
                    LogisticsSearchResultContainerFragment::class.java.name -> {
                        LogisticsSearchResultContainerFragment().apply {
                            arguments = SearchArgs(
                                "LOGISTICS",
                                true,
                                FavoriteDisplayOption.HideOption
                            ).asMavericksArgs()
                        }
                    }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)

        // After a favorite is registered, favorites and search history are refreshed, deferred
        // until the fragment is resumed again.
        requestRegisterFavorite = registerForActivityResult(FavoriteRegisterContract()) {
            when (it) {
                is FavoriteRegisterContract.ParseResult.Success -> lifecycleScope.launchWhenResumed {
                    searchAddressViewModel.refreshFavorite()
                    searchResultContainer.refreshHistory()
                }
                else -> null
            }
        }

        // A null or blank transcript reopens the keyboard after 100 ms; any other text is put into
        // the input box and searched at once.
        voiceSearch = registerForActivityResult(VoiceRecognitionContract()) { text ->
            if (text.isNullOrBlank()) {
                safePostDelayed(100L) { binding.location.showIme() }
            } else if (text.isNotEmpty()) {
                setSearchInputText(text)
                searchResultContainer.requestSearch(text)
            }
        }

        // A null result means the map search ended without a place and is ignored.
        requestMapSearch = registerForActivityResult(LocationSearchContract2()) { result ->
            searchAddressViewModel.onHistoryMapSet(result ?: return@registerForActivityResult)
        }

        // Attaches the state args read by the fragment view model; must run before the view model
        // is first touched.
        addMavericksArgs(
            SearchAddressStateArgs(
                "LOGISTICS",
                searchAddressState.isDeparture,
                searchAddressState.fromConvStore
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding is created before the container lookup because onCreateView returns its root.
        binding = SearchAddressBinding2.inflate(inflater, container, false)
        searchResultContainer =
            childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initAsync()
    }

    companion object {
        /**
         * This is the extra key under which the chosen SearchAddressResult is returned to the
         * caller.
         */
        const val KEY_SEARCH_HISTORY_RESULT = "KEY_SEARCH_HISTORY_RESULT"
    }

    private fun openSearchHistoryManager() {
        findNavController().safeNavigate(
            SearchAddressDirections.actionSearchHistoryManager(),
            this
        )
    }

    private fun initView() {
        // Finishing here sets no result, so the caller receives no selected address.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.addressText.text = getString(
            if (searchAddressState.isDeparture) R.string.logistics_history_departure
            else R.string.logistics_history_destination
        )

        // The departure/destination label is hidden when the screen was opened with fromConvStore.
        binding.addressText.isVisible = !searchAddressState.fromConvStore
        binding.location.apply {
            isActivated = true
            setOnClickListener { binding.location.editing = true }
            decorator = (
                when (searchTarget) {
                    SearchTarget.Origin -> LocationInputBox.Decorator.DepartureIcon
                    SearchTarget.Destination -> LocationInputBox.Decorator.DestinationIcon
                    else -> throw UnsupportedOperationException()
                }
            )
            setHint(
                when (searchTarget) {
                    // An origin opened with fromConvStore gets its own hint; a destination always
                    // uses the base destination hint.
                    SearchTarget.Origin -> if (searchAddressState.fromConvStore) R.string.logistics_address_search_return_address_search_hint else BaseR.string.base_search_origin
                    SearchTarget.Destination -> BaseR.string.base_search_dest
                    else -> throw UnsupportedOperationException()
                }
            )
            // Prefills the box with the previously chosen address, formatted by locationAddress.
            searchAddressState.searchHistoryResult?.let {
                setLocationText(locationAddress(it))
            }
            onMicClicked = { permissionLauncher.launch() }
            // Any edit-state change forces editing back on, or keeps the box activated if it is
            // already editing.
            editStateChangeListener = { editing ->
                if (!binding.location.editing) {
                    binding.location.editing = true
                } else {
                    binding.location.isActivated = true
                }
            }
            // A submitted query is searched and the keyboard is hidden.
            onSearchRequested = {
                searchResultContainer.requestSearch(it)
                binding.location.hideIme()
            }

            // Keystrokes are debounced by 30 ms and repeats of the same text are dropped, so
            // typing "ab" quickly yields one request for "ab". Non-blank text asks for
            // suggestions; clearing the box shows history again.
            val temp = binding.location
                .inputTextChanges
                .debounce(30, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { it.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.isNotBlank()) {
                        searchResultContainer.requestSuggestion(it.toString())
                    } else {
                        searchResultContainer.requestHistory()
                    }
                }
            // The subscription is bound to viewLifecycleOwner rather than the fragment, matching
            // the binding's view lifetime.
            temp.bind(viewLifecycleOwner)
        }
        binding.buttonBar.onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
            // Home and work buttons pass a null place when none is saved, which
            // handleFavoriteClick turns into a registration flow.
            override fun onHomeClick(home: FavoritePlace?) {
                handleFavoriteClick(home, PlaceType.HOME)
            }

            override fun onWorkClick(work: FavoritePlace?) {
                handleFavoriteClick(work, PlaceType.OFFICE)
            }

            override fun onCurrentLocationClick() {
                searchAddressViewModel.onCurrentLocationClick()
            }

            // The map is opened at the previously chosen location when one exists; otherwise the
            // initial location is null.
            override fun onMapClick() {
                withState(searchAddressViewModel) {
                    requestMapSearch.launch(
                        LocationSearchContract2.SearchInput(
                            it.locationTarget,
                            it.productCode,
                            searchAddressState.searchHistoryResult
                                ?.location
                                ?.toLocation()
                                ?.let { location ->
                                    LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(
                                        location
                                    )
                                },
                            false
                        )
                    )
                }
            }
        }
        // History shown by the container follows the same target as the input box.
        searchResultContainer.historyTarget = searchTarget
        searchResultContainer.setCustomSearchTargetText(
            if (searchAddressState.fromConvStore && searchTarget == SearchTarget.Origin) {
                CustomSearchTargetText.getPresetBySearchTarget(searchTarget).copy(
                    BaseR.string.base_main_select
                )
            } else {
                CustomSearchTargetText.getPresetBySearchTarget(searchTarget)
            }
        )
        searchResultContainer.onChangeListener = searchResultListener()
        // Idle shows the button bar and divider; Search shows them only when results are empty;
        // Suggestion hides both; any other state keeps their current visibility.
        searchResultContainer.onScreenUpdated = { screen ->
            val (showButton, showDivider) = when (screen) {
                SearchResultContainerFragment.ScreenState.Idle -> true to true
                is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
                SearchResultContainerFragment.ScreenState.Suggestion -> false to false
                else -> (binding.buttonBar.isVisible to binding.buttonBarDivider.isVisible)
            }
            binding.buttonBar.isVisible = showButton
            binding.buttonBarDivider.isVisible = showDivider
        }
    }

    private fun initAsync() {
        // Saved home and office places fill the button bar whenever the favorites request
        // succeeds.
        searchAddressViewModel.onAsync(SearchAddressState::favoritePlace) {
            binding.buttonBar.homeInfo = it.home
            binding.buttonBar.workInfo = it.office
        }
        // A selected location ends the screen: the result is wrapped with isDeparture under
        // KEY_SEARCH_HISTORY_RESULT, and setting and finishing wait until resumed, which also
        // covers a selection arriving while returning from the map.
        searchAddressViewModel.onAsync(SearchAddressState::selectedLocation) {
            lifecycleScope.launchWhenResumed {
                val activity = requireActivity()
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            KEY_SEARCH_HISTORY_RESULT,
                            SearchAddressActivity.SearchAddressResult(
                                it,
                                searchAddressState.isDeparture
                            ),
                        )
                    })
                activity.finish()
            }
        }
    }

    /**
     * Callbacks for favorites, recommendations and history/favorite change are no-ops here; the
     * button bar handles favorites instead.
     */
    private fun searchResultListener(): SearchResultContainerFragment.ResultListener {
        return object : SearchResultContainerFragment.ResultListener {
            override fun onClickSearchItem(place: SearchResult) {
                // The analytics label is picked by whether the screen searches a departure or a
                // destination; the map variant below logs the same label.
                tiaraLogger.logTiara(
                    when {
                        searchAddressState.isDeparture -> "\uD035_출발지검색_검색결과_출발"
                        else -> "\uD035_도착지검색_검색결과_도착"
                    }
                )
                searchAddressViewModel.setLocation(place)
            }

            override fun onClickSearchMap(place: SearchResult) {
                tiaraLogger.logTiara(
                    when {
                        searchAddressState.isDeparture -> "\uD035_출발지검색_검색결과_출발"
                        else -> "\uD035_도착지검색_검색결과_도착"
                    }
                )
                withState(searchAddressViewModel) {
                    // The map screen is seeded with the tapped search result so the user can
                    // adjust it before confirming.
                    requestMapSearch.launch(
                        LocationSearchContract2.SearchInput(
                            it.locationTarget,
                            it.productCode,
                            LocationSearchContract2.SearchInput.InitialLocation.FromSearchResult(place),
                            false
                        )
                    )
                }
            }

            override fun onClickSuggestionText(text: String) {
                // A suggestion text only fills the input box; the search itself follows from the
                // input change stream.
                setSearchInputText(text)
            }

            override fun onClickSuggestionPlace(place: SearchResult.Place) {
                // Keyboard is hidden first so it does not stay open while the selection finishes
                // the activity.
                binding.root.hideIme()
                searchAddressViewModel.setLocation(place)
            }

            override fun onClickHistoryItem(position: Int, logisticsSearchHistory: SearchHistoryData) {
                binding.root.hideIme()
                // History picks pass true as the second argument to setLocation, unlike the search
                // and suggestion paths.
                searchAddressViewModel.setLocation(logisticsSearchHistory, true)
                tiaraLogger.logTiara("\uD035_맵뷰홈_${if (searchAddressState.isDeparture) "출발지" else "도착지"}검색_최근내역선택")
            }

            override fun onClickHistoryMap(logisticsSearchHistory: SearchHistoryData) {
                withState(searchAddressViewModel) {
                    // The map opens at the history entry's location.
                    requestMapSearch.launch(
                        LocationSearchContract2.SearchInput(
                            it.locationTarget,
                            it.productCode,
                            LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(
                                logisticsSearchHistory.location
                            ),
                            false
                        )
                    )
                }
            }

            override fun onHistoryChange() = Unit
            override fun onFavoriteChange() = Unit
            override fun onClickFavoriteItem(place: FavoritePlace) = Unit
            override fun onClickFavoriteMap(place: FavoritePlace) = Unit

            override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
                // Opens the history manager screen through safeNavigate, then logs the edit action
                // for the current target.
                openSearchHistoryManager()
                tiaraLogger.logTiara("\uD035_맵뷰홈_${if (searchAddressState.isDeparture) "출발지검색_편집" else "도착지검색_편집"}")
            }

            override fun onClickRecommendItem(position: Int, place: RecommendPlace) = Unit
            override fun onClickRecommendMap(position: Int, place: RecommendPlace) = Unit
        }
    }

    /**
     * Hides the keyboard before replacing the text; the replacement then reaches the debounced
     * stream like typed input.
     */
    private fun setSearchInputText(text: String) {
        binding.root.hideIme()
        binding.location.setInputText(text)
    }

    private fun handleFavoriteClick(favoritePlace: FavoritePlace?, type: PlaceType) {
        // A saved favorite is selected directly; a missing one launches registration for that
        // place type under the "LOGISTICS" product, whose success refreshes the lists in onCreate.
        if (favoritePlace != null) {
            searchAddressViewModel.setLocation(favoritePlace)
        } else {
            FavoriteRegisterContract.fromProduct(
                type,
                "LOGISTICS"
            ).let { args -> requestRegisterFavorite.launch(args) }
        }
    }

    /**
     * For an origin marked as current location, a displayName "X" becomes "<prefix> : X"; without
     * addressInfo the result is null, so no text is set by the caller's let. Waypoint and other
     * targets yield an empty string.
     */
    private fun locationAddress(history: LogisticsSearchHistory): String? {
        return when (searchTarget) {
            SearchTarget.Origin ->
                when {
                    history.isCurrentLocation -> history.addressInfo?.displayName?.let { "${getString(BaseR.string.base_current_location_prefix)} : $it" }
                    else -> history.addressInfo?.displayName
                }
            SearchTarget.Destination ->
                history.addressInfo?.displayName
            is SearchTarget.Waypoint -> ""
            else -> ""
        }
    }
}
