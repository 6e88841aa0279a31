/*
 * A location search screen that reads a SearchInput from the launching intent, sets up the input
 * box, the shortcut button bar and a SearchResultContainerFragment, and returns a chosen
 * SearchResultItem to its caller. Typed text, voice input and suggestion text go to the fragment
 * as history, suggestion or search requests. Picks from results, favorites, history, the map or
 * shortcuts are handed to LocationSearchViewModel. The activity finishes with RESULT_OK when that
 * view model's locationConvertEvent succeeds, or directly on a nearby category result. onCreate
 * must install the fragment factory before super.onCreate, and initView must assign resultFragment
 * before bindListeners uses it.
 */
package com.kakao.t.platform_v2

import android.Manifest
import android.os.Bundle
import android.view.View
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import app.databinding2.LocationSearchV2Binding
import app.error.getDefaultMessage
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.favorite2.getPoiName
import app.favorite2.getRealAddress
import app.favoriteplace.LocationSearchViewModel
import app.keyboard.hideIme
import app.koin.KoinHost
import app.navigation.CategorySearchContract
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract.SearchInput
import app.navigation.LocationSearchContract.SearchInput.FavoriteTab
import app.navigation.LocationSearchContract2
import app.navigation.LocationSearchContract2.SearchInput.InitialLocation
import app.navigation.VoiceRecognitionContract
import org.koin.android.ext.android.inject
import app.permission.registerPermissionRequest
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.toast
import io.reactivex.rxjava3.disposables.Disposable
import base.ui.BaseActivity
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.getPoiName
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace

class LocationSearchV2Activity : BaseActivity(), MavericksView, KoinHost, ScreenTrackable {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { LocationSearchV2Binding.inflate(layoutInflater) }
    /**
     * Assigned in initView from the fragment tagged "result". Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultFragment: SearchResultContainerFragment
    private val viewModel: LocationSearchViewModel by viewModel()

    /**
     * Read once from the "search_input" extra. requireNotNull throws IllegalArgumentException if
     * the extra is absent, and onCreate reads this before super.onCreate, so a missing extra fails
     * at once.
     */
    private val searchInput by lazy {
        requireNotNull(intent.extras?.let { BundleCompat.getParcelable(it, "search_input", SearchInput::class.java) })
    }
    private val logger by inject<AnalyticsAdapter>()
    /**
     * Voice recognition result. Null or empty text is ignored. Otherwise the text is put in the
     * box and searched directly, unlike setSearchText, which also hides the keyboard.
     */
    private val locationLauncher = registerForActivityResult(VoiceRecognitionContract()) { input ->
        if (!input.isNullOrEmpty()) {
            binding.vwInputBox.setInputText(input)
            resultFragment.requestSearch(input)
        }
    }

    /**
     * The mic button goes through this permission request. Only when RECORD_AUDIO is granted is
     * voice recognition launched, and the denial message is built only when needed.
     */
    private val voicePermissionRequest = registerPermissionRequest(
        Manifest.permission.RECORD_AUDIO,
        notGrantedMessage = { getString(StringIds.home_voice_search_no_permission) },
        onGranted = {
            locationLauncher.launch(Unit)
        })

    /**
     * Only a Success result refetches favorites, which refreshes the home and work shortcuts
     * through the favoritePlaces observer in observeState.
     */
    private val favoriteSearchLauncher =
        registerForActivityResult(FavoriteRegisterContract()) { result ->
            if (result is FavoriteRegisterContract.ParseResult.Success) {
                viewModel.fetchFavorites()
            }
        }

    /**
     * A non-null category result ends this screen at once with that item, without going through
     * the view model.
     */
    private val nearbySearchLauncher =
        registerForActivityResult(CategorySearchContract()) { result ->
            if (result != null) {
                finishWithResult(result)
            }
        }

    override val screenName: String
        get() = "${searchInput.tiaraProductName}_검색"

    private fun bindListeners() {
        // Logs the mic tap, then starts the permission flow rather than launching recognition
        // directly.
        binding.vwInputBox.onMicClicked = {
            logger.logTiara(
                "${searchInput.tiaraProductName}_검색_${
                    searchInput.displayTarget.getTargetLabel()
                }_음성검색"
            )
            voicePermissionRequest.launch(Unit)
        }
        binding.vwInputBox.onSearchRequested = {
            setSearchText(it)
        }

        // Finishing without setResult returns RESULT_CANCELED to the caller.
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The subscription's dispose is wrapped in a Disposable and passed to bind(). Blank or
        // whitespace-only text shows history, while other text is sent untrimmed as a suggestion
        // query: "  " shows history, and " cafe" asks for suggestions of " cafe".
        Disposable.fromAction(
            binding.vwInputBox.inputTextChanges.subscribe { newText ->
                if (newText.toString().trim().isBlank()) {
                    resultFragment.requestHistory()
                } else {
                    resultFragment.requestSuggestion(newText.toString())
                }
            }::dispose).bind()

