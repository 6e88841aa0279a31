/*
 * Runs the pick-up or delivery address search screen: the user types, speaks, or taps a
 * current-location, home, work, history, favorite, recommended or suggested place, and each pick
 * ends in selectSearchAddress. That method stores the address in the activity-wide delivery view
 * model and asks the location-info view model to validate its coordinates. observe() reacts to the
 * validation result by opening the map search, showing an out-of-service toast, or offering the
 * Jeju redirection dialog. A child SearchResultContainerFragment shows results, suggestions and
 * history, and the typed keyword is kept in the fragment view model so it survives view
 * recreation.
 */
package com.kakao.rentcar.rental.presentation.delivery.locationsearch

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import sensor.toast
import app.concurrency.AnalyticsScreen
import app.autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.SearchLocationBinding
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import delivery.DeliveryViewModel
import com.kakao.rentcar.rental.presentation.delivery.LocationInfoState
import delivery.LocationInfoViewModel
import delivery.ShowScreenNavigator
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import ui.dialog.hideIme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.LocationSearchTracker.SearchSection
import app.sharing.tiara.TiaraTracker.LocationSearchTracker.SearchType
import app.rentcar.locationsearch.LocationSearchArgs
import app.rentcar.locationsearch.LocationSearchViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import mapper3.toSearchAddress
import delivery.map.DeliveryMapArgs
import kotlinx.coroutines.rx2.asFlow
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import timber.log.Timber
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import java.util.concurrent.TimeUnit

/**
 * Also acts as a ShowScreenNavigator, which is what lets the Jeju dialog hand off to the
 * reservation screen, and as an AnalyticsScreen through the two screen-name properties.
 */
class LocationSearchFragment : RentcarBaseFragment(), ShowScreenNavigator, AnalyticsScreen {

    /**
     * Fragment-scoped: holds the last search keyword, favorite places, the current-location lookup
     * and search history writes.
     */
    private val viewModel: LocationSearchViewModel by fragmentViewModel()

    private val locationInfoViewModel: LocationInfoViewModel by fragmentViewModel()

    /**
     * Activity-scoped, so the selected address and location info set here stay available to other
     * fragments hosted by the same activity after navigation.
     */
    private val deliveryViewModel: DeliveryViewModel by activityViewModel()

    private val args: LocationSearchArgs by args()

    /**
     * Auto-cleared with the view lifecycle, so touching it before onCreateView or after the view
     * is destroyed fails.
     */
    private var binding: SearchLocationBinding by autoCleared()

    /**
     * Requests RECORD_AUDIO. On a grant it calls startVoiceSearch again, which then takes the
     * granted branch.
     */
    private lateinit var voicePermissionResultLauncher: ActivityResultLauncher<Unit>

    private lateinit var voiceSearchActivityResultLauncher: ActivityResultLauncher<Unit>

    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    override val screenName: String = "렌터카_검색"

    override val screenNameForAppsFlyer: String? = null

