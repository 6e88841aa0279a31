/*
 * Runs a parking-lot destination search screen and ends by returning a chosen place to the calling
 * activity. Typed text, voice input, the button bar and clicks in the child result container each
 * lead to one of two paths. One path is selectCoordinate or selectLocation, which finish the
 * activity with the place in the result intent. The other is openHomeLocation or
 * openHomeLocationAt, which start a map screen and pass its result through. The view model
 * supplies favorite places, the current location and history events, while the result container
 * fragment holds the suggestion, history and search lists.
 */
package com.kakao.parking.search

import kotlinx.coroutines.rx2.asFlow
import io.reactivex.android.schedulers.AndroidSchedulers
import app.map8.ParkingLotSearchViewModel
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import analytics2.ScreenTrackable
import app.autoclear.autoCleared
import app.lorbeto.toKatec
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import geo.Wgs84Coordinate
import app.keyboard.hideIme
import place.toLocation
import app.module.KoinAware
import app.navigation.FavoriteRegisterContract
import app.navigation.Navigation
import app.navigation.VoiceRecognitionContract
import app.resources8.StringIds
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import app.usecase4.LocationSearchUseCase
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import parking.databinding.ParkingSearchParkingLotFragmentBinding
import parking.dialog.ParkingDialogs
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.mavericks.ParkingMavericksFragment
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class SearchParkingLotFragment : ParkingMavericksFragment(), KoinAware, ScreenTrackable {
    /**
     * Bound to the view lifecycle through autoCleared, so it is only usable between onCreateView
     * and the destruction of the view; the nested helper classes read it through their fragment
     * reference.
     */
    private var binding: ParkingSearchParkingLotFragmentBinding by autoCleared()

    private val viewModel: ParkingLotSearchViewModel by fragmentViewModel()
    private val searchUseCase: LocationSearchUseCase by inject()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * which is why onViewCreated sets it before observeState and initView.
     */
    private lateinit var searchResultContainerFragment: ParkingSearchResultContainerFragment

    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    /**
     * The factory is installed before super.onCreate because that call restores child fragments,
     * and restored ParkingSearchResultContainerFragment instances must also receive their
     * SearchArgs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Supplies the search arguments to the result container fragment
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Every class other than the result container falls through to the default
                // reflective instantiation.
                return if (className == ParkingSearchResultContainerFragment::class.java.name) {
                    ParkingSearchResultContainerFragment().apply {
                        arguments = SearchArgs("PARKING", true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)).asMavericksArgs()
                    }
                } else {
                    super.instantiate(classLoader, className)
                }
            }
        }

        // Registered here, while the fragment is still being created, as the Activity Result API
        // requires. Only a Success result reloads the home and work buttons and the history list;
        // any other result is ignored.
        favoritesResultLauncher = registerForActivityResult(FavoriteRegisterContract()) { result ->
            if (result is FavoriteRegisterContract.ParseResult.Success) {
                viewModel.requestFavoritePlaces()
                searchResultContainerFragment.refreshHistory()
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingSearchParkingLotFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if no child carries the "search_result" tag or if that child has another
        // type.
        searchResultContainerFragment = childFragmentManager.findFragmentByTag("search_result") as ParkingSearchResultContainerFragment

        observeState()

        initView()

        searchResultContainerFragment.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(SearchTarget.Destination))

        val searchBinding = binding
        // The binding is captured once so the listener keeps using the same binding object. The
        // top spacer takes the height of the system top inset, and the insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(searchBinding.root) { _: View, insets: WindowInsetsCompat ->
            searchBinding.spaceTopInsets.layoutParams = searchBinding.spaceTopInsets.layoutParams.apply {
                height = insets.systemWindowInsetTop
            }
            insets
        }

        // Loads the favorites that observeState puts on the button bar, and loads the current
        // location that the current-location button later reads.
        viewModel.requestFavoritePlaces()
        viewModel.initCurrentLocation()

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.placeSearchButtonBar.onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
            override fun onCurrentLocationClick() {
                // withState reads the current state and passes it to the launcher; if no current
                // location is known yet, the click does nothing.
                withState(viewModel, CurrentLocationSearchLauncher(this@SearchParkingLotFragment))
            }

            override fun onMapClick() {
                // Opens the map screen with a null coordinate.
                openHomeLocationAt()
            }

            override fun onHomeClick(home: FavoritePlace?) {
                selectFavoritePlace(home, PlaceType.HOME)
            }

            override fun onWorkClick(work: FavoritePlace?) {
                selectFavoritePlace(work, PlaceType.OFFICE)
            }
        }

        // showIme posts its keyboard request 200 ms later, so that request runs after the soft
        // input mode below has been set.
        showIme()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun showIme() {
        binding.locationInputBox.isActivated = true
        // The 200 ms delay lets the input box finish attaching before the keyboard is requested.
        binding.locationInputBox.postDelayed({
            binding.locationInputBox.showIme()
        }, 200L)
    }

    private fun initView() {
        val locationInputBox = binding.locationInputBox
        with(locationInputBox) {
            isActivated = true
            // A tap on the box switches it into editing mode through onLocationInputClick.
            setOnClickListener(::onLocationInputClick)
            decorator = LocationInputBox.Decorator.DestinationIcon
            setHint(StringIds.base_search_dest)
            // The mic only asks for the RECORD_AUDIO permission; recognition starts from the
            // permission callback once it is granted.
            onMicClicked = {
                requestRecognitionPermission.launch(Manifest.permission.RECORD_AUDIO)
            }
            editStateChangeListener = EditStateListener(this)
            // A submitted query goes to the container as a full search, and the keyboard is then
            // hidden.
            onSearchRequested = {
                searchResultContainerFragment.requestSearch(it)
                hideIme()
            }
        }
        // Collection starts once the view lifecycle reaches STARTED and belongs to the view
        // lifecycle scope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            SearchInputObserver(locationInputBox, this@SearchParkingLotFragment).run()
        }

        // Destination history is shown, matching the destination preset set on the container in
        // onViewCreated.
        searchResultContainerFragment.historyTarget = SearchTarget.Destination
        searchResultContainerFragment.onChangeListener = ResultClickListener(searchResultContainerFragment, this)
        // Idle shows the button bar and divider, Search shows them only when its list is empty,
        // Suggestion hides them, and any other state keeps the current visibility.
        searchResultContainerFragment.onScreenUpdated = { screenState ->
            val (showInputBoxOptionButton, showBottomDivider) = when (screenState) {
                is SearchResultContainerFragment.ScreenState.Idle -> true to true
                is SearchResultContainerFragment.ScreenState.Search -> screenState.isEmpty to screenState.isEmpty
                is SearchResultContainerFragment.ScreenState.Suggestion -> false to false
                else -> binding.placeSearchButtonBar.isVisible to binding.divider.isVisible
            }
            binding.placeSearchButtonBar.isVisible = showInputBoxOptionButton
            binding.divider.isVisible = showBottomDivider
        }
    }

    private fun onLocationInputClick(v: View) {
        binding.locationInputBox.editing = true
    }

    /**
     * Granted leads to startVoiceSearch; a denial shows the not-granted dialog. The explicit true
     * and false checks leave any other value unhandled.
     */
    private val requestRecognitionPermission = this.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it == true) startVoiceSearch()
        else if (it == false) ParkingDialogs.showNotGrantedInfoDialog(this, getString(StringIds.home_voice_search_no_permission))
    }

    /**
     * Blank or null recognition results are dropped. Otherwise the text fills the box and is
     * searched directly.
     */
    private val startVoiceRecognition = this.registerForActivityResult(VoiceRecognitionContract()) { text ->
        if (!text.isNullOrEmpty()) {
            binding.locationInputBox.setInputText(text)
            searchResultContainerFragment.requestSearch(text)
        }
    }

    /**
     * If the permission is held, recognition starts. If a rationale should be shown, the
     * do-not-show-again dialog appears instead. In any other case the permission is requested
     * again.
     */
    private fun startVoiceSearch() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startVoiceRecognition.launch(Unit)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            val message = getString(StringIds.home_voice_search_no_permission)
            ParkingDialogs.showDoNotShowAgainInfoDialog(this, message)
        } else {
            requestRecognitionPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun observeState() {
        // On each successful favorites load, the home and office entries fill the two button-bar
        // shortcuts.
        viewModel.onAsyncWithEvent(
            ParkingLotSearchState::favoritePlaces,
            onSuccess = {
                binding.placeSearchButtonBar.homeInfo = it.home
                binding.placeSearchButtonBar.workInfo = it.office
            }
        )

        // Each history-added event reloads the container's history list.
        viewModel.onAsyncWithEvent(
            ParkingLotSearchState::addSearchHistoryEvent,
            onSuccessEvent = {
                searchResultContainerFragment.refreshHistory()
            }
        )
    }

    private fun selectFavoritePlace(
        favoritePlace: FavoritePlace?,
        placeType: PlaceType
    ) {
        // A saved favorite is returned right away as the result. A missing one opens favorite
        // registration for that place type, and its callback in onCreate refreshes the screen.
        if (favoritePlace != null) {
            selectCoordinate(
                favoritePlace.location.lat,
                favoritePlace.location.lng,
                favoritePlace.name,
                favoritePlace.poiId
            )
        } else {
            favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(placeType, "PARKING"))
        }
    }

    /**
     * The history list is reloaded whatever the history manager returns, since the result is not
     * inspected.
     */
    private val searchHistoryResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        searchResultContainerFragment.requestHistory()
    }

    fun selectCoordinate(
        lat: Double,
        lng: Double,
        title: String,
        id: String?
    ) {
        // Wraps the raw coordinates so every selection ends in the same finishWithResult.
        selectLocation(Coordinate(lat, lng), title, id)
    }

    fun selectLocation(
        coordinate: Coordinate?,
        title: String?,
        id: String?
    ) {
        finishWithResult(coordinate, title, id)
    }

    fun openSearchHistory() {
        // The history manager returns through searchHistoryResultLauncher, which reloads the
        // history list.
        searchHistoryResultLauncher.launch(Navigation.searchHistoryManager(requireContext(), "PARKING", null))
    }

    private fun finishWithResult(coordinate: Coordinate?, title: String?, id: String?) {
        // The WGS84 coordinate is converted with toKatec before it is stored, and a null
        // coordinate leaves the destination x and y extras out.
        val destination = coordinate?.let { Wgs84Coordinate(it.latitude, it.longitude).toKatec() }

        // Each extra is added only when its value is non-null. For example, a current-location
        // result carries the keyword and coordinates but no destination id.
        val intent = Intent().apply {
            title?.let { putExtra("key_vertical_search_keyword", it) }
            destination?.let {
                putExtra("key_vertical_search_dest_x", it.x)
                putExtra("key_vertical_search_dest_y", it.y)
            }
            id?.let { putExtra("key_vertical_search_dest_id", it) }
        }

        val activity = requireActivity()
        // The host activity finishes with RESULT_OK, so selection closes the whole search screen.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun openHomeLocation(lat: Double, lng: Double, title: String, id: String?) {
        // Unlike openHomeLocationAt, this adds the keyword and, when present, the destination id,
        // so the map screen opens on a named place.
        ParkingHomeLocationFragment.newIntent(requireActivity()).apply {
            putExtra("key_vertical_search_keyword", title)
            putExtra(KEY_COORDINATE, Coordinate(lat, lng))
            id?.let {
                putExtra("key_vertical_search_dest_id", it)
            }
        }.let {
            launchForResult(it)
        }
    }

    /**
     * The launch happens only when the host is a ParkingFragmentActivity; otherwise nothing
     * starts. Whatever the map screen returns, its data is forwarded with RESULT_OK and the host
     * finishes.
     */
    private fun launchForResult(intent: Intent) {
        val activity = requireActivity()

        (activity as? ParkingFragmentActivity)?.launchActivityForResult(intent) { result: ActivityResult ->
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }

    fun selectSearchResult(item: SearchResultItem) {
        // Only the location is carried over, so the map screen receives no title or id.
        val coordinate = Coordinate(item.location.lat, item.location.lng)

        openHomeLocationAt(coordinate)
    }

    private fun openHomeLocationAt(coordinate: Coordinate? = null) {
        ParkingHomeLocationFragment.newIntent(requireActivity()).apply {
            // A null coordinate, as from the map button, is still put as the extra.
            putExtra(KEY_COORDINATE, coordinate)
        }.let {
            launchForResult(it)
        }
    }

    override val screenName: String = "\uc8fc\ucc28_\uac80\uc0c9" // 주차_검색

    /**
     * The isEditing argument is not read. If the box is not editing it switches editing on;
     * otherwise it marks the box activated.
     */
    private class EditStateListener(private val locationInputBox: LocationInputBox) : Function1<Boolean, Unit> {
        override fun invoke(isEditing: Boolean) {
            if (!locationInputBox.editing) {
                locationInputBox.editing = true
            } else {
                locationInputBox.isActivated = true
            }
        }
    }

    private class SearchInputObserver(private val locationInputBox: LocationInputBox, private val fragment: SearchParkingLotFragment) {
        suspend fun run() {
            // Keystrokes within 30 ms collapse into one value, and repeats with the same text are
            // dropped by comparing strings. For example, typing "ab" quickly emits only "ab",
            // which requests suggestions, while clearing the box to blank requests history.
            locationInputBox.inputTextChanges
                .debounce(30L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { it.toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .asFlow()
                .collectIndexed { _, value ->
                    if (value.isNotBlank()) {
                        fragment.searchResultContainerFragment.requestSuggestion(value.toString())
                    } else {
                        fragment.searchResultContainerFragment.requestHistory()
                    }
                }
        }
    }

    /**
     * Every handler hides the keyboard first. Clicks on an item finish with the place, while
     * clicks on a map button open the map screen instead.
     */
    private class ResultClickListener(private val fragment: ParkingSearchResultContainerFragment, private val fragmentOwner: SearchParkingLotFragment) : SearchResultContainerFragment.ResultListener {
        override fun onHistoryChange() {
            fragment.refreshHistory()
        }

        override fun onClickHistoryEdit(fragment: SearchResultContainerFragment) {
            fragmentOwner.binding.root.hideIme()
            fragmentOwner.openSearchHistory()
        }

        override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
            fragmentOwner.binding.root.hideIme()

            // The item is added to history before finishing, so the addSearchHistoryEvent observer
            // may refresh the list.
            fragmentOwner.viewModel.addHistory(item)

            val lat = item.location.lat
            val lng = item.location.lng

            fragmentOwner.selectCoordinate(lat, lng, item.title, item.id)
        }

        override fun onClickHistoryMap(item: SearchHistoryData) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.openHomeLocation(item.location.lat, item.location.lng, item.title, item.id)
        }

        override fun onClickFavoriteItem(item: FavoritePlace) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.selectCoordinate(item.location.lat, item.location.lng, item.title, item.poiId)
        }

        /**
         * The favorite is passed as a SearchResultItem, so the map opens at its location without
         * title or id.
         */
        override fun onClickFavoriteMap(item: FavoritePlace) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.selectSearchResult(item)
        }

        /**
         * Reloads favorites so the home and work buttons reflect the change.
         */
        override fun onFavoriteChange() {
            fragmentOwner.viewModel.requestFavoritePlaces()

            fragmentOwner.binding.root.hideIme()
        }

        override fun onClickSuggestionText(text: String) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.binding.locationInputBox.setInputText(text)
        }

        override fun onClickSuggestionPlace(item: SearchResult.Place) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.openHomeLocation(item.location.lat, item.location.lng, item.title, item.id)
        }

        override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
            fragmentOwner.binding.root.hideIme()

            val lat = item.location.lat
            val lng = item.location.lng

            fragmentOwner.selectCoordinate(lat, lng, item.title, item.id)
        }

        override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
            fragmentOwner.binding.root.hideIme()

            val lat = item.location.lat
            val lng = item.location.lng

            fragmentOwner.openHomeLocation(lat, lng, item.title, item.id)
        }

        override fun onClickSearchItem(item: SearchResult) {
            fragmentOwner.binding.root.hideIme()

            fragmentOwner.viewModel.addHistory(item)

            // Only Place results carry an id; other results finish with a null id.
            val id = (item as? SearchResult.Place)?.id

            fragmentOwner.selectCoordinate(item.location.lat, item.location.lng, item.title, id)
        }

        override fun onClickSearchMap(item: SearchResult) {
            fragmentOwner.binding.root.hideIme()

            // Places open the map with their title and id; other results open it with the
            // coordinate alone.
            if (item is SearchResult.Place) {
                fragmentOwner.openHomeLocation(item.location.lat, item.location.lng, item.title, item.id)
            } else {
                fragmentOwner.selectSearchResult(item)
            }
        }
    }

    /**
     * Reverse-searches the coordinate for a parking title and finishes with the coordinate and
     * that title (or null) and no id.
     */
    private class CurrentLocationSearchAction(private val searchParkingLotFragment: SearchParkingLotFragment, private val coordinate: Coordinate) {
        suspend fun run() {
            try {
                val location = coordinate.toLocation()
                val result = searchParkingLotFragment.searchUseCase.invoke("PARKING", location)

                searchParkingLotFragment.selectLocation(coordinate, result?.title, null)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                th.printStackTrace()
                Timber.e(th.toString())
            }
        }
    }

    companion object {
        const val KEY_COORDINATE = "key_coordinate"
        const val TAG_REPORT_LOCATION = "report_location"

        fun newIntent(context: Context): Intent {
            // Starts this fragment hosted inside ParkingFragmentActivity.
            return ParkingFragmentActivity.newIntent(context, SearchParkingLotFragment::class.java)
        }
    }

    /**
     * Returns the launched job, or null when the state has no current location. The job runs in
     * the view lifecycle scope, so it is cancelled if the view is destroyed first.
     */
    private class CurrentLocationSearchLauncher(private val searchParkingLotFragment: SearchParkingLotFragment) : Function1<ParkingLotSearchState, Job?> {
        override fun invoke(state: ParkingLotSearchState): Job? {
            state.currentLocation()?.let { coordinate ->
                return searchParkingLotFragment.viewLifecycleOwner.lifecycleScope.launch {
                    CurrentLocationSearchAction(searchParkingLotFragment, coordinate).run()
                }
            }
            return null
        }
    }
}
