/*
 * Lets the user pick a car-sharing destination by typed keyword, voice, home or work favorites,
 * history, recommendations, current location or a map pick, and turns the choice into a
 * SearchAddress. Direct picks go straight to the view model's validateLocation; map-style picks
 * first open a location-search screen, and its result is then validated the same way. A successful
 * validation opens the fentevia selection screen, and a station chosen there is returned to the
 * host activity, which is then finished. The view model holds the shared state: lastSearchKeyword,
 * which decides between suggestions and full search, and the async results that observe() reacts
 * to. init() must run before super.onCreate so that every result launcher and the child fragment
 * factory exist before the fragment is created.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.location

import kotlinx.coroutines.rx2.asFlow
import io.reactivex.android.schedulers.AndroidSchedulers
import app.format.AnalyticsScreen
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.autoclear.autoCleared
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment.ScreenState
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.databinding.SearchLocationBinding
import app.fentevia.showCanNotReturnArea
import app.fentevia.showNoServiceArea
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import ui.dialog.hideIme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import app.location2.SearchLocationArgs
import mapper3.toSearchAddress
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract2
import app.navigation.VoiceRecognitionContract
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.resources8.StringIds
import fentevia.map.SelectFenteViaArgs
import fentevia.map.SelectFenteViaContract
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import app.sharing.tiara.LocationReturnError
import app.sharing.tiara.SharingTiaraLogger
import timber.log.Timber
import app.ui.util.getSystemBarAndImeInsets
import unnamed.SearchLocationState
import unnamed.SearchLocationViewModel
import java.util.concurrent.TimeUnit

class SearchLocationFragment : RentcarBaseFragment(),
    AnalyticsScreen {

    override val screenNameForAppsFlyer: String? = null
    /**
     * Nothing is rendered here; the view reacts to state through the subscriptions set up in
     * observe().
     */
    override fun invalidate() = Unit

    private val viewModel: SearchLocationViewModel by fragmentViewModel()
    private val args by args<SearchLocationArgs>()

    private var binding by autoCleared<SearchLocationBinding>()

    /**
     * Registered at construction, while the other launchers are registered in init(); both happen
     * before the fragment is created, which registerForActivityResult requires.
     */
    private val locationSearchLauncher = registerForActivityResult(LocationSearchContract2()) { onMapResult(it) }
    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>
    private lateinit var voicePermissionResultLauncher: ActivityResultLauncher<Unit>
    private lateinit var voiceSearchActivityResultLauncher: ActivityResultLauncher<Unit>
    private lateinit var selectFenteViaLauncher: ActivityResultLauncher<SelectFenteViaArgs>

    override val screenName: String = "카셰어링_도착지검색"

    private fun init() {
        // When the child manager instantiates a SearchResultContainerFragment by class name, it
        // gets the fixed search arguments below. Every other class name falls through to the
        // default instantiation.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                if (className != SearchResultContainerFragment::class.java.name) {
                    return super.instantiate(classLoader, className)
                }

                return SearchResultContainerFragment().apply {
                    arguments = SearchArgs(
                        searchProductCode = "DEFAULT",
                        historyProductCode = "RENTCAR",
                        showHistoryEdit = true,
                        favoriteDisplayOption = FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)
                    ).asMavericksArgs()
                }
            }
        }

        favoritesResultLauncher =
            registerForActivityResult(FavoriteRegisterContract()) { result -> onFavoriteRegistered(result) }

        // The permission result feeds back into startVoiceSearch, which checks the permission
        // again and, when it is granted, opens voice recognition. A denial shows an info dialog
        // instead.
        voicePermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), Manifest.permission.RECORD_AUDIO) {
                if (it) {
                    startVoiceSearch()
                } else {
                    showNotGrantedInfoDialog(getString(StringIds.home_voice_search_no_permission))
                }
            }

        voiceSearchActivityResultLauncher = registerForActivityResult(VoiceRecognitionContract()) { onVoiceResult(it) }
        selectFenteViaLauncher =
            registerForActivityResult(SelectFenteViaContract()) { onStationSelected(it) }
    }

    override fun observe() {
        // Only failures are handled here. Successful favorite loads are applied to the button bar
        // by the onEach subscription below, and uniqueOnly keeps a given result from being
        // delivered twice.
        viewModel.onAsync(
            SearchLocationState::favoritePlacesAsync, uniqueOnly("favoritePlacesAsync"),
            onFail = { showFallbackErrorToast(it) }
        )

        viewModel.onEach(SearchLocationState::favoritePlacesAsync) { data ->
            if (data is Success<*>) {
                // A null payload sets both slots to null. The button bar then passes null to
                // onHomeClick or onWorkClick, which opens favorite registration instead of
                // selecting.
                val item = data()
                binding.placeSearchButtonBar.homeInfo = item?.home
                binding.placeSearchButtonBar.workInfo = item?.office
            }
        }

        // Home and work taps resolve through viewModel.selectFavoritePlace; the resolved address
        // is treated as a direct pick and goes to validation.
        viewModel.onAsync(
            SearchLocationState::selectedFavoritePlace,
            uniqueOnly("selectedFavoritePlace"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { onAddressSelected(true, it) }
        )

        // Filled by requestCurrentLocation from the button bar; the address is validated like any
        // direct pick.
        viewModel.onAsync(
            SearchLocationState::currentLocationAddressAsync,
            uniqueOnly("currentLocationAddressAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { onAddressSelected(true, it) }
        )

        // This validation result drives the screen forward: success opens station selection, and
        // failure shows an area-specific dialog or a generic toast.
        viewModel.onAsync(
            SearchLocationState::validateLocationAsync,
            uniqueOnly("validateLocationAsync"),
            onFail = { error ->
                if (error is GatewayException) {
                    // Only these two gateway codes get dedicated dialogs and analytics events; any
                    // other code falls to the generic toast, as do non-gateway errors.
                    when (LocationReturnError.fromValue(error.code)) {
                        LocationReturnError.UNABLE_TO_RETURN_LOCATION -> {
                            showCanNotReturnArea(error.message)
                            SharingTiaraLogger.DestinationSearchActions.showNotReturnArea()
                        }
                        LocationReturnError.OUT_OF_SERVICE_AREA -> {
                            showNoServiceArea()
                            SharingTiaraLogger.DestinationSearchActions.showNoServiceArea()
                        }
                        else -> showFallbackErrorToast(error)
                    }
                } else {
                    showFallbackErrorToast(error)
                }
            },
            onSuccess = {
                launchSelectFenteVia(it)
            })
    }

    /**
     * The validated address is forwarded together with this screen's pickup station, selected car,
     * origin and isExistFenteVia flag, all taken unchanged from args.
     */
    private fun launchSelectFenteVia(searchAddress: SearchAddress) {
        selectFenteViaLauncher.launch(
            SelectFenteViaArgs(
                address = searchAddress,
                pickupStationId = args.pickupStationId,
                selectedCarId = args.selectedCarId,
                from = args.from,
                isExistFenteVia = args.isExistFenteVia
            )
        )
    }

    /**
     * A null result leaves this screen open. Otherwise the station is put under
     * "result_data_selected_station" for the host activity to read, and the activity finishes.
     */
    private fun onStationSelected(station: Station?) {
        station ?: return
        activity?.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("result_data_selected_station", station)
            }
        )
        activity?.finish()
    }

    /**
     * The button bar's home and work slots start empty until requestFavoritePlaces completes and
     * the onEach subscription fills them.
     */
    override fun view() {
        with(binding) {
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets -> onApplyInsets(v, insets) }
            toolbar.setNavigationOnClickListener { onBackClick(this) }

            setupInputBox()
            setupButtonBar()
            setupResultContainer()

            viewModel.requestFavoritePlaces()
        }
    }

    private fun onBackClick(binding: SearchLocationBinding) {

        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        binding.locationInputBox.hideIme()
        activity?.finish()
    }

    private fun SearchLocationBinding.setupResultContainer() {
        searchResultFragment().apply {
            setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(SearchTarget.Destination))
            // The "Map" callbacks pass false to onAddressSelected, which opens the map picker
            // first. The "Item" callbacks pass true, which validates the address immediately.
            onChangeListener = object : SearchResultContainerFragment.ResultListener {

                override fun onClickSearchMap(item: SearchResult) {
                    root.hideIme()
                    onAddressSelected(false, item.toSearchAddress())
                }

                override fun onClickSearchItem(item: SearchResult) {
                    root.hideIme()
                    // Only this path writes history here; map picks are written in onMapResult
                    // once the map screen returns.
                    addHistory(item)
                    onAddressSelected(true, item.toSearchAddress())
                }

                // Favorites edited inside the container are reloaded so the home and work buttons
                // stay in sync.
                override fun onFavoriteChange() = this@SearchLocationFragment.viewModel.requestFavoritePlaces()

                override fun onHistoryChange() {
                }

                override fun onClickFavoriteMap(item: FavoritePlace) {
                    root.hideIme()
                    onAddressSelected(false, item.toSearchAddress())
                }

                override fun onClickFavoriteItem(item: FavoritePlace) {
                    root.hideIme()
                    onAddressSelected(true, item.toSearchAddress())
                }

                override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                    root.hideIme()
                    onAddressSelected(false, item.toSearchAddress())
                }

                override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                    root.hideIme()
                    onAddressSelected(true, item.toSearchAddress())
                }

                override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                    root.hideIme()
                    onAddressSelected(true, item.toSearchAddress())
                }

                override fun onClickHistoryMap(item: SearchHistoryData) {
                    root.hideIme()
                    onAddressSelected(false, item.toSearchAddress())
                }

                override fun onClickSuggestionText(text: String) {
                    root.hideIme()
                    // The tapped suggestion becomes lastSearchKeyword. When the debounced text
                    // flow then emits the same text, the collector sees a match and runs a full
                    // search instead of asking for suggestions again.
                    locationInputBox.setInputText(text)
                    this@SearchLocationFragment.viewModel.setLastSearchKeyword(text)
                }

                override fun onClickSuggestionPlace(item: SearchResult.Place) {
                    root.hideIme()
                    // A place suggestion skips keyword search entirely, so the stored keyword is
                    // cleared before the map picker opens.
                    this@SearchLocationFragment.viewModel.clearLastSearchKeyword()
                    onAddressSelected(false, item.toSearchAddress())
                }
            }

            // Idle always shows the button bar, Search shows it only while empty, and Suggestion
            // hides it. Any other state keeps its current visibility.
            onScreenUpdated = { screen ->
                Timber.d(screen.toString())
                val visible = when {
                    screen is ScreenState.Idle -> true
                    screen is ScreenState.Search -> screen.isEmpty
                    screen is ScreenState.Suggestion -> false
                    else -> placeSearchButtonBarGroup.isVisible
                }

                placeSearchButtonBarGroup.isVisible = visible

            }
        }
    }

    private fun SearchLocationBinding.setupButtonBar() {
        placeSearchButtonBar.apply {
            // The map icon is hidden, which matches the empty onMapClick below.
            isMapIconVisible = false
            onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
                override fun onHomeClick(home: FavoritePlace?) {
                    hideIme()
                    // An unset home (null) opens favorite registration for HOME under the
                    // "RENTCAR" product; onFavoriteRegistered then reloads favorites and history.
                    if (home == null) {
                        favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.HOME, "RENTCAR"))
                    } else {
                        viewModel.selectFavoritePlace(home)
                    }
                }

                override fun onWorkClick(work: FavoritePlace?) {
                    hideIme()
                    if (work == null) {
                        favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.OFFICE, "RENTCAR"))
                    } else {
                        viewModel.selectFavoritePlace(work)
                    }
                }

                override fun onMapClick() {
                }

                // The result arrives through currentLocationAddressAsync in observe().
                override fun onCurrentLocationClick() {
                    hideIme()
                    viewModel.requestCurrentLocation()
                }
            }
        }
    }

    private fun SearchLocationBinding.setupInputBox() {
        val inputBox = locationInputBox

        val customHintText = args.customInputBoxHint
        // A null or blank hint leaves the input box's default hint in place.
        if (!customHintText.isNullOrBlank()) {
            inputBox.setHint(customHintText)
        }

        inputBox.apply {
            editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
            decorator = LocationInputBox.Decorator.DepartureIcon
            onMicClicked = { startVoiceSearch() }
            // Pressing enter runs a full search right away without waiting for the debounced flow.
            onSearchRequested = {
                with(searchResultFragment()) {
                    requestSearch(it)
                }
                hideIme()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches STARTED and is cancelled when it
            // stops, so keyword restoration and the text subscription are redone on every return
            // to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val lastKeyword = withState(viewModel) { it.lastSearchKeyword }

                // A stored keyword is put back into the box. If that makes inputTextChanges emit
                // it, the emitted text equals lastSearchKeyword, so a full search runs.
                if (lastKeyword.isNotEmpty()) {
                    inputBox.setLocationText(lastKeyword)
                    inputBox.setInputText(lastKeyword)
                } else {
                    // With no stored keyword, the box is switched to editing after 300 ms.
                    delay(300)
                    inputBox.editing = true
                }

                // Text is emitted only after 300 ms without changes, and an emission with the same
                // string as the previous one is dropped. Results are moved to the main thread
                // because the collector touches views. Example: the user types "seoul" and pauses;
                // "seoul" differs from the empty stored keyword, so suggestions are requested and
                // "seoul" is stored.
                val keyword = inputBox.inputTextChanges
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged { it.toString() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .asFlow()

                // The same keyword again runs a full search; a new one only asks for suggestions.
                keyword.collectIndexed { _, keyword ->
                    if (keyword.isBlank()) {
                        // Clearing the text shows history again and forgets the keyword, so the
                        // next non-blank text starts with suggestions.
                        searchResultFragment().requestHistory()
                        viewModel.clearLastSearchKeyword()
                    } else {
                        val stringKeyword = keyword.toString()
                        // State is read fresh on every emission, because suggestion taps, voice
                        // input and list picks can change lastSearchKeyword between emissions.
                        val lastSearchKeyword = withState(viewModel) { it.lastSearchKeyword }

                        if (stringKeyword == lastSearchKeyword) {
                            searchResultFragment().requestSearch(stringKeyword)
                        } else {
                            searchResultFragment().requestSuggestion(stringKeyword)
                            viewModel.setLastSearchKeyword(stringKeyword)
                        }
                    }
                }
            }
        }
    }

    private fun startVoiceSearch() {
        // With the permission granted, recognition starts. If a rationale is due, only a dialog is
        // shown and no request is made; otherwise the system permission request is launched.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            voiceSearchActivityResultLauncher.launch()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showDoNotShowAgainInfoDialog(getString(StringIds.home_voice_search_no_permission))
            } else {
                voicePermissionResultLauncher.launch()
            }
        }
    }

    private fun onVoiceResult(result: String?) {
        // A null or blank recognition result is ignored.
        result ?: return

        if (result.isBlank()) {
            return
        }

        binding.apply {
            val inputBox = binding.locationInputBox
            root.hideIme()
            // This mirrors a typed search: the text is shown, a full search runs, and the keyword
            // is stored. An emission of the same text from the text flow is then treated as a
            // repeat, which also runs a full search.
            inputBox.setInputText(result)
            searchResultFragment().requestSearch(result)
            viewModel.setLastSearchKeyword(result)
        }
    }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The root is padded by the combined system bar and IME insets, so content stays above the
        // keyboard. The insets are returned unchanged.
        val imeInsets = insets.getSystemBarAndImeInsets()
        v.updatePadding(top = imeInsets.top, bottom = imeInsets.bottom)
        return insets
    }

    private fun searchResultFragment(): SearchResultContainerFragment {
        // Callers rely on the container being attached under this tag; the non-null cast does not
        // handle its absence.
        return (childFragmentManager.findFragmentByTag("search_result_container_fragment") as SearchResultContainerFragment)
    }

    /**
     * Place results are keyed by their id and other results by their address, always under the
     * Destination target.
     */
    private fun addHistory(item: SearchResult) {
        viewModel.addHistory(
            SearchTarget.Destination,
            if (item is SearchResult.Place) item.id else item.address,
            item.location,
            item.title,
            item.subtitle
        )
    }

    private fun onFavoriteRegistered(result: FavoriteRegisterContract.ParseResult) {
        // Only a successful registration reloads the favorite buttons and the history list; other
        // results change nothing.
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            viewModel.requestFavoritePlaces()
            searchResultFragment().refreshHistory()
        }
    }

    private fun onAddressSelected(skipSetDestination: Boolean, searchAddress: SearchAddress) {
        // true sends the address straight to validation with the car and pickup station from args,
        // and logs a set-destination click. false opens the map picker, whose result comes back
        // through onMapResult.
        if (skipSetDestination) {
            with(args) {
                viewModel.validateLocation(searchAddress, args.selectedCarId, args.pickupStationId)
            }
            SharingTiaraLogger.DestinationSearchActions.clickSetDestination()
        } else {
            launchLocationSearch(searchAddress)
        }
    }

    /**
     * With a subtitle, the subtitle becomes the address and the title becomes the name. Without
     * one, the title is used as the address and no name is passed: title "Station A" with a null
     * subtitle gives address "Station A" and name null.
     */
    private fun launchLocationSearch(searchAddress: SearchAddress) {
        locationSearchLauncher.launch(
            LocationSearchContract2.SearchInput(
                target = LocationTarget.DESTINATION,
                productCode = "DEFAULT",
                initialLocation = LocationSearchContract2.SearchInput.InitialLocation.LocationWithNameAndAddress(
                    location = Location(searchAddress.lat, searchAddress.lng),
                    overridingAddress = searchAddress.subtitle ?: searchAddress.title,
                    overridingName = if (searchAddress.subtitle == null) null else searchAddress.title
                ),
                snapToGate = false
            )
        )
    }

    private fun onMapResult(searchResult: SearchResult?) {
        // A null result leaves the screen unchanged. A returned place joins the direct-pick path:
        // it is saved to history, validated and logged as a map pick.
        searchResult ?: return
        addHistory(searchResult)
        viewModel.validateLocation(searchResult.toSearchAddress(), args.selectedCarId, args.pickupStationId)
        SharingTiaraLogger.DestinationSearchActions.clickMapSetDestination()
    }

    /**
     * The page view reports the origin carried in args.from.
     */
    override val pageViewMeta: Map<String, String>
        get() = mapOf("id" to args.from.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory and launchers are set up first, because super.onCreate can restore child
        // fragments, and launchers must be registered before the fragment is created.
        init()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchLocationBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        const val TAG = "SearchLocationFragment"
        /**
         * The args are stored as Mavericks arguments, which the args<SearchLocationArgs>()
         * delegate reads back.
         */
        fun newInstance(args: SearchLocationArgs): Fragment = SearchLocationFragment().apply { arguments = args.asMavericksArgs() }
    }
}
