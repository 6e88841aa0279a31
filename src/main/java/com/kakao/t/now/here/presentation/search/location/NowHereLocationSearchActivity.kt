/*
 * Lets the user pick a place and returns it to the caller as a SearchResultItem through
 * setResult(RESULT_OK) followed by finish. A parcelable SearchInput read from the intent sets up
 * the toolbar, the input box, the button bar and the SearchResultContainerFragment, which is built
 * by a fragment factory installed before super.onCreate. Typed text, voice input and suggestion
 * taps drive the fragment's history, suggestion and search requests. Selections from favorites,
 * history, search results or the category and map-based location sub-screens all end in
 * finishWithResult. Local and main Mavericks view models are observed for favorites,
 * current-location conversion and restricted-area checks, and initView must run before
 * setupListeners and observeState because it assigns resultFragment.
 */
package com.kakao.t.now.here.presentation.search.location

import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import app.nowhere2.NowHereLocationSearchBinding
import app.media.getRestrictedAreaDialog
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.showSafely
import app.ui.util.toast
import favorite.RecommendPlace
import app.keyboard.hideIme
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.launch
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import app.navigation.CategorySearchContract
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract.SearchInput.ButtonText
import app.navigation.LocationSearchContract.SearchInput.FavoriteOption as CustomFavorite
import app.navigation.LocationSearchContract.SearchInput.FavoriteTab
import app.navigation.LocationSearchContract2
import app.navigation.LocationSearchContract2.SearchInput.InitialLocation
import app.navigation.VoiceRecognitionContract
import com.kakao.t.now.here.presentation.search.location.NowHereLocationSearchState
import app.nowhere.search.NowHereLocationSearchViewModel
import app.resources2.Strings
import app.permission.registerPermissionRequest
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.favorite2.getPoiName
import app.favorite2.getRealAddress
import com.kakao.t.library.searchhistory.getPoiName
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import timber.log.Timber

class NowHereLocationSearchActivity : BaseActivity(), MavericksView, KoinComponent, ScreenTrackable {

    override val screenName: String = "지금여기_지역장소검색"
    private val binding by lazy { NowHereLocationSearchBinding.inflate(layoutInflater) }
    /**
     * Assigned only in initView from the fragment tagged "result"; any listener or call that
     * touches it before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var resultFragment: SearchResultContainerFragment
    val viewModel: NowHereLocationSearchViewModel by viewModel()

    /**
     * Created by the same activity-bound delegate as viewModel; here it is used only for the
     * restricted-area request and its result.
     */
    val mainViewModel: NowHereMainViewModel by viewModel()

    /**
     * Lazy, but first read in onCreate before super.onCreate (for the fragment factory), so an
     * intent without "search_input" makes requireNotNull throw at launch.
     */
    private val searchInput: LocationSearchContract.SearchInput by lazy {
        requireNotNull(intent.getParcelableExtra<LocationSearchContract.SearchInput>("search_input"))
    }

    /**
     * Activity result launchers are registered as property initializers, so registration happens
     * while the activity is being constructed, before it is started.
     */
    private val voiceLauncher = registerForActivityResult(VoiceRecognitionContract()) {
        onVoiceResult(it)
    }
    /**
     * The trailing lambda starts voice recognition once RECORD_AUDIO is granted; the middle lambda
     * supplies the string from StringIds.home_voice_search_no_permission.
     */
    private val recordAudioPermissionLauncher = registerPermissionRequest(Manifest.permission.RECORD_AUDIO, {
        getString(StringIds.home_voice_search_no_permission)
    }) { voiceLauncher.launch(Unit) }

    /**
     * Only a Success result refetches favorites, which refreshes the home and work entries on the
     * button bar through the favoritePlaces subscription.
     */
    private val favoriteRegisterLauncher = registerForActivityResult(FavoriteRegisterContract()) {
        onFavoriteRegistered(it)
    }

    /**
     * A null result leaves this screen open; a category pick is passed straight back to the caller
     * without logging.
     */
    private val categorySearchLauncher = registerForActivityResult(CategorySearchContract()) { result ->
        if (result != null) {
            finishWithResult(result)
        }
    }

    // Log type used once the favorite location search returns
    private var tiaraLogType: String = ""

    /**
     * Returns from the map-based favorite-target search; onLocationResult logs with the
     * tiaraLogType that navigateTo stored just before launching.
     */
    private val locationSearchLauncher = registerForActivityResult(
        LocationSearchContract2()
    ) { result ->
        onLocationResult(result)
    }

    /**
     * Kept so a new restricted-area result does not stack a second dialog over one that is still
     * showing.
     */
    private var restrictedAreaDialog: Dialog? = null

