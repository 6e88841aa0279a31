/*
 * Lets the user choose a rentcar delivery location by typed search, voice search, saved home or
 * work places, current location, or entries from a child search-result fragment. Selected places
 * are funnelled into selectSearchAddress, which stores the address in the activity-scoped
 * DeliveryViewModel and asks LocationInfoViewModel to validate its coordinates. observe() turns
 * the validation outcome into navigation to map search, a toast, or a Jeju dialog, while
 * invalidate() shows a loading indicator during validation. init() must run before super.onCreate
 * so the child fragment factory and result launchers exist before any child fragment is restored
 * or the fragment is created.
 */
package com.kakao.rentcar.presentation.delivery.locationsearch

import android.Manifest
import android.annotation.SuppressLint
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
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import app.databinding.SearchLocationBinding as RentcarFragmentSearchLocationBinding
import com.kakao.rentcar.domain.entity.LocationValidationInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.kakao.rentcar.presentation.core.BaseFragment
import delivery.ShowScreenNavigator
import com.kakao.rentcar.presentation.delivery.DeliveryViewModel
import com.kakao.rentcar.presentation.delivery.LocationInfoState
import com.kakao.rentcar.presentation.delivery.LocationInfoViewModel
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import sensor.toast
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.favorite2.FavoritePlace as FavoriteItem
import app.favorite2.PlaceType
import app.autoclear.autoCleared
import io.reactivex.android.schedulers.AndroidSchedulers
import keyboard.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.rx2.asFlow
import app.concurrency.AnalyticsScreen
import mapsearch.MapSearchArgs
import favorite.RecommendPlace
import favorite.FavoriteDisplayPreference
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import app.search.args.SearchArgs
import app.search.args.FavoriteDisplayOption
import timber.log.Timber
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import java.util.concurrent.TimeUnit
import com.kakao.taxi.R as LibraryR

