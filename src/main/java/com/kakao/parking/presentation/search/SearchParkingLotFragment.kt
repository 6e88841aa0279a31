/*
 * Lets the user pick a parking destination by typing, voice, saved home or office places, search
 * history, recommendations, map picks or the current location, then hands the choice back to the
 * host activity and closes it. onCreate installs a fragment factory that gives the child result
 * container its parking search arguments, and it registers the favorites launcher. onViewCreated
 * finds that child by its tag and wires the input box, the button bar and the child's click
 * callbacks. Picking a place goes through finishWithSearchInfo, as SearchInfo.Keyword (coordinate
 * plus title) or SearchInfo.Location (optional coordinate). The view model supplies favorites, the
 * current location and history-added events, and these refresh the button bar and the child's
 * history list.
 */
package com.kakao.parking.presentation.search

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import parking.databinding.ParkingSearchParkingLotFragmentBinding
import com.kakao.parking.presentation.mavericks.ParkingMavericksFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.search.ParkingSearchResultContainerFragment
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.favorite2.FavoritePlace as FavoriteItem
import app.favorite2.PlaceType as PresetType
import io.reactivex.android.schedulers.AndroidSchedulers
import keyboard.KeyboardUtils
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.rx2.asFlow
import analytics2.ScreenTrackable as PageViewTrackable
import app.navigation.FavoriteRegisterContract as FavoritePlaceContract
import app.navigation.VoiceRecognitionContract
import app.navigation.Navigation
import parking.dialog.ParkingDialogs
import favorite.RecommendPlace
import favorite.FavoriteDisplayPreference
import app.search.args.SearchArgs
import app.search.args.FavoriteDisplayOption
import app.resources8.StringIds
import java.util.concurrent.TimeUnit

class SearchParkingLotFragment : ParkingMavericksFragment(), PageViewTrackable {