    private fun setupListeners() {
        binding.vwInputBox.onMicClicked = {
            recordAudioPermissionLauncher.launch(Unit)
        }

        binding.vwInputBox.onSearchRequested = { keyword ->
            setSearchText(keyword)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Whitespace-only text such as "  " counts as blank and shows history; other text requests
        // suggestions with the untrimmed string.
        binding.vwInputBox.inputTextChanges
            .subscribe {
                if (it.toString().trim().isBlank()) {
                    resultFragment.requestHistory()
                } else {
                    resultFragment.requestSuggestion(it.toString())
                }
            }
            .bind()

        binding.vwButtonBar.onItemClickListener = object :
            PlaceSearchButtonBar.OnItemClickListener {
            @SuppressLint("MissingPermission")
            override fun onCurrentLocationClick() {
                viewModel.getCurrentLocation()
            }

            // A registered home is applied at once; a missing one opens registration for
            // PlaceType.HOME, and the product name passed comes from the view model's searchInput.
            override fun onHomeClick(home: FavoritePlace?) {
                if (home != null) {
                    lifecycleScope.launch {
                        FavoriteLocationApplier(this@NowHereLocationSearchActivity, home, Timber)()
                    }
                } else {
                    favoriteRegisterLauncher.launch(
                        FavoriteRegisterContract.fromProduct(PlaceType.HOME, viewModel.searchInput.tiaraProductName)
                    )
                }
                // Unlike onWorkClick, the log runs in a second coroutine launched after the apply
                // coroutine, not before the apply in the same one.
                if (home != null) {
                    lifecycleScope.launch {
                        logTiaraEvent("home")
                    }
                }
            }

            override fun onWorkClick(work: FavoritePlace?) {
                if (work != null) {
                    lifecycleScope.launch {
                        logTiaraEvent("work")
                        FavoriteLocationApplier(this@NowHereLocationSearchActivity, work, Timber)()
                    }
                } else {
                    favoriteRegisterLauncher.launch(
                        FavoriteRegisterContract.fromProduct(PlaceType.OFFICE, viewModel.searchInput.tiaraProductName)
                    )
                }
            }

            // Only NEARBY_SEARCH acts: it opens category search with the first SearchCategory
            // constant, and mapTarget falls back to DESTINATION when null.
            override fun onCustomIconClick() {
                when (searchInput.customFavorite) {
                    CustomFavorite.NEARBY_SEARCH -> {
                        categorySearchLauncher.launch(
                            CategorySearchContract.Arg(
                                SearchCategory.values().first(),
                                searchInput.mapTarget ?: LocationTarget.DESTINATION,
                                productCode = searchInput.productCode
                            )
                        )
                    }
                    else -> {}
                }
            }

            override fun onMapClick() {
                // withState reads the current state synchronously and hands it to
                // MapButtonStateListener.
                withState(viewModel) { state ->
                    MapButtonStateListener(this@NowHereLocationSearchActivity)(state)
                }
            }
        }

        // Idle restores the button bar according to the input config and shows the grey bar; any
        // other screen hides both.
        resultFragment.onScreenUpdated = { screen ->
            if (screen == SearchResultContainerFragment.ScreenState.Idle) {
                updateButtonBarVisibility()
                binding.groupGreyBar.isVisible = true
            } else {
                binding.vwButtonBar.isVisible = false
                binding.groupGreyBar.isVisible = false
            }
        }

        resultFragment.onChangeListener = object : SearchResultContainerFragment.ResultListener {
            override fun onFavoriteChange() {
                viewModel.fetchFavorites()
            }

            override fun onClickFavoriteItem(item: FavoritePlace) {
                lifecycleScope.launch {
                    logTiaraEvent("place_favorite")
                    FavoriteLocationApplier(this@NowHereLocationSearchActivity, item, Timber)()
                }
            }

            // Map taps do not finish; they open the location search seeded with the item, and
            // "place_favorite" is stored for logging when that search returns.
            override fun onClickFavoriteMap(item: FavoritePlace) {
                lifecycleScope.launch {
                    // A missing real address becomes an empty string through orEmpty.
                    navigateTo(InitialLocation.LocationWithNameAndAddress(item.location, item.getRealAddress().orEmpty(), item.getPoiName()), "place_favorite")
                }
            }

            // History changes need no action here.
            override fun onHistoryChange() {}
            override fun onClickSearchItem(item: SearchResult) {
                lifecycleScope.launch {
                    logTiaraEvent("place_search")
                    SearchResultSelectAction(this@NowHereLocationSearchActivity, item, Timber)()
                }
            }

            override fun onClickSearchMap(item: SearchResult) {
                lifecycleScope.launch {
                    navigateTo(InitialLocation.FromSearchResult(item), "place_search")
                }
            }

            override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                // do nothing
            }

            override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                // do nothing
            }

            override fun onClickSuggestionText(text: String) {
                setSearchText(text)
            }

            override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                lifecycleScope.launch {
                    logTiaraEvent("place_recent")
                    RecentHistorySelectAction(this@NowHereLocationSearchActivity, item, Timber)()
                }
            }

