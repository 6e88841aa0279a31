/*
 * Lets the user pick the origin or the destination of a consignment by typing, voice, history,
 * favourites, recommendations, home/work buttons or a map screen, and returns the pick to the
 * caller in a result bundle. onCreate reads the intent bundle into target and searchRequest, finds
 * the result container fragment, and wires the input box and container callbacks. Every pick goes
 * to SearchViewModel through selectLocationHandler as setOrigin or setDest. When the view model's
 * goToHome value arrives, searchRequest is replaced and finish() packs it into the result. The
 * activity fields target, searchRequest and resultRecommended are shared by these callbacks and
 * must be set before the setup steps that read them.
 */
package com.kakao.consignment.presentation.view.activity

import app.consignment.analytics.ConsignSearchTracker
import app.consignment.analytics.ConsignSearchTracker.SearchSelectionType
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import app.consign.res.AnimRes
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.presentation.viewmodel.SearchState
import com.kakao.consignment.presentation.viewmodel.SearchViewModel
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.toLocationTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment.ScreenState
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.consign.binding.SearchBinding
import app.ext.getAttributeDrawable
import app.ext.showDoNotShowAgainInfoDialog
import app.ext.showNotGrantedInfoDialog
import app.ext.toLocation
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import ui.dialog.hideIme
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.suspendCancellableCoroutine
import app.api6.LocationPicker
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract2
import app.navigation.LocationSearchContract2.SearchInput.InitialLocation
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.toLocation
import app.navigation.VoiceRecognitionContract
import org.koin.android.ext.android.inject
import favorite.RecommendPlace
import app.resources8.StringIds
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class SearchActivity : ConsignBaseActivity() {

    /**
     * Holds origin/destination and favourite state; all picks are written here rather than kept in
     * the activity.
     */
    private val viewModel: SearchViewModel by viewModel()
    private val presenter: LocationPicker by inject()
    private val binding: SearchBinding by lazy { SearchBinding.inflate(layoutInflater) }

    /**
     * Starts as the request passed in the intent, is replaced by the goToHome value, and is
     * cleared by the back callback; finish() returns whatever it holds at that moment.
     */
    private var searchRequest: LocationRequest? = null
    /**
     * Stays Origin unless the intent bundle's "target" string equals the Destination name; a
     * missing or any other value keeps Origin.
     */
    private var target: SearchTarget = SearchTarget.Origin

    /**
     * Set once the history edit screen has been opened; finish() adds the recommended flag only
     * when this is true.
     */
    private var resultRecommended = false
    /**
     * Assigned in onCreate from the fragment tagged "search_result"; touching it earlier throws,
     * and the cast throws if that fragment is missing.
     */
    lateinit var searchResultContainer: SearchResultContainerFragment

    @SuppressLint("ClickableViewAccessibility")
    private fun bindInputEvents() {
        // Text is debounced by 30 ms, so fast typing of "a" then "ab" sends a single request for
        // "ab"; non-blank text asks for suggestions, while blank text, including only spaces,
        // shows history instead.
        binding.inputBox.inputTextChanges
            .debounce(30, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { q ->
                if (q.isNotBlank()) {
                    searchResultContainer.requestSuggestion(q.toString())
                } else {
                    searchResultContainer.requestHistory()
                }
            }
            // The input box streams on RxJava 2; the activity keeps RxJava 3 disposables.
            .let { subscription -> io.reactivex.rxjava3.disposables.Disposable.fromAction(subscription::dispose) }
            .bind()

        // The mic does not start voice search directly: it asks for RECORD_AUDIO, and only the
        // permission callback launches recognition.
        binding.inputBox.onMicClicked = {
            recordPermissionLauncher.launch()
        }

        // A factory that captures the input box, so the keyboard is hidden on that view before the
        // full search request is sent.
        val onSearchRequested: (LocationInputBox) -> (String) -> Unit = { view ->
            { query ->
                view.hideIme()
                searchResultContainer.requestSearch(query)
            }
        }
        binding.inputBox.onSearchRequested = onSearchRequested(binding.inputBox)
    }

    private fun registerBackCallback() {
        // Clearing searchRequest makes finish() report no selection on back; the callback then
        // disables itself and re-dispatches, so the press falls through to the default back
        // handling instead of re-entering this callback.
        onBackPressedDispatcher.addCallback(this) {
            searchRequest = null
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun readIntentExtras() {
        // Both extras live inside the "bundle" extra written by newIntent; without it target and
        // searchRequest keep their defaults.
        val bundle = intent.getBundleExtra("bundle")
        bundle?.getString("target")?.let {
            target = if (it == SearchTarget.Destination.getName()) {
                SearchTarget.Destination
            } else {
                SearchTarget.Origin
            }
            // Runs only when a target string was given, after target is resolved, so the tracker
            // gets the screen type of the final target.
            ConsignSearchTracker.updateSearchStatusChanged(
                with(ConsignSearchTracker) { target.toSearchScreenType() }
            )
        }

        bundle?.getParcelable<LocationRequest>(
            KEY_IS_SEARCH_REQUEST
        )?.let {
            searchRequest = it
        }
    }

    private fun setupToolbar() {
        val navigationDrawable = getAttributeDrawable(androidx.appcompat.R.attr.homeAsUpIndicator)
        binding.searchHomeToolbar.navigationIcon = navigationDrawable
        // Unlike back, the toolbar arrow leaves searchRequest as it is, so finish() returns the
        // current request, which is the one from the intent if nothing was picked.
        binding.searchHomeToolbar.setNavigationOnClickListener(::onNavigationClicked)
    }

    private fun onNavigationClicked(view: View) {
        finish()
    }

    private fun bindViewModel() {
        // Subscribes to state before the picker is bound to this activity.
        observeState(viewModel)
        presenter.bind(this)
    }

    private fun setupWindowInsets() {
        // Because onCreate turns off fitting of system windows, the search view is padded by the
        // status bar height at the top and the navigation bar height at the bottom; the insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val statusBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            binding.searchView.setPadding(
                0,
                statusBarInsets.top,
                0,
                navigationBarInsets.bottom
            )
            windowInsets
        }
    }

    private fun applyInitialLocation() {
        // Seeds the view model with the incoming request's location, or null when the caller
        // passed none.
        viewModel.initOriginOrDest(searchRequest?.toLocation())
    }

    /**
     * Must run after readIntentExtras, because historyTarget and every listener below read target.
     */
    private fun setupResultContainer() = searchResultContainer.apply {
        historyTarget = target
        onChangeListener = object : SearchResultContainerFragment.ResultListener {
            // Address results are logged as ADDRESS and every other result type as POI_RESULT,
            // with a separate event for origin and destination; the item is then applied, saved to
            // history and the history list refreshed.
            override fun onClickSearchItem(item: SearchResult) {
                when (item) {
                    is SearchResult.Address -> {
                        if (target is SearchTarget.Origin) {
                            ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_검색결과선택(
                                SearchSelectionType.ADDRESS
                            )
                        } else {
                            ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_검색결과선택(
                                SearchSelectionType.ADDRESS
                            )
                        }
                    }
                    else -> {
                        if (target is SearchTarget.Origin) {
                            ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_검색결과선택(
                                SearchSelectionType.POI_RESULT
                            )
                        } else {
                            ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_검색결과선택(
                                SearchSelectionType.POI_RESULT
                            )
                        }
                    }
                }
                // Applies the whole result item to setOrigin or setDest depending on the current
                // target.
                selectLocationHandler(target)(item)
                this@SearchActivity.viewModel.addHistory(item, target)
                searchResultContainer.refreshHistory()
            }

            override fun onClickSearchMap(item: SearchResult) {
                lifecycleScope.launch {
                    launchLocationSearch(item)
                }
            }

            // History picks are applied and re-added to history, but no tracker event is sent and
            // the list is not refreshed.
            override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                selectLocationHandler(target)(item)
                this@SearchActivity.viewModel.addHistory(item, target)
            }

            override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
                if (target is SearchTarget.Origin) {
                    ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_편집()
                } else {
                    ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_편집()
                }
                // Marks that the history edit screen was opened, so the result bundle will carry
                // the recommended flag.
                resultRecommended = true
                // The edit screen is started from the fragment and given the target name so it
                // manages the matching history.
                this@apply.startActivity(
                    SearchManageActivity.newIntent(
                        this@apply.requireContext(),
                        target.getName()
                    )
                )
            }

            override fun onClickHistoryMap(item: SearchHistoryData) {
                lifecycleScope.launch {
                    launchLocationSearch(item.toInitialLocation())
                }
            }

            override fun onFavoriteChange() {
                this@SearchActivity.viewModel.refreshFavorite()
            }

            override fun onHistoryChange() {

            }

            // Recommendations are only applied; they are not added to history.
            override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                selectLocationHandler(target)(item)
            }

            override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                lifecycleScope.launch {
                    launchLocationSearch(item.toInitialLocation())
                }
            }

            override fun onClickFavoriteItem(item: FavoritePlace) {
                selectLocationHandler(target)(item)
            }

            override fun onClickFavoriteMap(item: FavoritePlace) {
                lifecycleScope.launch {
                    launchLocationSearch(item.toInitialLocation())
                }
            }

            // A suggestion text does not select a place; it only hides the keyboard and puts the
            // text into the input box.
            override fun onClickSuggestionText(text: String) {
                if (target is SearchTarget.Origin) {
                    ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_검색결과선택(
                        SearchSelectionType.POI_AUTO
                    )
                } else {
                    ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_검색결과선택(
                        SearchSelectionType.POI_AUTO
                    )
                }
                onSuggestionSelected.invoke(text)
            }

            // A suggested place is selected directly: logged as POI_RESULT, keyboard hidden,
            // applied, added to history and the history list refreshed.
            override fun onClickSuggestionPlace(item: SearchResult.Place) {
                if (target is SearchTarget.Origin) {
                    ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_검색결과선택(
                        SearchSelectionType.POI_RESULT
                    )
                } else {
                    ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_검색결과선택(
                        SearchSelectionType.POI_RESULT
                    )
                }
                binding.root.hideIme()
                selectLocationHandler(target)(item)
                this@SearchActivity.viewModel.addHistory(item, target)
                searchResultContainer.refreshHistory()
            }
        }
        // Idle shows both the bar and its divider; a Search screen shows them only when it has no
        // results, so a search with three hits hides both.
        onScreenUpdated = { screen ->
            // Other screens keep the current visibility of the button bar and its divider.
            val (showButtonBar, showDivider) = when (screen) {
                ScreenState.Idle -> true to true
                is ScreenState.Search -> screen.isEmpty to screen.isEmpty
                else -> binding.buttonBar.isVisible to binding.buttonBarDivider.isVisible
            }
            binding.buttonBar.isVisible = showButtonBar
            binding.buttonBarDivider.isVisible = showDivider
        }
    }

    private fun trackSearchCreate() {
        ConsignSearchTracker.updateSearchCreate()
    }

    /**
     * Shared by suggestion taps and voice results to hide the keyboard and fill the input box with
     * the chosen text.
     */
    val onSuggestionSelected: (String) -> Unit = {
        binding.root.hideIme()
        binding.inputBox.setInputText(it)
    }

    private lateinit var voiceSearch: ActivityResultLauncher<Unit>

    /**
     * A null or blank voice result, such as a cancelled recognition, brings the keyboard back
     * after 100 ms; otherwise the text fills the box and a full search starts at once.
     */
    private fun handleVoiceResult(s: String?) {
        if (s.isNullOrBlank()) {
            binding.inputBox.postDelayed({
                binding.inputBox.showIme()
            }, 100)
        } else {
            onSuggestionSelected(s)
            searchResultContainer.requestSearch(s)
        }
    }

    private lateinit var favoriteSetting: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    private fun onFavoriteResult(parseResult: FavoriteRegisterContract.ParseResult.Success) {
        // The register screen returns while this activity is not yet resumed, so favourites are
        // refreshed only once it resumes again.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshFavorite()
        }
    }

    /**
     * Registered as a field initializer, which is before the activity is started, as result
     * launchers require.
     */
    private val locationSearchLauncher = registerForActivityResult(
        LocationSearchContract2()
    ) {
        onSearchResult(it)
    }

    /**
     * Granted starts voice search; denied with no rationale to show gets the do-not-show-again
     * dialog; denied with a rationale to show gets the not-granted dialog. Both dialogs use the
     * same message.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(RequestPermission(), Manifest.permission.RECORD_AUDIO) { isGranted ->
            if (isGranted) {
                voiceSearch.launch()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                val message =
                    resources.getString(StringIds.home_voice_search_no_permission)
                this.showDoNotShowAgainInfoDialog(message)
            } else {
                val message =
                    resources.getString(StringIds.home_voice_search_no_permission)
                this.showNotGrantedInfoDialog(message)
            }
        }

    /**
     * A null result opens the map screen without an initial location.
     */
    fun launchLocationSearch(searchResult: SearchResult?) {
        launchLocationSearch(searchResult?.let { InitialLocation.FromSearchResult(searchResult) })
    }

    private fun launchLocationSearch(initialLocation: InitialLocation?) {
        // The search target is converted to the map screen's location target, so the map picks for
        // the same side as this screen.
        locationSearchLauncher.launch(
            LocationSearchContract2.SearchInput(
                target.toLocationTarget(),
                "DRIVER",
                initialLocation,
                false
            )
        )
    }

    /** History and favourite rows open the map at their own point, name and address. */
    private fun SearchResultItem.toInitialLocation(): InitialLocation =
        InitialLocation.LocationWithNameAndAddress(location, address.orEmpty(), title)

    /**
     * Same mapping for recommendations: their location is converted first and a missing address
     * becomes an empty string.
     */
    private fun RecommendPlace.toInitialLocation(): InitialLocation =
        InitialLocation.LocationWithNameAndAddress(location.toLocation(), address.orEmpty(), title)

    /**
     * A null result means the map screen returned nothing, and the current selection is kept;
     * otherwise only the location is applied, but the whole result is added to history.
     */
    private fun onSearchResult(result: SearchResult?) {
        if (result == null) return
        if (target == SearchTarget.Origin) {
            viewModel.setOrigin(result.location)
        } else {
            viewModel.setDest(result.location)
        }
        viewModel.addHistory(result, target)
    }

    private fun initView() {
        // Suspends until the activity is resumed and the input box is laid out, so the keyboard is
        // shown for a view that is ready to take focus.
        lifecycleScope.launchWhenResumed {
            // Wait until the input box has been laid out before showing the keyboard.
            val inputBox: View = binding.inputBox
            suspendCancellableCoroutine<Unit> { continuation ->
                if (inputBox.isLaidOut && !inputBox.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself before resuming, so a later layout
                            // cannot resume the continuation a second time, which would throw.
                            v.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    // If the scope is cancelled first, for example when the activity is destroyed,
                    // the listener is removed so it does not stay attached.
                    continuation.invokeOnCancellation { inputBox.removeOnLayoutChangeListener(listener) }
                    inputBox.addOnLayoutChangeListener(listener)
                }
            }
            binding.inputBox.showIme()
        }
        binding.inputBox.isActivated = true
        binding.inputBox.editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
        // The hint follows target, which is why initView runs after readIntentExtras.
        binding.inputBox.setHint(
            if (target == SearchTarget.Origin) {
                StringIds.base_search_origin
            } else {
                StringIds.base_search_dest
            }
        )

        binding.buttonBar.onItemClickListener =
            object : PlaceSearchButtonBar.OnItemClickListener {
                override fun onHomeClick(home: FavoritePlace?) {
                    onPlaceClick(home, PlaceType.HOME)
                }

                override fun onWorkClick(work: FavoritePlace?) {
                    onPlaceClick(work, PlaceType.OFFICE)
                }

                fun onPlaceClick(place: FavoritePlace?, preset: PlaceType) {
                    // let returns Unit, never null, so the elvis branch runs only when there is no
                    // saved place; an unset home button therefore opens favourite registration
                    // preset to HOME.
                    place?.let(selectLocationHandler(target))
                        ?: launchFavoriteSetting(preset)
                }

                override fun onCurrentLocationClick() {
                    viewModel.onCurrentLocationClick(target)
                }

                override fun onMapClick() {
                    // Opens the map at whatever search result the current view model state holds,
                    // or with no initial location when it holds none.
                    withState(viewModel) { state ->
                        launchLocationSearch(state.searchResult())
                    }
                }
            }
    }

    private fun launchFavoriteSetting(preset: PlaceType) {
        // Opens favourite registration with the place type preset; a successful result refreshes
        // favourites once this screen is resumed.
        favoriteSetting.launch(
            FavoriteRegisterContract.fromProduct(preset, "CONSIGNMENT")
        )
    }

    private fun observeState(viewModel: SearchViewModel) {
        // Keeps the home and work buttons in step with the saved favourites.
        viewModel.onAsync(SearchState::favoritePlace) {
            binding.buttonBar.homeInfo = it.home
            binding.buttonBar.workInfo = it.office
        }

        // Logs the origin or destination event with the request's source, stores the request and
        // closes the screen, so this request becomes the activity result.
        viewModel.onAsync(SearchState::goToHome) {
            if (target is SearchTarget.Origin) {
                ConsignSearchTracker.탁송_접수전_출발지입력_출발지검색_출발(it?.source)
            } else {
                ConsignSearchTracker.탁송_접수전_도착지입력_도착지검색_도착(it?.source)
            }
            searchRequest = it
            finish()
        }
    }

    /**
     * The parameter shadows the field of the same name; onCreate passes the field, so both hold
     * the same value.
     */
    private fun applyTarget(target: SearchTarget) {
        setupToolbar()
        // Both the location text and the editable text come from the incoming request's display
        // name; a missing request leaves the input empty.
        binding.inputBox.setLocationText(searchRequest?.displayName)
        binding.inputBox.editing = true
        binding.inputBox.setInputText(searchRequest?.displayName ?: "")
        if (target == SearchTarget.Origin) {
            searchResultContainer.setCustomSearchTargetText(
                CustomSearchTargetText.Companion.getPresetBySearchTarget(
                    SearchTarget.Origin
                )
            )
            // A request sourced from the current location gets an icon with a text prefix ending
            // in a colon; any other source, or no request, gets the plain icon.
            if (LocationRequest.LocationSource.CURRENT == searchRequest?.source) {
                binding.inputBox.decorator =
                    LocationInputBox.Decorator.OriginIconWithText(
                        getString(StringIds.base_current_location_prefix) + ":"
                    )
            } else {
                binding.inputBox.decorator = LocationInputBox.Decorator.DepartureIcon
            }
        } else {
            searchResultContainer.setCustomSearchTargetText(
                CustomSearchTargetText.Companion.getPresetBySearchTarget(
                    SearchTarget.Destination
                )
            )
            if (LocationRequest.LocationSource.CURRENT == searchRequest?.source) {
                binding.inputBox.decorator =
                    LocationInputBox.Decorator.DestinationIconWithText(
                        getString(StringIds.base_current_location_prefix) + ":"
                    )
            } else {
                binding.inputBox.decorator = LocationInputBox.Decorator.DestinationIcon
            }
        }
    }

    /**
     * Every kind of pick, whether a search result, history row, favourite or recommendation, goes
     * through the function returned here, so origin versus destination is decided in one place.
     */
    private fun selectLocationHandler(target: SearchTarget): (Any) -> Unit {
        return if (target == SearchTarget.Origin) {
            viewModel::setOrigin
        } else {
            viewModel::setDest
        }
    }

    /**
     * The result is always RESULT_OK, even after back, where it carries a null request.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(
            "bundle",
            Bundle().apply {
                if (resultRecommended) {
                    putBoolean("is_result_recommended", true)
                }
                putParcelable(KEY_IS_SEARCH_RESULT, searchRequest)
            }
        )
        setResult(RESULT_OK, intent)
        super.finish()
        // The exit animation is set after super.finish() so it applies to this closing transition.
        overridePendingTransition(
            AnimRes.slide_stop, AnimRes.consign_pop_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate, because fragments restored during
        // super.onCreate are created through it; it only defers to the default behaviour.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars; setupWindowInsets adds the padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)
        // Registered in onCreate, before the activity is started, as result launchers require; the
        // mic handler must not fire before this runs.
        voiceSearch =
            registerForActivityResult(VoiceRecognitionContract()) {
                handleVoiceResult(s = it)
            }
        favoriteSetting =
            registerForActivityResult(FavoriteRegisterContract()) { parseResult ->
                when (parseResult) {
                    is FavoriteRegisterContract.ParseResult.Success -> {
                        onFavoriteResult(parseResult)
                    }
                    else -> {
                        // nothing
                    }
                }
            }
        // Must come before bindInputEvents, setupResultContainer and applyTarget, all of which use
        // the container.
        searchResultContainer = supportFragmentManager.findFragmentByTag("search_result")
                as SearchResultContainerFragment

        registerBackCallback()

        trackSearchCreate()

        // Must run before initView, applyInitialLocation, setupResultContainer and applyTarget,
        // which read target and searchRequest.
        readIntentExtras()
        bindViewModel()

        setupWindowInsets()
        initView()
        bindInputEvents()
        applyInitialLocation()
        setupResultContainer()
        applyTarget(target)
    }

    override fun onPause() {
        super.onPause()
        // Tells the search tracker the screen left the foreground.
        ConsignSearchTracker.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Tells the search tracker the screen is in the foreground again.
        ConsignSearchTracker.onResume()
    }

    companion object {
        const val KEY_IS_SEARCH_REQUEST = "key_is_search_request"
        const val KEY_IS_SEARCH_RESULT = "key_is_search_result"

        /**
         * The target string is matched against the Destination name in readIntentExtras, so null
         * or any other string opens the origin search; the request may be null.
         */
        fun newIntent(context: Context, target: String?, searchRequest: LocationRequest?): Intent {
            val bundle = Bundle().apply {
                putString("target", target)
                putParcelable(KEY_IS_SEARCH_REQUEST, searchRequest)
            }
            return Intent(context, SearchActivity::class.java).putExtra("bundle", bundle)
        }
    }

}