// 현재 위치 및 장소검색 화면
class LocationSearchFragment :
    BaseFragment(),
    ShowScreenNavigator,
    AnalyticsScreen {
    /**
     * Screen name reported through AnalyticsScreen; no separate AppsFlyer name is supplied below.
     */
    override val screenName: String = "렌터카_검색"
    override val screenNameForAppsFlyer: String? = null

    /**
     * Assigned in onCreateView; every method here that touches views reads it, so they may only
     * run while the view exists.
     */
    private var binding by autoCleared<RentcarFragmentSearchLocationBinding>()

    /**
     * Fragment-scoped state: favorites, last search keyword, current-location lookup and history
     * writes.
     */
    private val viewModel: LocationSearchViewModel by fragmentViewModel(
        LocationSearchViewModel::class,
    )
    /**
     * Fragment-scoped validator whose locationValidationInfoAsync drives both invalidate() and the
     * branch in observe().
     */
    private val locationInfoViewModel: LocationInfoViewModel by fragmentViewModel(
        LocationInfoViewModel::class,
    )
    /**
     * Activity-scoped so the selected address and time policy outlive this fragment;
     * navigateToMapSearch reads the address back from it.
     */
    private val deliveryViewModel: DeliveryViewModel by activityViewModel(DeliveryViewModel::class)

    /**
     * Assigned in init(); opens favorite registration when the home or work slot is empty.
     */
    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    /**
     * Bound to RECORD_AUDIO at registration, so launch() takes no argument.
     */
    private lateinit var voicePermissionResultLauncher: ActivityResultLauncher<Unit>

    /**
     * Starts speech recognition; only launched once RECORD_AUDIO is granted.
     */
    private lateinit var voiceSearchActivityResultLauncher: ActivityResultLauncher<Unit>

    /**
     * Registers everything that must exist before the fragment is created: the child fragment
     * factory and the three result launchers.
     */
    private fun init() {
        // Any SearchResultContainerFragment built by the child manager, including one restored
        // from saved state, receives the SearchArgs below; other classes use the default
        // construction.
        childFragmentManager.fragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(
                    classLoader: ClassLoader,
                    className: String,
                ): Fragment {
                    return when (className) {
                        SearchResultContainerFragment::class.java.name -> {
                            SearchResultContainerFragment().apply {
                                // historyProductCode matches the "RENTCAR" product written by
                                // addSearchHistory, so history entries saved here are read back in
                                // this container.
                                arguments =
                                    SearchArgs(
                                        searchProductCode = "DEFAULT",
                                        historyProductCode = "RENTCAR",
                                        showHistoryEdit = true,
                                        favoriteDisplayOption = FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none),
                                    ).asMavericksArgs()
                            }
                        }
                        else -> super.instantiate(classLoader, className)
                    }
                }
            }
        // Other result types are ignored; on success the button bar's favorites are reloaded and
        // the history list refreshed.
        favoritesResultLauncher =
            registerForActivityResult(FavoriteRegisterContract()) {
                if (it is FavoriteRegisterContract.ParseResult.Success) {
                    viewModel.requestFavoritePlaces()
                    searchResultContainer.refreshHistory()
                }
            }
        // When granted, startVoiceSearch runs again, now finds the permission held and launches
        // recognition; a denial shows the not-granted dialog instead.
        voicePermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), Manifest.permission.RECORD_AUDIO) { isGranted ->
                if (isGranted) {
                    startVoiceSearch()
                } else {
                    val message = getString(LibraryR.string.home_voice_search_no_permission)
                    showNotGrantedInfoDialog(message)
                }
            }
        // A null or blank transcript is dropped. Otherwise the text is shown, searched at once and
        // stored as lastSearchKeyword; if setInputText feeds inputTextChanges, the debounced copy
        // then equals the stored keyword and leads to requestSearch rather than requestSuggestion.
        voiceSearchActivityResultLauncher =
            registerForActivityResult(VoiceRecognitionContract()) {
                it ?: return@registerForActivityResult
                if (it.isBlank()) return@registerForActivityResult
                KeyboardUtils.hideIme(binding.root)
                binding.locationInputBox.setInputText(it)
                searchResultContainer.requestSearch(it)
                viewModel.setLastSearchKeyword(it)
            }
    }

    /**
     * Looked up by tag on each access; the cast throws if no fragment with that tag is attached,
     * so it is usable only after the layout has added the container.
     */
    private val searchResultContainer: SearchResultContainerFragment
        get() = childFragmentManager.findFragmentByTag("search_result_container_fragment") as SearchResultContainerFragment

    /**
     * Runs the one-time view setup; the three setup calls need binding and the child container to
     * be present.
     */
    override fun view() {
        with(binding) {
            // Pads only top and bottom by system-bar plus IME insets, keeping left and right
            // padding, and returns the insets unconsumed so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
                view.setPadding(
                    view.paddingLeft,
                    systemBarAndImeInsets.top,
                    view.paddingRight,
                    systemBarAndImeInsets.bottom,
                )
                insets
            }

            toolbar.setNavigationOnClickListener {
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                locationInputBox.let(KeyboardUtils::hideIme)
                findNavController().popBackStack()
            }

            setupLocationInputBox()
            setupPlaceSearchButtonBar()
            setupSearchResultContainer()

            // Feeds favoritePlacesAsync, which observe() copies into the home and work buttons.
            viewModel.requestFavoritePlaces()
        }
    }

    @SuppressLint("CheckResult")
    private fun setupLocationInputBox() {
        with(binding.locationInputBox) {
            editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
            decorator = LocationInputBox.Decorator.DepartureIcon

            // Goes through the permission check in startVoiceSearch rather than launching
            // recognition directly.
            onMicClicked = {
                startVoiceSearch()
            }
            // Enter on the keyboard searches the typed text immediately, bypassing the debounced
            // suggestion flow.
            onSearchRequested = { text ->
                searchResultContainer.requestSearch(text)
                KeyboardUtils.hideIme(this)
            }

            // Restores the box once the view is started: a stored keyword is shown in both the
            // location text and the input; with none, it waits ANIMATION_DURATION_MLS (300 ms) and
            // then switches to editing.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val lastSearchKeyword = withState(viewModel) { state -> state.lastSearchKeyword }
                if (lastSearchKeyword.isNotEmpty()) {
                    setLocationText(lastSearchKeyword)
                    setInputText(lastSearchKeyword)
                } else {
                    delay(ANIMATION_DURATION_MLS)
                    editing = true
                }

                // Debounced 300 ms and deduplicated by string content, so typing "seoul" with
                // short pauses yields one emission, and a new CharSequence with the same text is
                // dropped.
                inputTextChanges
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged { text -> text.toString() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .asFlow()
                    .collectIndexed { _, text ->
                        when {
                            // Clearing the box returns to the history list and forgets the
                            // keyword.
                            text.isBlank() -> {
                                searchResultContainer.requestHistory()
                                viewModel.clearLastSearchKeyword()
                            }

                            // Text equal to the stored keyword, e.g. "abc" restored at start or
                            // set by a suggestion tap, triggers a full search.
                            text.toString() == withState(viewModel) { state -> state.lastSearchKeyword } -> {
                                searchResultContainer.requestSearch(text.toString())
                            }

                            else -> {
                                // Any other new text asks for suggestions and becomes the stored
                                // keyword, so a later restore of "abc" takes the search branch
                                // above.
                                searchResultContainer.requestSuggestion(text.toString())
                                viewModel.setLastSearchKeyword(text.toString())
                            }
                        }
                    }
            }
        }
    }

    /**
     * The map icon is hidden here and onMapClick does nothing. Empty home or work slots open
     * favorite registration; filled ones are resolved through the view model, whose result arrives
     * in observe().
     */
    private fun setupPlaceSearchButtonBar() {
        with(binding.placeSearchButtonBar) {
            isMapIconVisible = false
            onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
                override fun onHomeClick(homeInfo: FavoriteItem?) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.HOME, null)
                    KeyboardUtils.hideIme(this@with)
                    if (homeInfo == null) {
                        // Registration for a HOME place under product "RENTCAR"; a successful
                        // result reloads favorites through favoritesResultLauncher.
                        favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.HOME, "RENTCAR"))
                    } else {
                        // Result comes back through selectedFavoritePlace in observe(), which
                        // calls selectSearchAddress.
                        viewModel.selectFavoritePlace(homeInfo)
                    }
                }

                override fun onCurrentLocationClick() {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(
                        VerticalTracking.LocationSearch.Source.CURRENT,
                        null,
                    )
                    KeyboardUtils.hideIme(this@with)
                    // Resolved address arrives through currentLocationAddressAsync in observe().
                    viewModel.requestCurrentLocation()
                }

                override fun onMapClick() {
                }

                override fun onWorkClick(workInfo: FavoriteItem?) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.WORK, null)
                    KeyboardUtils.hideIme(this@with)
                    if (workInfo == null) {
                        // Same as the home branch, registering an OFFICE place.
                        favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.OFFICE, "RENTCAR"))
                    } else {
                        viewModel.selectFavoritePlace(workInfo)
                    }
                }
            }
        }
    }

    /**
     * Wires the child container: its target label, its click callbacks and the button-bar
     * visibility rule.
     */
    private fun setupSearchResultContainer() {
        with(searchResultContainer) {
            setCustomSearchTargetText(
                CustomSearchTargetText(LibraryR.string.rentcar_search_location_setting),
            )
            onChangeListener = object : SearchResultContainerFragment.ResultListener {
                // For a Place the place id is used; any other result falls back to its address,
                // the same rule addSearchHistory uses for the history id.
                override fun onClickSearchItem(item: SearchResult) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.SEARCH, VerticalTracking.LocationSearch.Via.BUTTON)
                    KeyboardUtils.hideIme(binding.root)
                    addSearchHistory(item)
                    selectSearchAddress(
                        (item as? SearchResult.Place)?.id ?: item.address,
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.subtitle,
                    )
                }

                // Same flow as onClickSearchItem; only the tracked Via value differs.
                override fun onClickSearchMap(item: SearchResult) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.SEARCH, VerticalTracking.LocationSearch.Via.ADDRESS)
                    KeyboardUtils.hideIme(binding.root)
                    addSearchHistory(item)
                    selectSearchAddress(
                        (item as? SearchResult.Place)?.id ?: item.address,
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.subtitle,
                    )
                }

                // Stores the suggestion as the keyword so that, when the box text reaches the
                // debounced collector, it matches and triggers a search rather than more
                // suggestions.
                override fun onClickSuggestionText(text: String) {
                    KeyboardUtils.hideIme(binding.root)
                    binding.locationInputBox.setInputText(text)
                    this@LocationSearchFragment.viewModel.setLastSearchKeyword(text)
                }

                // The keyword is cleared before selecting, so a later run of setupLocationInputBox
                // starts with an empty box and goes straight to editing.
                override fun onClickSuggestionPlace(item: SearchResult.Place) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.SUGGEST, null)
                    KeyboardUtils.hideIme(binding.root)
                    addSearchHistory(item)
                    this@LocationSearchFragment.viewModel.clearLastSearchKeyword()
                    selectSearchAddress(
                        item.id,
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.subtitle,
                    )
                }

                // History entries are selected without adding a new history record.
                override fun onClickHistoryItem(
                    index: Int,
                    data: SearchHistoryData,
                ) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.HISTORY, VerticalTracking.LocationSearch.Via.BUTTON)
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(data.id, data.location.lat, data.location.lng, data.title, data.subtitle)
                }

                override fun onClickHistoryMap(data: SearchHistoryData) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.HISTORY, VerticalTracking.LocationSearch.Via.ADDRESS)
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(data.id, data.location.lat, data.location.lng, data.title, data.subtitle)
                }

                // Favorites supply a numeric id, converted to a string, and their address as the
                // subtitle.
                override fun onClickFavoriteItem(item: FavoriteItem) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.FAVORITE, VerticalTracking.LocationSearch.Via.BUTTON)
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(
                        item.id.toString(),
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.address,
                    )
                }

                override fun onClickFavoriteMap(item: FavoriteItem) {
                    VerticalTracking.LocationSearch.clickLocationSearchResult(VerticalTracking.LocationSearch.Source.FAVORITE, VerticalTracking.LocationSearch.Via.ADDRESS)
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(
                        item.id.toString(),
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.address,
                    )
                }

                // Recommended places are neither tracked nor written to history.
                override fun onClickRecommendItem(
                    index: Int,
                    item: RecommendPlace,
                ) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(
                        item.id,
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.subtitle,
                    )
                }

                // Same as onClickRecommendItem.
                override fun onClickRecommendMap(
                    index: Int,
                    item: RecommendPlace,
                ) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchAddress(
                        item.id,
                        item.location.lat,
                        item.location.lng,
                        item.title,
                        item.subtitle,
                    )
                }

                // Keeps the button bar's home and work slots in step with favorite edits made
                // inside the container.
                override fun onFavoriteChange() {
                    this@LocationSearchFragment.viewModel.requestFavoritePlaces()
                }

                override fun onHistoryChange() {
                }
            }
            // Search state shows the bar only when there are no results; Idle always shows it and
            // Suggestion always hides it.
            onScreenUpdated = {
                Timber.d(it.toString())
                // Other screens keep the button bar as it is
                val enabled =
                    when (it) {
                        is SearchResultContainerFragment.ScreenState.Search -> it.isEmpty
                        is SearchResultContainerFragment.ScreenState.Idle -> true
                        is SearchResultContainerFragment.ScreenState.Suggestion -> false
                        else -> binding.placeSearchButtonBarGroup.isVisible
                    }
                binding.placeSearchButtonBarGroup.isVisible = enabled
            }
        }
    }

    /**
     * The address must be stored before validation starts, since the DeliveryLocation branch in
     * observe() navigates with requireNotNull on that stored address.
     */
    private fun selectSearchAddress(
        id: String,
        lat: Double,
        lng: Double,
        title: String,
        subtitle: String?,
    ) {
        deliveryViewModel.setSelectedSearchAddress(SearchAddress(id, lat, lng, title, subtitle))
        locationInfoViewModel.validateLocation(lat, lng)
    }

    /**
     * Records the dialog display; the warning icon is added only if the drawable resolves. The
     * positive button records the click and requests the Jeju reservation screen through
     * ShowScreenNavigator with both arguments null.
     */
    private fun showJejuRedirectDialog() {
        VerticalTracking.LocationSearch.showJejuRedirectionDialog()
        showSafely(
            standardDialog {
                val drawable = AppCompatResources.getDrawable(requireContext(), LibraryR.drawable.ic_48_warning_red)
                if (drawable != null) {
                    icon(ImageSource.DrawableSource(drawable))
                }
                title(LibraryR.string.rentcar_delivery_jeju_guide_dialog_title)
                message(LibraryR.string.rentcar_delivery_jeju_guide_dialog_description)
                positiveButton {
                    text(LibraryR.string.rentcar_delivery_jeju_guide_dialog_action)
                    onClick {
                        VerticalTracking.LocationSearch.clickJejuRedirection()
                        this@LocationSearchFragment.requestShowJejuReservation(null, null)
                    }
                }
            },
        )
    }

    /**
     * Passes the stored address as map-search args; requireNotNull throws IllegalArgumentException
     * if selectSearchAddress has not stored one yet.
     */
    private fun navigateToMapSearch() {
        withState(deliveryViewModel) { state ->
            findNavController().navigate(
                R.id.action_locationSearchFragment_to_mapSearchFragment,
                MapSearchArgs(
                    searchAddress =
                        requireNotNull(
                            state.selectedSearchAddress,
                        ),
                ).asMavericksArgs(),
            )
        }
    }

    /**
     * Records a PLACE entry for the origin target with the current time; the id rule matches the
     * one used when selecting, so the entry and the selection share an id.
     */
    private fun addSearchHistory(result: SearchResult) {
        viewModel.addHistory(
            data =
                SearchHistoryData(
                    product = "RENTCAR",
                    target = SearchTarget.Origin,
                    selectedAt = System.currentTimeMillis(),
                    type = SearchHistoryData.Type.PLACE,
                    id = (result as? SearchResult.Place)?.id ?: result.address,
                    title = result.title,
                    subtitle = result.subtitle,
                    flag = null,
                    location = result.location,
                ),
        )
    }

    /**
     * First request: neither granted nor rationale, so the system dialog opens and its callback
     * re-enters here. After a denial the rationale branch shows an info dialog instead of asking
     * again.
     */
    private fun startVoiceSearch() {
        when {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ->
                voiceSearchActivityResultLauncher.launch()

            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> {
                val message = getString(LibraryR.string.home_voice_search_no_permission)
                showDoNotShowAgainInfoDialog(message)
            }

            else -> voicePermissionResultLauncher.launch()
        }
    }

    /**
     * Any async state other than Loading, including success and failure, hides the indicator.
     */
    override fun invalidate() {
        withState(locationInfoViewModel) { state ->
            if (state.locationValidationInfoAsync is Loading) showLoading() else hideLoading()
        }
    }

    /**
     * Favorites are redelivered whenever the view is recreated so the buttons refill; the three
     * other subscriptions use uniqueOnly so a value already handled is not replayed, which would
     * select or navigate again.
     */
    override fun observe() {
        viewModel.onAsync(
            LocationSearchState::favoritePlacesAsync,
            onFail = this::showFallbackErrorToast,
        ) {
            binding.placeSearchButtonBar.homeInfo = it.home
            binding.placeSearchButtonBar.workInfo = it.office
        }
        // Resolves a tapped home or work favorite into a selection; failures show the fallback
        // toast.
        viewModel.onAsync(LocationSearchState::selectedFavoritePlace, uniqueOnly("selectedFavoritePlace"), this::showFallbackErrorToast) {
            selectSearchAddress(it.id, it.lat, it.lng, it.title, it.subtitle)
        }
        // Resolves the current-location lookup into a selection.
        viewModel.onAsync(LocationSearchState::currentLocationAddressAsync, uniqueOnly("currentLocationAddressAsync"), this::showFallbackErrorToast) {
            selectSearchAddress(it.id, it.lat, it.lng, it.title, it.subtitle)
        }

        // Acts on each validation result once; failures show the fallback toast.
        locationInfoViewModel.onAsync(
            LocationInfoState::locationValidationInfoAsync,
            uniqueOnly("locationValidationInfoAsync"),
            { showFallbackErrorToast(it) },
        ) {
            when (it) {
                is LocationValidationInfo.DeliveryLocation -> {
                    // The time policy is saved before navigating so the next screen can read it
                    // from the shared view model.
                    deliveryViewModel.setTimePolicy(it.timePolicy)
                    navigateToMapSearch()
                }
                is LocationValidationInfo.OutOfService -> {
                    // Uses the server message when present, otherwise a default not-available
                    // string.
                    toast(it.message ?: getString(LibraryR.string.rentcar_delivery_not_available_here_error))
                }
                is LocationValidationInfo.JejuAirportLocation -> {
                    // The airport case and the redirection case below show the same dialog.
                    showJejuRedirectDialog()
                }
                is LocationValidationInfo.JejuRedirection -> {
                    showJejuRedirectDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Delay in milliseconds before the input box enters editing when no keyword is restored.
         */
        private const val ANIMATION_DURATION_MLS = 300L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate: restoration of child fragments there would otherwise use
        // the default factory and build the container without SearchArgs.
        init()
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout and stores the binding before view() runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = RentcarFragmentSearchLocationBinding.inflate(layoutInflater, container, false).also { binding = it }.root
}