            override fun onClickHistoryMap(item: SearchHistoryData) {
                lifecycleScope.launch {
                    navigateTo(InitialLocation.LocationWithNameAndAddress(item.location, item.address, item.getPoiName()), "place_recent")
                }
            }

            // Suggestion places are applied without an analytics event, unlike the other selection
            // callbacks.
            override fun onClickSuggestionPlace(item: SearchResult.Place) {
                lifecycleScope.launch {
                    PlaceSelectAction(this@NowHereLocationSearchActivity, item, Timber)()
                }
            }
        }
    }

    private fun observeState() {
        // A tab missing from displayFavorites sets the slot to null even when that favorite
        // exists, so the bar shows it as absent.
        viewModel.onAsync(NowHereLocationSearchState::favoritePlaces) { favorites ->
            binding.vwButtonBar.apply {
                homeInfo = if (searchInput.displayFavorites.contains(FavoriteTab.HOME)) favorites.home else null
                workInfo = if (searchInput.displayFavorites.contains(FavoriteTab.OFFICE)) favorites.office else null
            }
        }

        // The uniqueOnly key keeps a conversion result already delivered from being handled again
        // on resubscription. A failure shows the common error toast, and a success returns the
        // converted location.
        viewModel.onAsync(NowHereLocationSearchState::locationConvertEvent, uniqueOnly("setToCurrentLocationEvent"), onFail = ShowCommonErrorToastReference(this), onSuccess = {
            finishWithResult(it)
        })

        // Each new restricted-area value triggers an open request for its code.
        mainViewModel.onAsync(NowHereMainState::restrictedArea, uniqueOnly("restricted_area_async")) {
            mainViewModel.getRestrictedAreaOpenRequest(it.code, it)
        }

        // A result with an id only shows a toast; a result without one shows the restricted-area
        // dialog.
        mainViewModel.onAsync(NowHereMainState::requestOpenRestrictAreaResult, uniqueOnly("request_open_restrict_area_result_async")) { result ->
            result.id?.let {
                toast("조금만 기다려주세요!\n준비중인 지역입니다.")
            } ?: run {
                // return@onAsync leaves the callback while a dialog is showing, so the earlier
                // dialog stays and no new one is built.
                restrictedAreaDialog?.takeIf { it.isShowing == true }?.let { return@onAsync }

                restrictedAreaDialog = getRestrictedAreaDialog(
                    this,
                    result.location?.displayName ?: "",
                    RestrictAreaOpenAction(result, this)
                )
                restrictedAreaDialog?.showSafely()
            }
        }
    }

    /**
     * Pads the root by the combined system bar and IME insets on top and bottom, and returns the
     * insets unconsumed.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
        view.updatePadding(
            top = systemBarAndImeInsets.top,
            bottom = systemBarAndImeInsets.bottom
        )
        return insets
    }

    /**
     * Stores the log type in the field because the event is sent only when the launched search
     * returns; a later call before then overwrites it.
     */
    internal fun navigateTo(
        initialLocation: InitialLocation?,
        tiaraLogType: String
    ) {
        this.tiaraLogType = tiaraLogType
        locationSearchLauncher.launch(
            LocationSearchContract2.SearchInput(
                LocationTarget.FAVORITE,
                searchInput.productCode,
                initialLocation,
                false
            )
        )
    }

    /**
     * Any exception from the analytics adapter is caught and logged as a warning, so logging never
     * interrupts a selection.
     */
    internal fun logTiaraEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        try {
            analyticsAdapter.logTiara(
                AnalyticsEvent.NewTiaraEvent(actionName, customProps, eventMetas, actionType = actionType)
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    private fun onLocationResult(result: SearchResult?) {
        // A null result, the case where no place was chosen, keeps this screen open and logs
        // nothing.
        if (result == null) return
        lifecycleScope.launch {
            logTiaraEvent(tiaraLogType)
            finishWithResult(result)
        }
    }

    /**
     * Used for keyboard search and suggestion-text taps; it also hides the keyboard, which the
     * voice path does not.
     */
    private fun setSearchText(keyword: String) {
        binding.vwInputBox.setInputText(keyword)
        binding.vwInputBox.hideIme()
        resultFragment.requestSearch(keyword)
    }

    private fun onVoiceResult(keyword: String?) {
        // Null or empty recognition results are ignored.
        if (keyword != null && keyword.isNotEmpty()) {
            binding.vwInputBox.setInputText(keyword)
            resultFragment.requestSearch(keyword)
        }
    }

    private fun onFavoriteRegistered(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            viewModel.fetchFavorites()
        }
    }

    /**
     * Wraps the item with LocationSearchActivityContract.createResultInput; every selection path
     * that closes the screen ends here.
     */
    private fun finishWithResult(result: SearchResultItem) {
        setResult(RESULT_OK, LocationSearchActivityContract.createResultInput(result))
        finish()
    }

    /**
     * Shows the same common error string for any throwable.
     */
    fun showCommonErrorToast(e: Throwable) {
        toast(StringIds.base_error_common)
    }

    private fun updateButtonBarVisibility() {
        // The bar is visible when at least one favorite tab is requested or the custom favorite is
        // anything other than NONE.
        binding.vwButtonBar.isVisible = (searchInput.displayFavorites.isNotEmpty() ||
            searchInput.customFavorite != CustomFavorite.NONE)
    }

    private fun initView() {
        if (searchInput.title != null) {
            // The !! relies on title still being non-null after the check just above.
            binding.toolbar.title = getString(searchInput.title!!)
        }

        // The cast throws if no fragment tagged "result" is attached after setContentView.
        resultFragment = supportFragmentManager.findFragmentByTag("result") as SearchResultContainerFragment

        binding.vwInputBox.editing = true
        binding.vwInputBox.setHint(searchInput.inputPlaceholder ?: Strings.now_here_location_search_hint)
        // The when has no else branch, so it must cover every LocationTarget value.
        binding.vwInputBox.decorator =
            when (searchInput.displayTarget) {
                LocationTarget.ORIGIN,
                LocationTarget.RETURN_ADDRESS -> LocationInputBox.Decorator.DepartureIcon
                LocationTarget.DESTINATION,
                LocationTarget.STOP,
                LocationTarget.FAVORITE -> LocationInputBox.Decorator.DestinationIcon
            }

        binding.vwButtonBar.apply {
            // Inside apply, isVisible is the button bar's own flag, read right after
            // updateButtonBarVisibility sets it; icon flags are set only when it is visible.
            updateButtonBarVisibility()
            if (isVisible) {
                isHomeIconVisible = searchInput.displayFavorites.contains(FavoriteTab.HOME)
                isWorkIconVisible = searchInput.displayFavorites.contains(FavoriteTab.OFFICE)
                when (searchInput.customFavorite) {
                    CustomFavorite.NONE -> isCustomIconVisible = false
                    CustomFavorite.NEARBY_SEARCH -> {
                        isCustomIconVisible = true
                        setCustomIcon(DrawableResources.ic_24_around, getString(StringIds.home_search_bar_nearby))
                    }
                    else -> {}
                }
                isCurrentLocationIconVisible = searchInput.displayFavorites.contains(FavoriteTab.CURRENT_LOCATION)
                isMapIconVisible = searchInput.displayFavorites.contains(FavoriteTab.MAP)
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        // Picks the label preset for the result fragment's search-target text from the three
        // ButtonText cases.
        when (val buttonText = searchInput.buttonText) {
            is ButtonText.CustomText -> {
                resultFragment.setCustomSearchTargetText(CustomSearchTargetText(buttonText.text))
            }
            is ButtonText.PlaceSearchTarget -> {
                resultFragment.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(buttonText.target))
            }
            ButtonText.DefaultText -> {
                resultFragment.setCustomSearchTargetText(CustomSearchTargetText.getBasicPreset())
            }
        }
    }

    /**
     * Left empty; state is consumed only through the onAsync subscriptions in observeState.
     */
    override fun invalidate() {

    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the exit animation, matching the call at the start of onCreate.
        overridePendingTransition(0, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)

        // The factory must be set before super.onCreate so that fragments restored from saved
        // state or created by setContentView receive these SearchArgs.
        supportFragmentManager.fragmentFactory = SearchResultFragmentFactory(SearchArgs(
            productCode = searchInput.productCode,
            showHistoryEdit = searchInput.showHistoryEdit,
            favoriteDisplayOption = FavoriteDisplayOption.HideOption,
            tiaraProductCode = searchInput.tiaraProductCode,
            locationSearchType = searchInput.locationSearchType,
        ))
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // initView assigns resultFragment, which setupListeners and observeState both use, so this
        // order must be kept.
        initView()
        setupListeners()
        observeState()

        // Only a fresh launch runs the initial query, so a recreated activity does not repeat it.
        if (savedInstanceState == null) {
            val query = searchInput.query
            if (!query.isNullOrBlank()) {
                resultFragment.requestSearch(query)
            }
        }
    }
}
