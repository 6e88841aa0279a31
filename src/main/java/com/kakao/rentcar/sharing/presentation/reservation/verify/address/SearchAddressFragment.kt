/*
 * Lets the user choose an address for a rental reservation by typing, speaking, tapping home or
 * work, using the current location, or picking a history, recommendation or search entry, then
 * stores the chosen text as a navigation result under KEY_RESULT and navigates up. Typed text goes
 * through a debounced stream into a child SearchResultContainerFragment, which this fragment's own
 * FragmentFactory creates. That child's listener callbacks either finish at once or open a
 * location-search screen, whose result comes back through addressResultLauncher. The view model
 * keeps the last search keyword plus async state for favorites, the selected favorite and the
 * current-location address, and observe() reacts to each of these. init() must run before
 * super.onCreate so the factory and all result launchers exist before child fragments are
 * restored.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import app.keyboard.hideIme
import app.navigation.FavoriteRegisterContract
import app.navigation.LocationSearchContract2
import app.navigation.VoiceRecognitionContract
import app.resources6.StringIds
import app.resources8.StringIds as StringIds2
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.ui.util.getSystemBarAndImeInsets
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.SearchLocationBinding
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.toLocation
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.FavoriteDisplayPreference
import favorite.RecommendPlace
import sensor.setNavigationResult
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import timber.log.Timber
import unnamed.SearchAddressState
import unnamed.SearchAddressViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class SearchAddressFragment : RentcarBaseFragment() {
    companion object {
        /**
         * Key under which finishWithResult stores the chosen address text with
         * setNavigationResult.
         */
        const val KEY_RESULT = "result"
    }

    // 등록된 즐겨찾기 주소 추가 화면
    private lateinit var favoritesResultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>

    // 주소 검색 결과 화면
    private val addressResultLauncher =
        registerForActivityResult(
            LocationSearchContract2(),
            ::handleAddressResult,
        )

    private var binding by autoCleared<SearchLocationBinding>()

    private val viewModel: SearchAddressViewModel by fragmentViewModel()

    /**
     * Requests RECORD_AUDIO. On grant it calls requestVoiceSearch again, which now finds the
     * permission held and opens the voice screen.
     */
    private lateinit var voicePermissionResultLauncher: ActivityResultLauncher<Unit>
    private lateinit var voiceSearchActivityResultLauncher: ActivityResultLauncher<Unit>

    /**
     * Looked up by tag on every access instead of being cached. The non-null cast fails if no
     * child with that tag exists, so callers depend on the layout having added the container.
     */
    private val searchResultContainer get() = childFragmentManager.findFragmentByTag("search_result_container_fragment") as SearchResultContainerFragment

    override fun invalidate() {
    }

    /**
     * init() runs before super.onCreate because super restores saved child fragments. The factory
     * must already be set so a restored SearchResultContainerFragment gets its SearchArgs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = SearchLocationBinding.inflate(
            layoutInflater,
            container,
            false,
        )
        return binding.root
    }

    /**
     * Wires the view and starts the favorites load. The result of that load is consumed by the
     * observers in observe().
     */
    override fun view() {
        binding.run {
            ViewCompat.setOnApplyWindowInsetsListener(root, ::applyWindowInsets)

            toolbar.setNavigationOnClickListener {
                locationInputBox.hideIme()
                findNavController().navigateUp()
            }

            setupLocationInputBox()
            setupPlaceSearchButtonBar()
            setupSearchResultContainer()
        }

        // Its result reaches the home/work buttons through the onEach observer on
        // favoritePlacesAsync.
        viewModel.requestFavoritePlaces()
    }

    /**
     * The onAsync observers use uniqueOnly, so one-shot reactions such as toasts and finishing
     * fire once per value, not again when the view re-subscribes. onEach refreshes the home and
     * work buttons on every Success.
     */
    override fun observe() {
        // 자주 가는 주소 정보 조회
        viewModel.onAsync(
            SearchAddressState::favoritePlacesAsync,
            uniqueOnly("favoritePlacesAsync"),
            onFail = ::showFavoritesError,
        )
        // 자주 가는 주소 업데이트 처리
        viewModel.onEach(SearchAddressState::favoritePlacesAsync) { async ->
            if (async is Success) {
                // Success.invoke() returns the loaded value. The home and office entries may be
                // null, and the button bar handles the null case in onHomeClick/onWorkClick.
                val favoritePlaces = async.invoke()
                binding.placeSearchButtonBar.homeInfo = favoritePlaces.home
                binding.placeSearchButtonBar.workInfo = favoritePlaces.office
            }
        }
        // 자주 가는 주소 아이템 선택 응답 처리
        viewModel.onAsync(
            SearchAddressState::selectedFavoritePlace,
            uniqueOnly("selectedFavoritePlace"),
            onFail = ::showSelectedFavoriteError,
            onSuccess = { finishWithResult(it.title, it.subtitle) },
        )
        // 현재 위치 주소 응답 처리
        viewModel.onAsync(
            SearchAddressState::currentLocationAddressAsync,
            uniqueOnly("currentLocationAddressAsync"),
            onFail = ::showCurrentLocationError,
            onSuccess = { finishWithResult(it.title, it.subtitle) },
        )
    }

    /**
     * Sets the child fragment factory and registers the three result launchers while the fragment
     * is being created, as the Activity Result API requires.
     */
    private fun init() {
        childFragmentManager.fragmentFactory = SearchResultFragmentFactory()

        // 자주 가는 주소 등록 화면 핸들러
        favoritesResultLauncher = registerForActivityResult(FavoriteRegisterContract()) { result ->
            handleFavoritesResult(result)
        }

        // 음성 입력을 위한 권한 확인 핸들러
        voicePermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), "android.permission.RECORD_AUDIO") { result ->
                if (result) {
                    requestVoiceSearch()
                } else {
                    showNotGrantedInfoDialog(getString(StringIds2.home_voice_search_no_permission))
                }
            }

        // 음성 입력 화면 핸들러
        voiceSearchActivityResultLauncher = registerForActivityResult(VoiceRecognitionContract()) { keyword ->
            handleSearchKeywordResult(keyword)
        }
    }

    // 음성 입력을 위한 권한 확인 요청
    private fun requestVoiceSearch() {
        // There are three outcomes. If the permission is already granted, the voice screen opens.
        // If the platform says a rationale should be shown, an info dialog appears and no request
        // is made. Otherwise the system permission prompt is launched.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.RECORD_AUDIO",
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                showDoNotShowAgainInfoDialog(getString(StringIds2.home_voice_search_no_permission))
            } else {
                voicePermissionResultLauncher.launch()
            }
        } else {
            voiceSearchActivityResultLauncher.launch()
        }
    }

    // 자주가는 주소 수정 화면 결과 처리
    private fun handleFavoritesResult(result: FavoriteRegisterContract.ParseResult) {
        // Only a successful registration reloads favorites and refreshes history. Any other parse
        // result, such as a cancel, is ignored.
        when (result) {
            is FavoriteRegisterContract.ParseResult.Success -> {
                viewModel.requestFavoritePlaces()
                searchResultContainer.refreshHistory()
            }
            else -> Unit
        }
    }

    // 음성 입력 결과 처리
    private fun handleSearchKeywordResult(keyword: String?) {
        // A null or blank keyword leaves the screen unchanged. Otherwise the text is shown, a
        // search runs at once, and the keyword is stored. If the debounced watcher later emits the
        // same text, it matches the stored keyword and runs a search rather than a suggestion.
        if (keyword == null || keyword.isBlank()) return
        binding.root.hideIme()
        binding.locationInputBox.run {
            setInputText(keyword)
            searchResultContainer.requestSearch(keyword)
        }
        viewModel.setLastSearchKeyword(keyword)
    }

    // 주소 검색 결과 화면 결과 처리
    private fun handleAddressResult(result: SearchResult?) {
        // A null result means the location-search screen closed without a selection, so the screen
        // stays open.
        if (result == null) return
        addSearchHistory(result)
        finishWithResult(result.title, result.subtitle)
    }

    /**
     * Returns the subtitle when it is non-blank, and the title otherwise. For example, title "T"
     * with subtitle "S" returns "S", while title "T" with subtitle null or "  " returns "T". It
     * then leaves the screen.
     */
    private fun finishWithResult(title: String, subtitle: String?) {
        // 선택 주소 갱신
        setNavigationResult(KEY_RESULT, subtitle?.takeIf { it.isNotBlank() } ?: title)
        // 창 종료
        findNavController().navigateUp()
    }

    /**
     * Replaces the top and bottom padding with the combined system-bar and IME insets and keeps
     * the left/right padding. It returns the insets unconsumed so child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            insets.getSystemBarAndImeInsets().top,
            view.paddingRight,
            insets.getSystemBarAndImeInsets().bottom,
        )
        return insets
    }

    /**
     * Configures the input box. It then starts a lifecycle-bound loop that restores the last
     * keyword and routes typed text to history, suggestion or search.
     */
    private fun setupLocationInputBox() {
        binding.locationInputBox.run {
            setHint(StringIds.sharing_register_address_search_place_hint)
            editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
            decorator = LocationInputBox.Decorator.DepartureIcon
            onMicClicked = ::requestVoiceSearch

            // Called on the enter action. It searches the text as typed and closes the keyboard.
            onSearchRequested = { it ->
                searchResultContainer.requestSearch(it)
                this.hideIme()
            }

            // repeatOnLifecycle re-runs the block each time the view reaches STARTED and cancels
            // it on STOP. So after returning from another screen, the keyword is restored again
            // and the text stream is re-collected from scratch.
            this@SearchAddressFragment.viewLifecycleOwner.lifecycleScope.launch {
                this@SearchAddressFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // 최초 검색어 설정
                    with(withState(viewModel) { it.lastSearchKeyword }) {
                        // A stored keyword is put back into both the displayed location text and
                        // the editable input. With no keyword, the box switches to editing mode
                        // after a 300 ms wait.
                        if (length > 0) {
                            setLocationText(this)
                            setInputText(this)
                        } else {
                            delay(300)
                            editing = true
                        }
                    }

                    // Waits for 300 ms of no typing and drops values whose string form has not
                    // changed. It then hops to the main thread and collects as a flow.
                    inputTextChanges
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged { it.toString() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .asFlow()
                        .collectIndexed { _, sequence ->
                            if (sequence.isBlank()) {
                                // 검색어 내역 조회
                                searchResultContainer.requestHistory()
                                // Clearing the text shows search history and forgets the keyword,
                                // so the next non-blank text is treated as new input.
                                viewModel.clearLastSearchKeyword()
                            } else {
                                val keyword = sequence.toString()
                                // Text equal to the stored keyword triggers a full search; new
                                // text triggers autocomplete and becomes the stored keyword. For
                                // example, typing "ab" requests suggestions and stores "ab". If
                                // the view restarts, the restored "ab" is emitted again to a fresh
                                // stream, matches, and runs a search.
                                if (keyword == withState(viewModel) { it.lastSearchKeyword }) {
                                    // 검색 실행
                                    searchResultContainer.requestSearch(keyword)
                                } else {
                                    // 검색어 자동완성
                                    searchResultContainer.requestSuggestion(keyword)
                                    viewModel.setLastSearchKeyword(keyword)
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * The map icon is hidden, so onMapClick does nothing.
     */
    private fun setupPlaceSearchButtonBar() {
        binding.placeSearchButtonBar.run {
            isMapIconVisible = false
            onItemClickListener = object : PlaceSearchButtonBar.OnItemClickListener {
                override fun onCurrentLocationClick() {
                    this@run.hideIme()
                    viewModel.requestCurrentLocation()
                }

                // With a saved home, the view model selects it, and the selectedFavoritePlace
                // observer finishes the screen. Without one, the registration screen opens for
                // HOME, and its result comes back through handleFavoritesResult.
                override fun onHomeClick(home: FavoritePlace?) {
                    this@run.hideIme()
                    // 보유한 홈 정보가 있을 경우만 전송
                    home?.let(viewModel::selectFavoritePlace)
                        ?: favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.HOME, "RENTCAR"))
                }

                override fun onMapClick() = Unit

                // Same flow as onHomeClick, using the office entry and PlaceType.OFFICE.
                override fun onWorkClick(work: FavoritePlace?) {
                    this@run.hideIme()
                    // 보유한 회사 정보가 있을 경우만 전송
                    work?.let(viewModel::selectFavoritePlace)
                        ?: favoritesResultLauncher.launch(FavoriteRegisterContract.fromProduct(PlaceType.OFFICE, "RENTCAR"))
                }
            }
        }
    }

    /**
     * Sets up the child container's labels, its item callbacks and the button-bar visibility rule.
     */
    private fun setupSearchResultContainer() {
        searchResultContainer.run {
            setCustomSearchTargetText(CustomSearchTargetText.getBasicPreset())

            onChangeListener = object : SearchResultContainerFragment.ResultListener {
                // A favorite change inside the container reloads favorites, so the home/work
                // buttons stay in step.
                override fun onFavoriteChange() {
                    this@SearchAddressFragment.viewModel.requestFavoritePlaces()
                }

                override fun onHistoryChange() = Unit

                // The favorite's address is passed as the subtitle, so finishWithResult prefers
                // the address and falls back to the title.
                override fun onClickFavoriteItem(item: FavoritePlace) {
                    binding.root.hideIme()
                    // 선택된 즐겨찾기 주소 갱신 후 이전 화면으로 복귀
                    finishWithResult(item.title, item.address)
                }

                // The first name is the address, or the title if there is no address. The second
                // is the title only when an address exists. For example, title "T" with address
                // "A" gives ("A", "T"), while with no address it gives ("T", null). The chosen
                // location returns through handleAddressResult.
                override fun onClickFavoriteMap(item: FavoritePlace) {
                    binding.root.hideIme()
                    // 즐겨찾기 아이템 지도 화면 열기
                    addressResultLauncher.launch(
                        LocationSearchContract2.SearchInput(
                            LocationTarget.FAVORITE,
                            productCode = "DEFAULT",
                            initialLocation = LocationSearchContract2.SearchInput.InitialLocation.LocationWithNameAndAddress(
                                item.location,
                                item.address ?: item.title,
                                item.address?.let { item.title },
                            ),
                            snapToGate = false,
                            false,
                        ),
                    )
                }

                // Finishes with the history entry's subtitle or title. Unlike search results,
                // nothing is added to history here.
                override fun onClickHistoryItem(position: Int, item: SearchHistoryData) {
                    binding.root.hideIme()
                    // 선택된 검색 이력 주소 갱신 후 이전 화면으로 복귀
                    finishWithResult(item.title, item.subtitle)
                }

                // Uses the same name/subtitle layout as onClickFavoriteMap, with the history
                // subtitle in place of the address.
                override fun onClickHistoryMap(item: SearchHistoryData) {
                    binding.root.hideIme()
                    // 검색어 이력 지도 화면 열기
                    addressResultLauncher.launch(
                        LocationSearchContract2.SearchInput(
                            LocationTarget.FAVORITE,
                            productCode = "DEFAULT",
                            initialLocation = LocationSearchContract2.SearchInput.InitialLocation.LocationWithNameAndAddress(
                                item.location,
                                item.subtitle ?: item.title,
                                item.subtitle?.let { item.title },
                            ),
                            snapToGate = false,
                            false,
                        ),
                    )
                }

                // Finishes with the recommendation's subtitle or title, without recording history.
                override fun onClickRecommendItem(position: Int, item: RecommendPlace) {
                    binding.root.hideIme()
                    // 선택된 추천 주소 갱신 후 이전 화면으로 복귀
                    finishWithResult(item.title, item.subtitle)
                }

                // The recommendation's location is converted with toLocation() before it goes into
                // the map screen's initial location.
                override fun onClickRecommendMap(position: Int, item: RecommendPlace) {
                    binding.root.hideIme()
                    // 추천 주소 지도 화면 열기
                    addressResultLauncher.launch(
                        LocationSearchContract2.SearchInput(
                            LocationTarget.FAVORITE,
                            productCode = "DEFAULT",
                            initialLocation = LocationSearchContract2.SearchInput.InitialLocation.LocationWithNameAndAddress(
                                item.location.toLocation(),
                                item.subtitle ?: item.title,
                                item.subtitle?.let { item.title },
                            ),
                            snapToGate = false,
                            false,
                        ),
                    )
                }

                // Records the result in recent history before finishing, so it appears in the
                // history list on later visits.
                override fun onClickSearchItem(item: SearchResult) {
                    binding.root.hideIme()
                    addSearchHistory(item)
                    // 선택된 검색 주소 갱신 후 이전 화면으로 복귀
                    finishWithResult(item.title, item.subtitle)
                }

                // Opens the map screen. The result is added to history only if a location is
                // picked there, via handleAddressResult.
                override fun onClickSearchMap(item: SearchResult) {
                    binding.root.hideIme()
                    // 검색 아이템 지도 화면 열기
                    addressResultLauncher.launch(
                        LocationSearchContract2.SearchInput(
                            LocationTarget.FAVORITE,
                            productCode = "DEFAULT",
                            initialLocation = LocationSearchContract2.SearchInput.InitialLocation.LocationWithNameAndAddress(
                                item.location,
                                item.subtitle ?: item.title,
                                item.subtitle?.let { item.title },
                            ),
                            snapToGate = false,
                            false,
                        ),
                    )
                }

                // Clears the stored keyword before finishing, so a later visit starts with an
                // empty box instead of restoring this text.
                override fun onClickSuggestionPlace(item: SearchResult.Place) {
                    binding.root.hideIme()
                    addSearchHistory(item)
                    // 선택된 자동완성 주소 갱신 후 이전 화면으로 복귀
                    this@SearchAddressFragment.viewModel.clearLastSearchKeyword()
                    finishWithResult(item.title, item.subtitle)
                }

                // The keyword is stored as the text is set. When the debounced watcher emits this
                // text, it matches the stored keyword and runs a full search instead of another
                // suggestion.
                override fun onClickSuggestionText(text: String) {
                    binding.root.hideIme()
                    // 자동완성 텍스트 선택시 검색어 갱신 후 유지
                    binding.locationInputBox.setInputText(text)
                    this@SearchAddressFragment.viewModel.setLastSearchKeyword(text)
                }
            }

            // 검색 결과 업데이트 처리
            onScreenUpdated = { screen ->
                Timber.d(screen.toString())
                binding.placeSearchButtonBarGroup.isVisible = when (screen) {
                    is SearchResultContainerFragment.ScreenState.Idle -> true
                    is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty
                    is SearchResultContainerFragment.ScreenState.Suggestion -> false
                    else -> {
                        // The home/work button bar shows when idle, shows during a search only
                        // when the results are empty, and hides during suggestions. Any other
                        // screen state keeps the current visibility.
                        binding.placeSearchButtonBarGroup.isVisible
                    }
                }
            }
        }
    }

    /**
     * For a Place result, the history id is the place id; for any other result it is the address.
     * The selection is stamped with the current time and filed under the RENTCAR product.
     */
    private fun addSearchHistory(item: SearchResult) {
        // 최근 검색 내역 갱신 요청
        viewModel.addHistory(
            SearchHistoryData(
                product = "RENTCAR",
                target = SearchTarget.Origin,
                selectedAt = System.currentTimeMillis(),
                type = SearchHistoryData.Type.PLACE,
                id = when (item) {
                    is SearchResult.Place -> item.id
                    else -> item.address
                },
                title = item.title,
                subtitle = item.subtitle,
                null,
                location = item.location,
            ),
        )
    }

    /**
     * Each async source has its own error handler, but all three currently show the same fallback
     * toast.
     */
    private fun showFavoritesError(throwable: Throwable) {
        showFallbackErrorToast(throwable)
    }

    private fun showSelectedFavoriteError(throwable: Throwable) {
        showFallbackErrorToast(throwable)
    }

    private fun showCurrentLocationError(throwable: Throwable) {
        showFallbackErrorToast(throwable)
    }

    // 검색 결과 컨테이너에 렌터카용 검색 인자 전달
    class SearchResultFragmentFactory : FragmentFactory() {
        /**
         * Only SearchResultContainerFragment is customised, and it gets rental-specific SearchArgs
         * with history shown. Because the arguments are set here, they are also set when the
         * system recreates the child. Other classes use the default instantiation.
         */
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            when (className) {
                SearchResultContainerFragment::class.java.name -> SearchResultContainerFragment().apply {
                    arguments = SearchArgs(
                        /* searchAppType = */ "DEFAULT",
                        /* product = */ "RENTCAR",
                        /* showSearchHistory = */ true,
                        /* favoriteDisplayOption = */
                        FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none),
                        false,
                    ).asMavericksArgs()
                }
                else -> super.instantiate(classLoader, className)
            }
    }
}