    /**
     * init runs before super.onCreate. super.onCreate is where the child FragmentManager restores
     * saved child fragments, so the factory must already be installed for a restored search
     * container to get its arguments. The result launchers must also be registered before the
     * fragment reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init()
        super.onCreate(savedInstanceState)
    }

    private fun init() {
        // Every SearchResultContainerFragment created by the child manager, whether from the
        // layout or from restored state, is built here with fixed SearchArgs. Any other class
        // falls through to default reflective instantiation.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    SearchResultContainerFragment::class.java.name -> SearchResultContainerFragment().apply {
                        arguments = SearchArgs(
                            "DEFAULT",
                            "RENTCAR",
                            true,
                            FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)
                        ).asMavericksArgs()
                    }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        // The registration screen is launched from the home or work button when that place is not
        // set yet. Only a successful registration reloads the favorites for the button bar and
        // refreshes the container's history list; any other result is ignored.
        favoritesResultLauncher = registerForActivityResult(
            FavoriteRegisterContract()
        ) { result ->
            when (result) {
                is FavoriteRegisterContract.ParseResult.Success -> {
                    viewModel.requestFavoritePlaces()
                    getSearchResultContainer().refreshHistory()
                }
                else -> Unit
            }
        }

        voicePermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            Manifest.permission.RECORD_AUDIO
        ) { isGranted ->
            if (isGranted) {
                startVoiceSearch()
            } else {
                showNotGrantedInfoDialog(getString(R.string.home_voice_search_no_permission))
            }
        }

        // A null or blank recognition result, such as a cancelled recognizer, leaves the screen
        // untouched.
        voiceSearchActivityResultLauncher = registerForActivityResult(
            VoiceRecognitionContract()
        ) { voiceResultText: String? ->
            if (voiceResultText.isNullOrBlank()) return@registerForActivityResult
            binding.root.hideIme()
            binding.locationInputBox.setInputText(voiceResultText)
            // The search is requested directly and the keyword is stored. When the debounced text
            // change from setInputText arrives, it matches lastSearchKeyword, so the collector
            // runs a search again rather than switching to suggestions.
            getSearchResultContainer().requestSearch(voiceResultText)
            viewModel.setLastSearchKeyword(voiceResultText)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchLocationBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        with(binding) {
            // Pads the root by the combined system-bar and IME insets on the top and bottom, so
            // the content sits above the keyboard. Left and right padding are kept as they are.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val top = insets.getSystemBarAndImeInsets().top
                val bottom = insets.getSystemBarAndImeInsets().bottom
                view.setPadding(
                    view.paddingLeft,
                    top,
                    view.paddingRight,
                    bottom
                )
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            // The IME is hidden before popping, so the keyboard does not stay open over the
            // previous screen.
            toolbar.setNavigationOnClickListener {
                locationInputBox.hideIme()
                findNavController().popBackStack()
            }
            setupSearchInput()
            setupPlaceSearchButtons()
            setupSearchResultContainer()
            // Favorites are loaded each time the view is set up. The favoritePlacesAsync
            // subscription in observe() fills the home and work buttons when they arrive.
            viewModel.requestFavoritePlaces()
        }
    }

    private fun setupSearchInput() {
        with(binding.locationInputBox) {
            // An enter key press keeps the typed text and goes to onSearchRequested, which runs a
            // full search instead of a suggestion lookup.
            editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
            decorator = LocationInputBox.Decorator.DepartureIcon
            onMicClicked = { startVoiceSearch() }
            onSearchRequested = { keyword ->
                getSearchResultContainer().requestSearch(keyword)
                hideIme()
            }
            // Runs only while the view lifecycle is at least STARTED and is cancelled with the
            // view, so the text subscription below never outlives the binding.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val lastSearchKeyword = withState(viewModel) { it.lastSearchKeyword }
                // When the view is recreated, for example after coming back from the map, the
                // stored keyword is put back in the box. Its text change then matches
                // lastSearchKeyword, which re-runs the search and restores the earlier results.
                if (lastSearchKeyword.isNotEmpty()) {
                    setLocationText(lastSearchKeyword)
                    setInputText(lastSearchKeyword)
                } else {
                    // With no stored keyword, the box switches into editing mode after a 300 ms
                    // pause.
                    delay(300)
                    editing = true
                }
                // Text changes are debounced by 300 ms and de-duplicated by their string value,
                // not by CharSequence identity. Typing "g", "gw", "gwa" quickly therefore yields a
                // single "gwa" emission. Retyping the same text yields nothing new.
                inputTextChanges
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged { keyword ->
                        keyword.toString()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .asFlow()
                    .collectIndexed { _, keyword: CharSequence ->
                        if (keyword.isBlank()) {
                            getSearchResultContainer().requestHistory()
                            viewModel.clearLastSearchKeyword()
                        } else {
                            val keywordString = keyword.toString()
                            // Text equal to the stored keyword was set by the code (voice result,
                            // suggestion tap, restore), so it gets a full search. Newly typed text
                            // gets suggestions and becomes the stored keyword. For example, typing
                            // "abc" shows suggestions for "abc" and stores it; a later
                            // setInputText("abc") then searches.
                            if (keywordString == withState(viewModel) { it.lastSearchKeyword }) {
                                getSearchResultContainer().requestSearch(keywordString)
                            } else {
                                getSearchResultContainer().requestSuggestion(keywordString)
                                viewModel.setLastSearchKeyword(keywordString)
                            }
                        }
                    }
            }
        }
    }

    private fun setupPlaceSearchButtons() {
        with(binding.placeSearchButtonBar) {
            isMapIconVisible = false
            onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
                // Each button logs its own search type before acting. The current-location address
                // comes back through currentLocationAddressAsync in observe().
                override fun onCurrentLocationClick() {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.CURRENT, null)
                    hideIme()
                    viewModel.requestCurrentLocation()
                }

                override fun onMapClick() {
                }

                override fun onHomeClick(homePlace: FavoritePlace?) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.HOME, null)
                    hideIme()
                    // A missing home place opens the registration flow for HOME. A set place goes
                    // through selectFavoritePlace, whose result arrives in the
                    // selectedFavoritePlace subscription and then reaches selectSearchAddress.
                    if (homePlace == null) {
                        favoritesResultLauncher.launch(
                            FavoriteRegisterContract.fromProduct(
                                PlaceType.HOME,
                                "RENTCAR"
                            )
                        )
                    } else {
                        viewModel.selectFavoritePlace(homePlace)
                    }
                }

                override fun onWorkClick(workPlace: FavoritePlace?) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.WORK, null)
                    hideIme()
                    if (workPlace == null) {
                        favoritesResultLauncher.launch(
                            FavoriteRegisterContract.fromProduct(
                                PlaceType.OFFICE,
                                "RENTCAR"
                            )
                        )
                    } else {
                        viewModel.selectFavoritePlace(workPlace)
                    }
                }

            }
        }
    }

    /**
     * The fragment is looked up by tag here, so the search container must already be in the child
     * manager when view() runs, or the cast throws.
     */
    private fun setupSearchResultContainer() {
        getSearchResultContainer().run {
            setCustomSearchTargetText(
                CustomSearchTargetText(
                    R.string.rentcar_search_location_setting
                )
            )
            onChangeListener = object : SearchResultContainerFragment.ResultListener {
                override fun onHistoryChange() {
                }

                override fun onFavoriteChange() {
                    this@LocationSearchFragment.viewModel.requestFavoritePlaces()
                }

                // Search-result and suggested-place picks are written to history before selection.
                // History, favorite and recommended picks are selected without a new history
                // entry.
                override fun onClickSearchItem(result: SearchResult) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.SEARCH, SearchSection.BUTTON)
                    binding.root.hideIme()
                    addSearchHistory(result)
                    selectSearchAddress(result.toSearchAddress())
                }

                override fun onClickSearchMap(result: SearchResult) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.SEARCH, SearchSection.ADDRESS)
                    binding.root.hideIme()
                    addSearchHistory(result)
                    selectSearchAddress(result.toSearchAddress())
                }

                override fun onClickHistoryItem(index: Int, searchHistoryData: SearchHistoryData) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.HISTORY, SearchSection.BUTTON)
                    binding.root.hideIme()
                    selectSearchAddress(searchHistoryData.toSearchAddress())
                }

                override fun onClickHistoryMap(searchHistoryData: SearchHistoryData) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.HISTORY, SearchSection.ADDRESS)
                    binding.root.hideIme()
                    selectSearchAddress(searchHistoryData.toSearchAddress())
                }

                // Only fills the box and stores the query. The resulting debounced text change
                // matches the stored keyword and triggers the search.
                override fun onClickSuggestionText(query: String) {
                    binding.root.hideIme()
                    binding.locationInputBox.setInputText(query)
                    this@LocationSearchFragment.viewModel.setLastSearchKeyword(query)
                }

                override fun onClickSuggestionPlace(searchResult: SearchResult.Place) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.SUGGEST, null)
                    binding.root.hideIme()
                    addSearchHistory(searchResult)
                    // The keyword is cleared so that a return to this screen does not restore the
                    // suggestion query.
                    this@LocationSearchFragment.viewModel.clearLastSearchKeyword()
                    selectSearchAddress(searchResult.toSearchAddress())
                }

                override fun onClickFavoriteItem(item: FavoritePlace) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.FAVORITE, SearchSection.BUTTON)
                    binding.root.hideIme()
                    selectSearchAddress(item.toSearchAddress())
                }

                override fun onClickFavoriteMap(favorite: FavoritePlace) {
                    TiaraTracker.LocationSearchTracker.clickLocationSearchResult(SearchType.FAVORITE, SearchSection.ADDRESS)
                    binding.root.hideIme()
                    selectSearchAddress(favorite.toSearchAddress())
                }

                override fun onClickRecommendItem(index: Int, recommendPlace: RecommendPlace) {
                    binding.root.hideIme()
                    selectSearchAddress(recommendPlace.toSearchAddress())
                }

                override fun onClickRecommendMap(index: Int, recommendPlace: RecommendPlace) {
                    binding.root.hideIme()
                    selectSearchAddress(recommendPlace.toSearchAddress())
                }
            }
            // The place buttons show on the idle screen and on an empty search, hide on results
            // and otherwise keep their current visibility.
            onScreenUpdated = {
                Timber.d(it.toString())
                val visibility = when (it) {
                    is SearchResultContainerFragment.ScreenState.Idle -> true
                    is SearchResultContainerFragment.ScreenState.Suggestion -> false
                    is SearchResultContainerFragment.ScreenState.Search -> it.isEmpty
                    else -> binding.placeSearchButtonBarGroup.isVisible
                }
                binding.placeSearchButtonBarGroup.isVisible = visibility
            }
        }
    }

    override fun observe() {
        // Subscribed without uniqueOnly, so the latest favorites are applied again to the button
        // bar each time the view is created.
        viewModel.onAsync(
            LocationSearchState::favoritePlacesAsync,
            onFail = {
                showFallbackErrorToast(it)
            }
        ) {
            binding.placeSearchButtonBar.homeInfo = it.home
            binding.placeSearchButtonBar.workInfo = it.office
        }

        // The subscription ids given to uniqueOnly make each selection result reach the callback
        // once, even across view recreation. Without them, returning from the map screen would
        // replay the old success and navigate again.
        viewModel.onAsync(
            LocationSearchState::selectedFavoritePlace,
            uniqueOnly("selectedFavoritePlace"),
            onFail = {
                showFallbackErrorToast(it)
            }
        ) {
            selectSearchAddress(it)
        }

        viewModel.onAsync(
            LocationSearchState::currentLocationAddressAsync,
            uniqueOnly("currentLocationAddressAsync"),
            onFail = {
                showFallbackErrorToast(it)
            }
        ) {
            selectSearchAddress(it)
        }

        // Completes the chain started in selectSearchAddress. The unique subscription keeps an old
        // validation result from reopening the map when this view is shown again.
        locationInfoViewModel.onAsync(
            LocationInfoState::locationValidationResultAsync,
            uniqueOnly("locationValidationInfoAsync"),
            onFail = {
                showFallbackErrorToast(it)
            }
        ) {
            when (it) {
                is LocationValidationResult.DeliveryLocation -> {
                    // The logging code is copied from the location-info state into the delivery
                    // view model before navigating, alongside the validated location info.
                    val hcode = withState(locationInfoViewModel) { it.loggingHcode }
                    deliveryViewModel.setLoggingHcode(hcode)
                    deliveryViewModel.setLocationInfo(it.locationInfo)
                    navigateToMapSearch()
                }
                is LocationValidationResult.OutOfService -> {
                    // Uses the server-provided message when there is one, otherwise a generic
                    // not-available string.
                    toast(it.message ?: getString(R.string.rentcar_delivery_not_available_here_error))
                }
                is LocationValidationResult.Jeju -> showJejuDialog()
            }
        }
    }

    /**
     * Shared end point for every kind of pick. The address is stored before validation starts,
     * because navigateToMapSearch later reads it back and requires it to be non-null.
     */
    private fun selectSearchAddress(searchAddress: SearchAddress) {
        deliveryViewModel.setSelectedSearchAddress(searchAddress)
        locationInfoViewModel.validateLocation(searchAddress.lat, searchAddress.lng)
    }

    /**
     * Ties the progress dialog to the validation request: shown while it is Loading, dismissed in
     * every other state, including the uninitialized one.
     */
    override fun invalidate() {
        withState(locationInfoViewModel) {
            if (it.locationValidationResultAsync is Loading<*>) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * The warning icon is added only if the drawable resolves. The positive button logs the
     * redirection and asks the navigator to open the Jeju reservation, passing the referrer app
     * scheme from the screen arguments.
     */
    private fun showJejuDialog() {
        TiaraTracker.LocationSearchTracker.showJejuRedirectionDialog()
        standardDialog {
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_48_warning_red)
            if (drawable != null) {
                icon(ImageSource.DrawableSource(drawable))
            }
            title(R.string.rentcar_delivery_jeju_guide_dialog_title)
            message(R.string.rentcar_delivery_jeju_guide_dialog_description)
            positiveButton {
                text(R.string.rentcar_delivery_jeju_guide_dialog_action)
                onClick {
                    TiaraTracker.LocationSearchTracker.clickJejuRedirection()
                    this@LocationSearchFragment.requestShowJejuReservation(
                        args.referrerAppScheme,
                        null
                    )
                }
            }
        }.showSafely()
    }

    /**
     * Builds the map screen arguments from the address saved by selectSearchAddress plus the
     * referrer scheme and page received by this screen. requireNotNull throws if no address was
     * stored.
     */
    private fun navigateToMapSearch() {
        withState(deliveryViewModel) {
            findNavController().navigate(
                R.id.action_locationSearchFragment_to_mapSearchFragment,
                DeliveryMapArgs(
                    requireNotNull(it.selectedSearchAddress),
                    args.referrerAppScheme,
                    args.referrerPage
                ).asMavericksArgs()
            )
        }
    }

    /**
     * Checked in order. If permission is already granted, the recognizer opens. If the system says
     * a rationale should be shown, an info dialog appears and no permission is requested.
     * Otherwise the permission request is launched, and its grant callback re-enters this method.
     */
    private fun startVoiceSearch() {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED -> {
                voiceSearchActivityResultLauncher.launch()
            }
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> {
                showDoNotShowAgainInfoDialog(getString(R.string.home_voice_search_no_permission))
            }
            else -> {
                voicePermissionResultLauncher.launch()
            }
        }
    }

    private fun addSearchHistory(item: SearchResult) {
        // Records the pick as an origin-target PLACE entry stamped with the current time. A Place
        // result uses its id as the identifier; any other result uses its address.
        viewModel.addHistory(
            SearchHistoryData(
                "RENTCAR",
                SearchTarget.Origin,
                System.currentTimeMillis(),
                SearchHistoryData.Type.PLACE,
                if (item is SearchResult.Place) item.id else item.address,
                item.title,
                item.subtitle,
                null,
                item.location
            )
        )
    }

    /**
     * Relies on the container having been added to the child manager under this tag. The as-cast
     * throws if it is missing or of another type.
     */
    private fun getSearchResultContainer(): SearchResultContainerFragment {
        return childFragmentManager.findFragmentByTag("search_result_container_fragment") as SearchResultContainerFragment
    }
}