        // The home and work shortcuts share one pattern. A registered favorite is selected and
        // logged with its type, while null opens favorite registration for that place type; a
        // later Success refetches favorites.
        binding.vwButtonBar.onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
            override fun onHomeClick(home: FavoritePlace?) {
                if (home != null) {
                    viewModel.setResultFromFavorite(home)
                    logger.logTiara(
                        AnalyticsEvent.Action(
                            "${searchInput.tiaraProductName}_검색_${
                                searchInput.displayTarget.getTargetLabel()
                            }_숏컷",
                            parameters = mapOf("type" to "home")
                        )
                    )
                } else {
                    favoriteSearchLauncher.launch(
                        FavoriteRegisterContract.fromProduct(
                            PlaceType.HOME,
                            viewModel.searchInput.tiaraProductName
                        )
                    )
                }
            }

            override fun onWorkClick(work: FavoritePlace?) {
                if (work != null) {
                    viewModel.setResultFromFavorite(work)
                    logger.logTiara(
                        AnalyticsEvent.Action(
                            "${searchInput.tiaraProductName}_검색_${
                                searchInput.displayTarget.getTargetLabel()
                            }_숏컷", parameters = mapOf("type" to "work")
                        )
                    )
                } else {
                    // The work shortcut registers with PlaceType.OFFICE.
                    favoriteSearchLauncher.launch(
                        FavoriteRegisterContract.fromProduct(
                            PlaceType.OFFICE,
                            viewModel.searchInput.tiaraProductName
                        )
                    )
                }
            }

            override fun onCurrentLocationClick() {
                logger.logTiara(
                    AnalyticsEvent.Action(
                        "${searchInput.tiaraProductName}_검색_${
                            searchInput.displayTarget.getTargetLabel()
                        }_숏컷",
                        parameters = mapOf("type" to "current")
                    )
                )
                // The location is requested from the view model, and this callback does not finish
                // the screen itself.
                viewModel.getCurrentLocation()
            }

            override fun onMapClick() {
                // Reads the current state synchronously. If curLocation is null, the map opens
                // with no initial location.
                withState(viewModel) {
                    val initialLocation = it.curLocation?.let { location ->
                        InitialLocation.OnlyLocation(location)
                    }
                    launchLocationMap(initialLocation, "mapbutton")
                }
            }

            override fun onCustomIconClick() {
                // NONE does nothing. NEARBY_SEARCH opens category search with the first
                // SearchCategory entry and mapTarget, falling back to DESTINATION.
                when (searchInput.customFavorite) {
                    SearchInput.FavoriteOption.NONE -> Unit
                    SearchInput.FavoriteOption.NEARBY_SEARCH -> {
                        nearbySearchLauncher.launch(
                            CategorySearchContract.Arg(
                                SearchCategory.values().first(),
                                searchInput.mapTarget ?: LocationTarget.DESTINATION,
                                productCode = searchInput.productCode
                            )
                        )
                    }
                }
            }
        }

        // Only the Idle state shows the grey bar and re-applies the button bar visibility rule.
        // Every other state hides both.
        resultFragment.onScreenUpdated = { screen ->
            if (screen == SearchResultContainerFragment.ScreenState.Idle) {
                updateButtonBarVisibility()
                binding.groupGreyBar.visibility = View.VISIBLE
            } else {
                binding.vwButtonBar.visibility = View.GONE
                binding.groupGreyBar.visibility = View.GONE
            }
        }

        resultFragment.onChangeListener = object : SearchResultContainerFragment.ResultListener {
            override fun onClickHistoryEdit(f: SearchResultContainerFragment) {
                // Logs the tap, then keeps the interface's default handling.
                logger.logTiara("${searchInput.tiaraProductName}_검색_${searchInput.displayTarget.getTargetLabel()}_최근설정기록")
                super.onClickHistoryEdit(f)
            }
            override fun onClickSearchItem(item: SearchResult) {
                viewModel.setResultFromSearchResult(item)
            }

            override fun onClickSearchMap(item: SearchResult) {
                launchLocationMap(InitialLocation.FromSearchResult(item), "search")
            }

            override fun onClickFavoriteItem(item: FavoritePlace) {
                viewModel.setResultFromFavorite(item)
            }

            override fun onClickFavoriteMap(item: FavoritePlace) {
                launchLocationMap(
                    InitialLocation.LocationWithNameAndAddress(
                        item.location,
                        item.getRealAddress().orEmpty(),
                        item.getPoiName(),
                    ), "favorites"
                )
            }

            // position is zero-based and logged one-based, so the first history row logs id "1".
            override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                logger.logTiara(
                    AnalyticsEvent.Action(
                        "${searchInput.tiaraProductName}_검색_${searchInput.displayTarget.getTargetLabel()}_이력",
                        parameters = mapOf("id" to (position + 1).toString())
                    )
                )
                viewModel.setResultFromHistory(item)
            }

            override fun onClickHistoryMap(item: SearchHistoryData) {
                launchLocationMap(
                    InitialLocation.LocationWithNameAndAddress(
                        item.location,
                        item.address,
                        item.getPoiName(),
                    ), "history"
                )
            }

            // Recommendation taps are deliberately ignored here.
            override fun onClickRecommendItem(position: Int, item: RecommendPlace) {}

            override fun onClickRecommendMap(position: Int, item: RecommendPlace) {}

            override fun onClickSuggestionPlace(item: SearchResult.Place) {
                logger.logTiara("${searchInput.tiaraProductName}_검색_${searchInput.displayTarget.getTargetLabel()}_장소순간검색")
                viewModel.setResultFromSearchResult(item)
            }

            override fun onClickSuggestionText(text: String) {
                setSearchText(text)
            }

            override fun onFavoriteChange() {
                viewModel.fetchFavorites()
            }

            override fun onHistoryChange() {}
        }
    }

    private fun observeState() {
        // On each successful favorites load, home and work are shown only when their tab was
        // requested in searchInput. Otherwise they are set to null.
        viewModel.onAsync(
            LocationSearchV2State::favoritePlaces
        ) {
            binding.vwButtonBar.homeInfo =
                if (searchInput.displayFavorites.contains(FavoriteTab.HOME)) it.home else null
            binding.vwButtonBar.workInfo =
                if (searchInput.displayFavorites.contains(FavoriteTab.OFFICE)) it.office else null
        }

        // uniqueOnly with a fixed id makes Mavericks deliver each event value once for this
        // subscription, so re-subscribing does not finish the screen again. A failure shows a
        // toast instead.
        viewModel.onAsync(
            LocationSearchV2State::locationConvertEvent,
            uniqueOnly("setToCurrentLocationEvent"),
            { showCommonErrorToast(it) }
        ) {
            finishWithResult(it)
        }
    }

    /**
     * Records which entry point opened the map, so the map result callback can log it. It is
     * overwritten on each launchLocationMap call and starts empty.
     */
    private var tiaraLogType: String = ""
    /**
     * A non-null map result is logged with the stored source, then handed to the view model like a
     * search result; a null result does nothing.
     */
    private val mapLauncher = registerForActivityResult(LocationSearchContract2()) { result ->
        if (result != null) {
            logger.logTiara(
                AnalyticsEvent.Action(
                    "${searchInput.tiaraProductName}_검색_${searchInput.displayTarget.getTargetLabel()}_라이브지도",
                    parameters = mapOf("type" to tiaraLogType)
                )
            )
            viewModel.setResultFromSearchResult(result)
        }
    }

    private fun launchLocationMap(
        initialLocation: InitialLocation?,
        tiaraLogType: String,
    ) {
        // Must be set before launch, because the result callback reads this field rather than a
        // value tied to the request.
        this.tiaraLogType = tiaraLogType
        // The map uses mapTarget when given and displayTarget otherwise.
        val arg = LocationSearchContract2.SearchInput(
            searchInput.mapTarget ?: searchInput.displayTarget,
            searchInput.productCode,
            initialLocation,
            false,
        )
        mapLauncher.launch(arg)
    }

    /**
     * Shared by suggestion-text taps and the input box's search action: it fills the box, hides
     * the keyboard, then searches.
     */
    private fun setSearchText(text: String) {
        binding.vwInputBox.setInputText(text)
        binding.vwInputBox.hideIme()
        resultFragment.requestSearch(text)
    }

    private fun finishWithResult(result: SearchResultItem) {
        // The result intent comes from LocationSearchContract, and the overridden finish also
        // suppresses the exit animation.
        setResult(RESULT_OK, LocationSearchContract.createResultInput(result))
        finish()
    }

    private fun showCommonErrorToast(e: Throwable) {
        toast(e.getDefaultMessage(this@LocationSearchV2Activity, false))
    }

    /**
     * The bar is visible if any favorite tab is requested or a custom option other than NONE is
     * set. Because the rule depends only on searchInput, it gives the same answer whenever it is
     * re-applied.
     */
    private fun updateButtonBarVisibility() {
        binding.vwButtonBar.visibility =
            if (searchInput.displayFavorites.isNotEmpty() || searchInput.customFavorite != SearchInput.FavoriteOption.NONE) View.VISIBLE else View.GONE
    }


    private fun initView() {
        // Without a title resource, the layout's own title stays.
        this.searchInput.title?.let {
            binding.title.text = getString(it)
        }
        resultFragment =
            supportFragmentManager.findFragmentByTag("result") as SearchResultContainerFragment
        binding.vwInputBox.editing = true
        // Falls back to a default hint string when no placeholder is given.
        binding.vwInputBox.setHint(searchInput.inputPlaceholder ?: StringIds.home_search_favorite_search)
        // Exhaustive over LocationTarget: destination, stop and favorite targets get the
        // destination icon, while origin and return address get the departure icon.
        binding.vwInputBox.decorator =
            when (searchInput.displayTarget) {
                LocationTarget.DESTINATION -> LocationInputBox.Decorator.DestinationIcon
                LocationTarget.STOP -> LocationInputBox.Decorator.DestinationIcon
                LocationTarget.FAVORITE -> LocationInputBox.Decorator.DestinationIcon
                LocationTarget.ORIGIN -> LocationInputBox.Decorator.DepartureIcon
                LocationTarget.RETURN_ADDRESS -> LocationInputBox.Decorator.DepartureIcon
            }
        val buttonBar = binding.vwButtonBar
        // Visibility is computed first, and the icons are set up only if the bar is visible. A
        // hidden bar is never shown later, so its icons never need setting.
        updateButtonBarVisibility()
        if (buttonBar.visibility == View.VISIBLE) {
            buttonBar.isHomeIconVisible = searchInput.displayFavorites.contains(FavoriteTab.HOME)
            buttonBar.isWorkIconVisible = searchInput.displayFavorites.contains(FavoriteTab.OFFICE)
            when (searchInput.customFavorite) {
                SearchInput.FavoriteOption.NONE -> {
                    buttonBar.isCustomIconVisible = false
                }
                SearchInput.FavoriteOption.NEARBY_SEARCH -> {
                    buttonBar.isCustomIconVisible = true
                    buttonBar.setCustomIcon(
                        DrawableResources.ic_24_around,
                        getString(StringIds.home_search_bar_nearby)
                    )
                }
            }
            buttonBar.isCurrentLocationIconVisible = searchInput.displayFavorites.contains(FavoriteTab.CURRENT_LOCATION)
            buttonBar.isMapIconVisible = searchInput.displayFavorites.contains(FavoriteTab.MAP)
        }

        // Pads the root by the larger system bar or IME insets at top and bottom, and returns the
        // insets unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val barAndIme = insets.getSystemBarAndImeInsets()
            view.updatePadding(top = barAndIme.top, bottom = barAndIme.bottom)
            insets
        }
        // With no buttonText, the fragment keeps whatever search-target text it already has.
        searchInput.buttonText?.let {
            when (it) {
                is SearchInput.ButtonText.CustomText -> {
                    resultFragment.setCustomSearchTargetText(
                        CustomSearchTargetText(it.text)
                    )
                }
                is SearchInput.ButtonText.PlaceSearchTarget -> {
                    resultFragment.setCustomSearchTargetText(
                        CustomSearchTargetText.getPresetBySearchTarget(
                            it.target
                        )
                    )
                }
                SearchInput.ButtonText.DefaultText -> {
                    resultFragment.setCustomSearchTargetText(CustomSearchTargetText.getBasicPreset())
                }
            }
        }
    }

    /**
     * This label is part of every analytics event name built in this screen, for example
     * "<product>_검색_도착_음성검색" for a destination search.
     */
    private fun LocationTarget.getTargetLabel(): String =
        when (this) {
            LocationTarget.RETURN_ADDRESS -> "반송"
            LocationTarget.DESTINATION -> "도착"
            LocationTarget.ORIGIN -> "출발"
            LocationTarget.STOP -> "경유"
            LocationTarget.FAVORITE -> "즐겨찾기"
        }

    /**
     * Disables the exit animation for every way this screen closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disables the entry animation; together with finish(), the screen opens and closes
        // without transition.
        overridePendingTransition(0, 0)
        // The tiara product code falls back to productCode. Favorites in the list are shown with
        // FavoriteDisplayPreference.none, or hidden.
        val args = SearchArgs(
            searchInput.productCode,
            searchInput.tiaraProductCode ?: searchInput.productCode,
            searchInput.showHistoryEdit,
            if (searchInput.showFavoritesInList) FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none) else FavoriteDisplayOption.HideOption,
        )
        // Set before super.onCreate so fragments restored from saved state are built by this
        // factory with these args.
        supportFragmentManager.fragmentFactory = SearchResultFragmentFactory(args)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        bindListeners()
        observeState()
        // The initial query runs only on a fresh start, so a restored screen does not search
        // again. The blank check makes the !! below non-null.
        if(savedInstanceState == null) {
            if (!searchInput.query.isNullOrBlank()) {
                resultFragment.requestSearch(searchInput.query!!)
            }
        }
    }

    /**
     * Mavericks requires this method, but all UI updates here come from the onAsync callbacks, so
     * it does nothing.
     */
    override fun invalidate() = Unit
}