    /**
     * Auto-cleared with the view lifecycle, so it can only be read between onCreateView and the
     * view's destruction.
     */
    private var binding: ParkingSearchParkingLotFragmentBinding by autoCleared()
    /**
     * Assigned in onViewCreated from the child fragment manager. Any callback that reaches it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var searchResultContainerFragment: ParkingSearchResultContainerFragment

    override val screenName: String = "주차_검색"

    private val viewModel: SearchParkingLotViewModel by fragmentViewModel()

    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoritePlaceContract.Arg>

    /**
     * A grant goes to requestVoiceSearch, which checks the permission again before starting
     * recognition. A denial shows the not-granted info dialog. The mic button launches this
     * request even when the permission is already held, and RequestPermission then reports true
     * without prompting.
     */
    private val recordAudioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionAllow ->
            when (permissionAllow) {
                true -> {
                    requestVoiceSearch()
                }
                false -> {
                    ParkingDialogs.showNotGrantedInfoDialog(
                        this,
                        getString(StringIds.home_voice_search_no_permission)
                    )
                }
            }
        }

    /**
     * A null or empty keyword, as when recognition is cancelled, is ignored. Otherwise the text is
     * shown in the input box and a full search starts at once, without waiting for the debounced
     * suggestion stream.
     */
    private val voiceSearchLauncher =
        registerForActivityResult(VoiceRecognitionContract()) { keyword ->
            if (!keyword.isNullOrEmpty()) {
                binding.locationInputBox.setInputText(keyword)
                searchResultContainerFragment.requestSearch(keyword)
            }
        }

    /**
     * The result code and data are ignored. History is reloaded whenever the history manager
     * returns, because entries may have been edited there.
     */
    private val searchHistoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            searchResultContainerFragment.requestHistory()
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        // This must be set before super.onCreate, because super.onCreate restores child fragments
        // by class name through this factory. Restored or inflated
        // ParkingSearchResultContainerFragment instances then get the same parking SearchArgs as
        // new ones.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (className) {
                    ParkingSearchResultContainerFragment::class.java.name -> ParkingSearchResultContainerFragment().apply {
                        arguments = SearchArgs(
                            "PARKING",
                            true,
                            FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)
                        ).asMavericksArgs()
                    }
                    else -> super.instantiate(classLoader, className)
                }
        }

        // Registered in onCreate, before the fragment starts, as the Activity Result API requires.
        // Only a Success result reloads the home and office favorites and the child's history. Any
        // other result leaves the screen unchanged.
        favoritesResultLauncher =
            registerForActivityResult(FavoritePlaceContract()) { result ->
                when (result) {
                    is FavoritePlaceContract.ParseResult.Success -> {
                        viewModel.requestFavoritePlaces()
                        searchResultContainerFragment.refreshHistory()
                    }
                    else -> Unit
                }
            }
        // Called last so the factory above is in place when child fragments are restored.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            ParkingSearchParkingLotFragmentBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if no child fragment carries the "search_result" tag. Everything that
        // follows relies on this reference.
        searchResultContainerFragment =
            childFragmentManager.findFragmentByTag("search_result") as ParkingSearchResultContainerFragment
        observeViewModel()
        initView()
        // Sets the child's search-target label to the destination preset, matching the destination
        // icon and hint set in initView.
        searchResultContainerFragment.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(SearchTarget.Destination))

        binding.let {
            // Sets the height of the top spacer to the top system-window inset. The insets are
            // returned unconsumed, so other views can still use them.
            ViewCompat.setOnApplyWindowInsetsListener(it.root) { _, insets ->
                it.spaceTopInsets.updateLayoutParams {
                    height = insets.systemWindowInsetTop
                }
                insets
            }
        }

        // Results arrive asynchronously through observeViewModel, which fills the button bar's
        // home and office entries.
        viewModel.requestFavoritePlaces()              // 홈|직장 요청
        viewModel.initCurrentLocation()

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.placeSearchButtonBar.onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {

            // If the state has no current location yet, the click does nothing.
            override fun onCurrentLocationClick() {
                withState(viewModel) { state ->
                    state.currentLocation()?.let {
                        finishWithLocation(it)
                    }
                }
            }

            // A null item means no home place is saved yet, so handleFavoriteClick opens favorite
            // registration instead of finishing.
            override fun onHomeClick(homeItem: FavoriteItem?) {
                this@SearchParkingLotFragment.handleFavoriteClick(homeItem, PresetType.HOME)
            }

            override fun onWorkClick(workItem: FavoriteItem?) {
                this@SearchParkingLotFragment.handleFavoriteClick(workItem, PresetType.OFFICE)
            }

            // Finishes with SearchInfo.Location and a null coordinate.
            override fun onMapClick() {
                finishWithCoordinate()
            }
        }
        // showIme runs the keyboard call 100 ms later through postDelayed, so it runs after the
        // soft input mode on the next line has been set.
        showIme()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun initView() {
        binding.locationInputBox.apply {
            setActivated(true)
            setOnClickListener {
                editing = true
            }
            decorator = LocationInputBox.Decorator.DestinationIcon
            setHint(StringIds.base_search_dest)
            onMicClicked = { recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }
            // When the edit state turns off, it is switched back on. When it is on, the box is
            // kept activated. The box stays in editing mode.
            editStateChangeListener = {
                if (!editing) {
                    editing = true
                } else {
                    setActivated(true)
                }
            }
            // Submitting runs a full search, not a suggestion, and hides the keyboard.
            onSearchRequested = { keyword ->
                searchResultContainerFragment.requestSearch(keyword)
                KeyboardUtils.hideIme(this)
            }

            // Collection runs only while the view is at least STARTED and ends when the view is
            // destroyed. Edits are debounced by 30 ms and compared by string content, so typing
            // "a" then "ab" within 30 ms sends one request for "ab". Blank text such as "  " shows
            // history instead of suggestions.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                inputTextChanges
                    .debounce(30L, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged(CharSequence::toString)
                    .observeOn(AndroidSchedulers.mainThread())
                    .asFlow()
                    .collectIndexed { _, chars ->
                        if (chars.isNotBlank()) {
                            searchResultContainerFragment.requestSuggestion(chars.toString())
                        } else {
                            searchResultContainerFragment.requestHistory()
                        }
                    }
            }
        }

        searchResultContainerFragment.apply {
            historyTarget = SearchTarget.Destination
            onChangeListener = (object : SearchResultContainerFragment.ResultListener {
                override fun onClickFavoriteItem(item: FavoriteItem) {
                    KeyboardUtils.hideIme(binding.root)
                    selectLocation(item.location.lat, item.location.lng, item.title)
                }

                override fun onClickFavoriteMap(item: FavoriteItem) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchResultOnMap(item)
                }

                // History and search-result picks are added to history through the view model
                // before finishing. Favorite and recommendation picks are not.
                override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                    KeyboardUtils.hideIme(binding.root)
                    this@SearchParkingLotFragment.viewModel.addHistory(item)
                    selectLocation(item.location.lat, item.location.lng, item.title)
                }
                override fun onClickHistoryMap(item: SearchHistoryData) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchResultOnMap(item)
                }

                override fun onClickHistoryEdit(view: SearchResultContainerFragment) {
                    KeyboardUtils.hideIme(binding.root)
                    openSearchHistory()
                }

                override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                    KeyboardUtils.hideIme(binding.root)
                    selectLocation(item.location.lat, item.location.lng, item.title)
                }

                // Picking a recommendation on the map finishes with a keyword location, the same
                // as clicking the item. It does not return a map coordinate.
                override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                    KeyboardUtils.hideIme(binding.root)
                    selectLocation(item.location.lat, item.location.lng, item.title)
                }

                override fun onClickSearchItem(item: SearchResult) {
                    KeyboardUtils.hideIme(binding.root)
                    this@SearchParkingLotFragment.viewModel.addHistory(item)
                    selectLocation(item.location.lat, item.location.lng, item.title)
                }

                override fun onClickSearchMap(item: SearchResult) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchResultOnMap(item)
                }

                override fun onClickSuggestionPlace(item: SearchResult.Place) {
                    KeyboardUtils.hideIme(binding.root)
                    selectSearchResultOnMap(item)
                }

                // Only fills the input box with the suggested word. It does not finish the screen.
                override fun onClickSuggestionText(word: String) {
                    KeyboardUtils.hideIme(binding.root)
                    binding.locationInputBox.setInputText(word)
                }

                // Reloads favorites so the home and office buttons reflect the change.
                override fun onFavoriteChange() {
                    this@SearchParkingLotFragment.viewModel.requestFavoritePlaces()
                    KeyboardUtils.hideIme(binding.root)
                }

                override fun onHistoryChange() {
                    searchResultContainerFragment.refreshHistory()
                }
            })


            // Sets whether the button bar and divider are visible. Suggestion hides both, Search
            // shows both only when the result list is empty, and Idle shows both. Any other state
            // keeps their current visibility.
            onScreenUpdated = { screen ->
                val (changeVisibility, dividerVisibility) = when (screen) {
                    is SearchResultContainerFragment.ScreenState.Suggestion -> false to false
                    is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
                    is SearchResultContainerFragment.ScreenState.Idle -> true to true
                    else -> (binding.placeSearchButtonBar.visibility == View.VISIBLE) to (binding.divider.visibility == View.VISIBLE)
                }
                binding.placeSearchButtonBar.visibility = if (changeVisibility) View.VISIBLE else View.GONE
                binding.divider.visibility = if (dividerVisibility) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Finishes with the item's name, while container favorite clicks use its title. A null item
     * launches registration for the given preset, tagged "PARKING", and the launcher callback
     * refreshes the screen on success.
     */
    private fun handleFavoriteClick(item: FavoriteItem?, preset: PresetType) {
        if (item != null) {
            selectLocation(item.location.lat, item.location.lng, item.name)
            return
        }
        favoritesResultLauncher.launch(
            FavoritePlaceContract.fromProduct(
                preset,
                "PARKING"
            )
        )
    }

    /**
     * Callers read the result under EXTRA_SEARCH_INFO with RESULT_OK. The host activity finishes
     * right after, so this must be the last step of any selection.
     */
    private fun finishWithSearchInfo(searchInfo: SearchInfo) {
        val result = Intent().putExtra(EXTRA_SEARCH_INFO, searchInfo)
        val hostActivity = requireActivity()
        hostActivity.setResult(Activity.RESULT_OK, result)
        hostActivity.finish()
    }

    /**
     * Returns only the coordinate, as a Location result. Titles are dropped on this path.
     */
    private fun selectSearchResultOnMap(item: SearchResultItem) {
        finishWithCoordinate(Coordinate(item.location.lat, item.location.lng))
    }

    private fun finishWithCoordinate(coordinate: Coordinate? = null) {
        finishWithSearchInfo(SearchInfo.Location(coordinate))
    }

    /**
     * A favorites success updates the home and office buttons. A history-added success refreshes
     * the child's history list, so a pick's history write is reflected.
     */
    private fun observeViewModel() {
        viewModel.onAsyncWithEvent(
            ParkingLotSearchState::favoritePlaces,
            onSuccessEvent = { list ->
                binding.placeSearchButtonBar.homeInfo = list.home
                binding.placeSearchButtonBar.workInfo = list.office
            }
        )

        viewModel.onAsyncWithEvent(
            ParkingLotSearchState::addSearchHistoryEvent,
            onSuccess = {
                searchResultContainerFragment.refreshHistory()
            }
        )
    }

    private fun selectLocation(latitude: Double, longitude: Double, title: String?) {
        finishWithLocation(Coordinate(latitude, longitude), title)
    }

    /**
     * A null title becomes an empty string in the Keyword result.
     */
    private fun finishWithLocation(coordinate: Coordinate, title: String? = null) {
        finishWithSearchInfo(SearchInfo.Keyword(coordinate, title.orEmpty()))
    }

    private fun openSearchHistory() {
        searchHistoryLauncher.launch(
            Navigation.searchHistoryManager(
                requireContext(),
                "PARKING",
                null
            )
        )
    }

    /**
     * The box is activated at once, but the keyboard request is posted with a 100 ms delay.
     */
    fun showIme() {
        binding.locationInputBox.setActivated(true)
        binding.locationInputBox.postDelayed( {
            binding.locationInputBox.showIme()
        }, 100)
    }

    /**
     * Three cases. If the permission is held, recognition starts. If a rationale should be shown,
     * the user denied before, so a do-not-show-again info dialog appears. Otherwise the permission
     * is requested, and a grant calls back here.
     */
    private fun requestVoiceSearch() {
        if (PermissionChecker.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            voiceSearchLauncher.launch(Unit)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            ParkingDialogs.showDoNotShowAgainInfoDialog(
                this,
                getString(StringIds.home_voice_search_no_permission)
            )
        } else {
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    companion object {
        const val TAG_REPORT_LOCATION = "report_location"

        /**
         * The Intent extra key under which finishWithSearchInfo returns the SearchInfo.
         */
        const val EXTRA_SEARCH_INFO = "EXTRA_SEARCH_INFO"

        /**
         * Opens this fragment inside ParkingFragmentActivity. Start it for a result to receive
         * EXTRA_SEARCH_INFO.
         */
        fun newIntent(context: Context): Intent {
            return ParkingFragmentActivity.newIntent(context, SearchParkingLotFragment::class.java)
        }
    }
}
