/*
 * Lets the user choose a rental location by typing, voice, a home or office favorite, the current
 * location, or an item from the embedded place-search results. Every one of those paths ends in
 * validateAddress, which hands the address to the view model. observe() reacts to the validation
 * outcome by opening the confirm-location screen, showing a toast, or showing the Jeju guide
 * dialog. The confirm result and the Jeju dialog write a LocationCheckResult under
 * "result_data_search_location" on the host activity and finish it. init() must run before
 * super.onCreate so the child fragment factory and all result launchers exist before the fragment
 * is created. The debounced input-box text and the state's lastSearchKeyword together decide
 * whether to show history, suggestions or a full search.
 */
package com.kakao.rentcar.rental.presentation.searchlocation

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
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.autoclear.autoCleared
import app.resources8.StringIds as CommonStrings
import app.resources8.DrawableResources
import confirm.ConfirmLocationArgs
import confirm.ConfirmLocationContract
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.keyboard.hideIme
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import app.resources6.StringIds
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.sharing.tiara.TiaraTracker
import app.concurrency.AnalyticsScreen
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.SearchLocationBinding
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import com.kakao.rentcar.rental.presentation.searchlocation.confirm.ConfirmLocationResult
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import rental.searchlocation.SearchLocationArgs
import kotlinx.coroutines.rx2.asFlow
import mapper3.toSearchAddress
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import sensor.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SearchLocationFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {
        const val TAG = "SearchLocationFragmnet"

        /**
         * Stores the args as Mavericks arguments, so the args() delegate below reads the same
         * SearchLocationArgs back, also after the fragment is recreated.
         */
        fun newInstance(args: SearchLocationArgs): SearchLocationFragment {
            val result = SearchLocationFragment()

            result.arguments = args.asMavericksArgs()

            return result
        }
    }

    override val screenName: String = "렌터카_검색"

    override val screenNameForAppsFlyer: String? = null

    /**
     * Assigned in onCreateView; every view step, including the text collector and the dialogs'
     * callers, reads the views through this property.
     */
    private var binding by autoCleared<SearchLocationBinding>()

    private val viewModel: SearchLocationViewModel by fragmentViewModel()

    private val args: SearchLocationArgs by args()

    /**
     * All four launchers are assigned in init(), which runs from onCreate, because activity-result
     * registration has to happen before the fragment reaches CREATED.
     */
    private lateinit var voicePermissionResultLauncher: ActivityResultLauncher<Unit>
    private lateinit var voiceSearchActivityResultLauncher: ActivityResultLauncher<Unit>
    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>
    private lateinit var confirmLocationLauncher: ActivityResultLauncher<ConfirmLocationArgs>

    /**
     * Looks the child up by tag on every access instead of caching it, so it always returns the
     * currently attached instance; if nothing is attached under this tag, the non-null cast
     * throws.
     */
    private val resultContainer: SearchResultContainerFragment
        get() {
            return childFragmentManager.findFragmentByTag("search_result_container_fragment") as SearchResultContainerFragment
        }

    /**
     * Gives the child result container its SearchArgs whenever the child manager creates it,
     * including when it restores children after recreation. Any other class falls back to default
     * construction.
     */
    private class SearchFragmentFactory : FragmentFactory() {

        override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
            SearchResultContainerFragment::class.java.name -> SearchResultContainerFragment().apply {
                val opt = FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)
                arguments = SearchArgs("DEFAULT", "RENTCAR", true, opt).asMavericksArgs()
            }

            else -> super.instantiate(classLoader, className)
        }
    }

    /**
     * init() comes first because super.onCreate restores child fragments, and the factory must
     * already be set for them to get their arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun invalidate() {

    }

    override fun observe() {
        // Each subscription has its own uniqueOnly id, so an async result is handled once and is
        // not replayed when the view restarts. This prevents a second confirm launch or a
        // duplicate dialog.
        viewModel.onAsync(SearchLocationState::locationValidationInfoAsync, uniqueOnly("locationValidationInfoAsync"), onFail = { e ->
            showFallbackErrorToast(e)
        }, onSuccess = { uiState ->
            when (val result = uiState.result) {
                is LocationValidationResult.DeliveryLocation -> {
                    // A deliverable address goes to the confirm screen with the referrer fields
                    // from this screen's args; its answer comes back in onConfirmLocationResult.
                    confirmLocationLauncher.launch(
                        ConfirmLocationArgs(
                            searchAddress = uiState.searchAddress,
                            referrerAppScheme = args.referrerAppScheme,
                            referrerPage = args.referrerPage
                        )
                    )
                }
                is LocationValidationResult.OutOfService -> {
                    // Uses the server's message when there is one; otherwise it uses the generic
                    // "not available here" string.
                    toast(result.message ?: getString(StringIds.rentcar_delivery_not_available_here_error))
                }
                is LocationValidationResult.Jeju -> {
                    showJejuGuideDialog(result.jejuAirportLocation, result.locationInfo)
                }
            }
        })

        // Only failures are handled here; successful favorite lists are applied by the onEach
        // below.
        viewModel.onAsync(SearchLocationState::favoritePlacesAsync, uniqueOnly("favoritePlacesAsync"), onFail = ::onFavoritePlacesErrorHandler)
        // Runs for every state value, but only a Success updates the button bar, so loading or
        // failure keeps the previously shown home and office places.
        viewModel.onEach(SearchLocationState::favoritePlacesAsync) {
            if (it is Success) {
                val list = it()
                binding.placeSearchButtonBar.homeInfo = list.home
                binding.placeSearchButtonBar.workInfo = list.office
            }
        }
        // A favorite picked from the button bar resolves to an address in the view model and then
        // goes through the same validation as a typed search.
        viewModel.onAsync(SearchLocationState::selectedFavoritePlace, uniqueOnly("selectedFavoritePlace"), onFail = ::onSelectedPlaceErrorHandler) {
            validateAddress(it)
        }
        // The current-location button follows the same route: the view model resolves an address,
        // and this observer validates it.
        viewModel.onAsync(SearchLocationState::currentLocationAddressAsync, uniqueOnly("currentLocationAddressAsync"), onFail = ::onCurrentLocationErrorHandler) {
            validateAddress(it)
        }
    }

    @Suppress("LongMethod")
    override fun view() {
        with(binding) {
            // Pads the root at the top and bottom by the larger of the system bars and the
            // keyboard, keeping the left and right padding. The insets are returned as they are,
            // so children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val top = insets.getSystemBarAndImeInsets().top
                val bottom = insets.getSystemBarAndImeInsets().bottom
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                insets
            }

            // Closes the keyboard before finishing, so it does not stay up during the activity
            // transition.
            toolbar.setNavigationOnClickListener {
                locationInputBox.hideIme()
                activity?.finish()
            }

            // input box
            with(locationInputBox) {
                editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
                decorator = LocationInputBox.Decorator.DepartureIcon
                onMicClicked = {
                    startVoiceSearch()
                }
                // The keyboard's search action runs a full search right away, without waiting for
                // the debounce below.
                onSearchRequested = {
                    resultContainer.requestSearch(it)
                    this.hideIme()
                }

                // flow
                lifecycleScope.launch {
                    // Runs the block again on every return to STARTED, so a kept keyword is put
                    // back into the box. With no keyword, the box enters editing mode after a 300
                    // ms delay.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        val query = withState(viewModel) { uiState ->
                            uiState.lastSearchKeyword
                        }
                        if (query.isNotEmpty()) {
                            setLocationText(query)
                            setInputText(query)
                        } else {
                            delay(300L)
                            editing = true
                        }

                        // Text is debounced by 300 ms and compared by its string content, because
                        // CharSequence instances differ even when the text does not. It is moved
                        // to the main thread because the collector touches views.
                        this@with
                            .inputTextChanges
                            .debounce(300, TimeUnit.MILLISECONDS)
                            .distinctUntilChanged { it.toString() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .asFlow()
                            .collectIndexed { _, text ->
                                if (text.isBlank()) {
                                    // Clearing the box switches the container back to history and
                                    // forgets the stored keyword.
                                    resultContainer.requestHistory()
                                    viewModel.clearLastSearchKeyword()
                                } else {
                                    // If the settled text equals the stored keyword, it was set on
                                    // purpose, so a full search runs. Example: tapping the
                                    // suggestion text "jeju" sets the box and the keyword to
                                    // "jeju", and 300 ms later this branch calls
                                    // requestSearch("jeju"). New typing such as "jej" differs from
                                    // the keyword, so it shows suggestions and becomes the new
                                    // keyword.
                                    val str = text.toString()
                                    val lastQuery = withState(viewModel) { uiState ->
                                        uiState.lastSearchKeyword
                                    }
                                    if (str == lastQuery) {
                                        resultContainer.requestSearch(str)
                                    } else {
                                        resultContainer.requestSuggestion(str)
                                        viewModel.setLastSearchKeyword(str)
                                    }
                                }
                            }
                    }
                }
            }

            // place search button bar
            with(placeSearchButtonBar) {
                // The map button is hidden, and its click handler below does nothing.
                isMapIconVisible = false
                onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
                    override fun onMapClick() {}

                    // With no home saved, this opens favorite registration for HOME under
                    // "RENTCAR", and onFavoritesResult handles the answer. A saved home is
                    // selected in the view model, which leads to validation through the
                    // selectedFavoritePlace observer.
                    override fun onHomeClick(star: FavoritePlace?) {
                        this@with.hideIme()
                        if (star == null) {
                            favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.HOME, "RENTCAR"))
                        } else {
                            viewModel.selectFavoritePlace(star)
                        }
                    }

                    override fun onWorkClick(star: FavoritePlace?) {
                        this@with.hideIme()
                        if (star == null) {
                            favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.OFFICE, "RENTCAR"))
                        } else {
                            viewModel.selectFavoritePlace(star)
                        }
                    }

                    // The address arrives later through currentLocationAddressAsync; failures show
                    // a toast via onCurrentLocationErrorHandler.
                    override fun onCurrentLocationClick() {
                        this@with.hideIme()
                        viewModel.requestCurrentLocation()
                    }
                }
            }

            // search result fragment
            with(resultContainer) {
                setCustomSearchTargetText(CustomSearchTargetText(StringIds.rentcar_search_location_setting))

                onChangeListener = object : SearchResultContainerFragment.ResultListener {
                    // Sets the input text before the keyword, so the debounced collector later
                    // finds them equal and runs a full search.
                    override fun onClickSuggestionText(text: String) {
                        binding.root.hideIme()
                        with(binding.locationInputBox) {
                            setInputText(text)
                        }
                        this@SearchLocationFragment.viewModel.setLastSearchKeyword(text)
                    }

                    // Clears the keyword before validating, so returning to this screen does not
                    // restore the suggestion query.
                    override fun onClickSuggestionPlace(item: SearchResult.Place) {
                        binding.root.hideIme()
                        this@SearchLocationFragment.viewModel.clearLastSearchKeyword()
                        validateAddress(item.toSearchAddress())
                    }

                    // This is the only result click that writes to search history; all the others
                    // validate directly.
                    override fun onClickSearchItem(item: SearchResult) {
                        binding.root.hideIme()
                        addToHistory(item)
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickSearchMap(item: SearchResult) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickHistoryMap(item: SearchHistoryData) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onHistoryChange() {}

                    // A favorite changed inside the container reloads the favorites, so the home
                    // and office buttons stay in step.
                    override fun onFavoriteChange() {
                        this@SearchLocationFragment.viewModel.requestFavoritePlaces()
                    }

                    override fun onClickFavoriteItem(item: FavoritePlace) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }

                    override fun onClickFavoriteMap(item: FavoritePlace) {
                        binding.root.hideIme()
                        validateAddress(item.toSearchAddress())
                    }
                }

                // The button bar shows on the idle screen, and on a search screen only when it has
                // no results. Any other screen leaves its visibility unchanged, for example a
                // suggestion screen keeps whatever the last idle or search screen set.
                onScreenUpdated = { screen ->
                    Timber.d(screen.toString())
                    val isSearch = when (screen) {
                        is SearchResultContainerFragment.ScreenState.Idle -> true
                        is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty

                        else -> placeSearchButtonBarGroup.visibility == View.VISIBLE
                    }
                    binding.placeSearchButtonBarGroup.visibility = if (isSearch) View.VISIBLE else View.GONE
                }
            }

            // init
            viewModel.requestFavoritePlaces()
        }
    }

    private fun init() {
        childFragmentManager.fragmentFactory = SearchFragmentFactory()

        favoritesResultLauncher = registerForActivityResult(FavoriteRegisterContract()) {
            onFavoritesResult(it)
        }

        // When the user grants the permission, startVoiceSearch runs again, now passes its check,
        // and opens voice recognition. A refusal shows an info dialog.
        voicePermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            Manifest.permission.RECORD_AUDIO
        ) { isGranted ->
            if (isGranted) {
                startVoiceSearch()
            } else {
                showNotGrantedInfoDialog(getString(CommonStrings.home_voice_search_no_permission))
            }
        }

        voiceSearchActivityResultLauncher = registerForActivityResult(VoiceRecognitionContract()) { voiceText ->
            onSearchTextResult(voiceText)
        }

        confirmLocationLauncher = registerForActivityResult(ConfirmLocationContract()) { result ->
            onConfirmLocationResult(result)
        }
    }

    /**
     * History entries are recorded as Destination targets and keyed by the place id for Place
     * results, or by the address for any other result type.
     */
    private fun addToHistory(item: SearchResult) = with(viewModel) {
        addHistory(
            SearchTarget.Destination,
            if (item is SearchResult.Place) item.id else item.address,
            item.location,
            item.title,
            item.subtitle
        )
    }

    /**
     * Only a successful registration reloads the favorites and refreshes the container's history;
     * a cancel or failure changes nothing.
     */
    private fun onFavoritesResult(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            viewModel.requestFavoritePlaces()
            resultContainer.refreshHistory()
        }
    }

    /**
     * These three handlers all show the same fallback toast; they are suspend functions to match
     * the onFail parameter of onAsync.
     */
    private suspend fun onFavoritePlacesErrorHandler(e: Throwable) {
        showFallbackErrorToast(e)
    }

    private suspend fun onCurrentLocationErrorHandler(e: Throwable) {
        showFallbackErrorToast(e)
    }

    private suspend fun onSelectedPlaceErrorHandler(e: Throwable) {
        showFallbackErrorToast(e)
    }

    /**
     * A null or blank recognizer result is ignored. Otherwise the text fills the box, becomes the
     * keyword and is searched at once, so the debounced collector later sees text equal to the
     * keyword.
     */
    private fun onSearchTextResult(text: String?) {
        text ?: return

        if (text.isBlank()) {
            return
        }

        binding.root.hideIme()

        with(binding.locationInputBox) {
            setInputText(text)
        }
        viewModel.setLastSearchKeyword(text)
        resultContainer.requestSearch(text)
    }

    private fun onConfirmLocationResult(result: ConfirmLocationResult?) {
        // A null result leaves the screen open. A Jeju failure leaves finishing to the guide
        // dialog. Every other result ends by finishing the activity.
        result ?: return

        when (result) {
            is ConfirmLocationResult.Fail -> {
                if (result.reason == ConfirmLocationResult.Fail.FailReason.JEJU) {
                    showJejuGuideDialog(result.jejuAirportLocation, result.locationInfo)
                    return
                } else {
                    showFallbackErrorToast()
                }
            }
            is ConfirmLocationResult.Success -> {
                // The caller gets RESULT_OK with a LocationCheckSuccess that holds both the
                // address and its location info; the finish below then closes the activity.
                activity?.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "result_data_search_location",
                        LocationCheckResult.LocationCheckSuccess(result.searchAddress, result.locationInfo)
                    )
                )
            }
        }

        activity?.finish()
    }

    /**
     * The single entry point for every selected address; the outcome comes back through
     * locationValidationInfoAsync in observe().
     */
    private fun validateAddress(searchAddress: SearchAddress) {
        viewModel.validateLocation(searchAddress)
    }

    /**
     * Used both for the direct Jeju validation result and for a Jeju failure from the confirm
     * screen. Only the positive button returns a result: RESULT_OK with a JEJU LocationCheckFail
     * that holds the airport and location info, and then the activity finishes.
     */
    private fun showJejuGuideDialog(jejuAirportLocation: JejuAirportLocation, locationInfo: LocationInfo) {
        TiaraTracker.LocationSearchTracker.showJejuRedirectionDialog()
        standardDialog {
            AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_warning_red)?.let { drawable ->
                icon(ImageSource.DrawableSource(drawable))
            }
            title(StringIds.rentcar_delivery_jeju_guide_dialog_title)
            message(StringIds.rentcar_delivery_jeju_guide_dialog_description)
            positiveButton {
                text(StringIds.rentcar_delivery_jeju_guide_dialog_action)
                onClick {
                    TiaraTracker.LocationSearchTracker.clickJejuRedirection()
                    activity?.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(
                            "result_data_search_location",
                            LocationCheckResult.LocationCheckFail(
                                LocationCheckResult.LocationCheckFail.FailReason.JEJU,
                                jejuAirportLocation,
                                locationInfo
                            )
                        )
                    )
                    activity?.finish()
                }
            }
        }.showSafely()
    }

    /**
     * With the permission granted, recognition opens immediately. If a rationale should be shown,
     * an info dialog appears instead of a request; otherwise the system permission request is
     * launched, and its answer is handled in init().
     */
    private fun startVoiceSearch() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            voiceSearchActivityResultLauncher.launch()
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                showDoNotShowAgainInfoDialog(getString(CommonStrings.home_voice_search_no_permission))
            } else {
                voicePermissionResultLauncher.launch()
            }
        }
    }
}
