package com.kakao.taxi.ui.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.ui.base.BaseFragment
import app.animation2.TaxiMarkerFactory
import await.awaitOnClick
import await.awaitTransitionToState
import base.R as BaseR
import app.taxi.binding.TaxiSearchBinding
import app.di24.KoinProvider
import favorite.FavoriteDisplayPreference
import keyboard.clearTransitionListeners
import keyboard.hideIme
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import livedata.awaitValue
import location.searchResult
import app.navigation.FavoriteRegisterContract
import app.navigation.VoiceRecognitionContract
import app.taxi.payment.ExitTransitionStarter
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import app.search.args.SearchResultFragmentFactory
import taxi.R

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {

    private var _binding: TaxiSearchBinding? = null
    private lateinit var locationLauncher: ActivityResultLauncher<FavoriteRegisterContract.Request>
    private lateinit var actionChannel: ActivityResultLauncher<Unit>
    private lateinit var searchResultContainer: SearchResultContainerFragment
    private var animatorSet: AnimatorSet? = null
    private var centerAnimatorSet: AnimatorSet? = null
    private var bizTooltipAnimator: Animator? = null
    private var toast: Toast? = null
    private var bizId: String? = null

    private fun setInputText(suggestion: String, selectedSearchTarget: SearchTarget) {
        hideIme(binding.root)
        val inputBox = when (selectedSearchTarget) {
            SearchTarget.Origin -> {
                binding.origin
            }

            SearchTarget.Destination -> {
                binding.destination
            }

            is SearchTarget.Waypoint -> {
                binding.origin
            }
        }
        inputBox.setInputText(suggestion)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be set before super.onCreate, which recreates saved child fragments;
        // set afterwards, the restored result container would be built without these SearchArgs.
        childFragmentManager.fragmentFactory = SearchResultFragmentFactory(
            SearchArgs(
                taxiServiceCode = "TAXI",
                isIndoorSdkOn = true,
                shortcuts = FavoriteDisplayOption.Custom(FavoriteDisplayPreference.none),
            ),
        )
        super.onCreate(savedInstanceState)

        // Result launchers must be registered in onCreate, before the fragment is started;
        // registering them later throws.
        locationLauncher = registerForActivityResult(FavoriteRegisterContract()) { result ->
            result?.let { setInputText(it.suggestion, it.target) }
            // This runs for a cancelled or empty result as well, so the form transition always
            // plays when the register screen returns.
            binding.root.setTransition(R.id.initToForm)
            binding.root.transitionToEnd()
        }
        actionChannel = registerForActivityResult(VoiceRecognitionContract()) { text ->
            (childFragmentManager.findFragmentByTag("search_result") as? SearchResultContainerFragment)?.let {
                if (!text.isNullOrEmpty()) {
                    searchLocation(text)
                }
                // Leaves any open search state so the screen returns to initState after a voice
                // search.
                if (binding.root.currentState != R.id.initState) {
                    onBackPressed(false)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getBizViewModel().callProperties
        childFragmentManager.setFragmentResultListener("biz_taxi_group_init", this) { requestKey, bundle ->
            onGroupSelected(requestKey, bundle)
        }
        bizId = getBizViewModel().bizId
        viewModel.setScreenCategoryName(screenTag)

        return inflater.inflate(R.layout.taxi_fragment_search, container, false).also {
            _binding = TaxiSearchBinding.bind(it)
            // 검색 결과 리스트 container fragment가 가지고 있는 listener를 등록
            searchResultContainer = childFragmentManager.findFragmentByTag("search_result") as SearchResultContainerFragment
            searchResultContainer.apply {
                setOnChangeListener(createResultContainerListener(it))
                setOnScreenUpdated(this@SearchFragment::onCenterAnimationStateChange)
            }
        }
    }

    override fun onDestroyView() {
        // Animators are cancelled while the binding still exists, so their callbacks cannot reach
        // a cleared view.
        animatorSet?.cancel()
        centerAnimatorSet?.cancel()
        bizTooltipAnimator?.cancel()
        origins.forEach {
            when (it) {
                is MapController.MapMarker -> frequentLayer?.removeMarker(it)
                is MapController.MapPolyline -> frequentLayer?.removePolyline(it)
            }
        }
        markers2.forEach {
            when (it) {
                is MapController.MapMarker -> adjustMarkerLayer?.removeMarker(it)
                else -> Unit
            }
        }
        toast?.cancel()
        resetAnimations()
        // Runs before _binding is cleared because binding reads _binding.
        binding.root.clearTransitionListeners()
        _binding = null
        super.onDestroyView()
    }

    private val mutex = Mutex()
    private var searchResult: SearchResult? = null
    private var compassRotation: Float = 0f

    private val mapView: MapController = getKoin().get()
    private var frequentLayer: MapController.MapLayer? = null
    private var origins: List<MapController.MapObject> = emptyList()

    private var destinationItems: List<MapController.MapObject> = emptyList()

    private var adjustMarkerLayer: MapController.MapLayer? = null
    private var markers2 = mutableListOf<MapController.MapObject>()

    // Lets the user move the map to adjust the place, then hands the confirmed place to the target's callback.
    private suspend fun awaitPlaceSelection(source: PlaceItem, where: SearchTarget) {
        mapView.setZoomLevel(18)
        updateMarkerVisibility()
        val (res, title, prompt) = when (where) {
            SearchTarget.Origin -> {
                Triple(
                    BaseR.drawable.im_pin_start_on,
                    R.string.taxi_origin,
                    BaseR.string.base_search_set_origin,
                )
            }

            SearchTarget.Destination -> {
                Triple(
                    BaseR.drawable.im_pin_end_on,
                    R.string.taxi_destination,
                    BaseR.string.base_search_set_destination,
                )
            }

            else -> {
                Triple(
                    BaseR.drawable.im_pin_end_on,
                    R.string.taxi_destination,
                    BaseR.string.base_search_set_destination,
                )
            }
        }
        binding.mapCenterMarkerContainer.setBackgroundResource(res)
        binding.markerText.setText(title)
        binding.adjustPanel.adjust.setText(prompt)
        // The adjust panel is on screen before the map moves to the place, and the place is read
        // only after the confirm click, so it includes the user's map moves.
        binding.root.awaitTransitionToState(R.id.adjust)
        viewModel.changeAdjustCenter(source)
        binding.adjustPanel.adjust.awaitOnClick()
        val currentLocation = viewModel.placeChange.awaitValue()
        createTargetCallback(where)(currentLocation)
    }

    private suspend fun handleFrequentLocation(frequentLocation: Location) {
        checkFrequentLocation(frequentLocation)
    }

    suspend fun showLargePoi(origin: Location?, largePoi: LargePoi?, fromSearch: Boolean = false) {
        // Returns at once without waiting for the flow; the job is tied to the view lifecycle and
        // is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            showLargePoiFlow(largePoi, origin, fromSearch)
        }
    }

    private fun updateSearchResultFromRoute() {
        viewModel.routeChange.value?.first?.let { route ->
            mapView.center(route.location, false)
            searchResult = route.searchResult
        }
    }

    // Draws the line and marker towards the expected pickup point of the guide, replacing the previous ones.
    private suspend fun drawGuideRoute(result: SearchResult?) {
        // Nothing is drawn when there is no camera or at zoom 15 or below; earlier guide objects
        // then stay on the map.
        val camera = mapView.getCamera() ?: return
        if (camera.zoomLevel <= 15) return

        // Draws are serialised so one call's removal and re-adding of origins cannot interleave
        // with another's and leave objects that are no longer tracked.
        mutex.withLock {
            if (frequentLayer == null) {
                frequentLayer = mapView.addLayer(viewLifecycleOwner)
            }
            // Returning here leaves both the lock and the function.
            val layer = frequentLayer ?: return
            origins.forEach {
                when (it) {
                    is MapController.MapMarker -> layer.removeMarker(it)
                    is MapController.MapPolyline -> layer.removePolyline(it)
                }
            }
            // The old objects are always removed; a guide type with nothing to draw leaves an
            // empty list. The icon angle is the guide angle plus compassRotation, e.g. 30 + 15
            // draws it at 45.
            origins = when (val guide = result?.guide) {
                is Guide.ExpectedPickup -> listOf(
                    layer.addPolyline(
                        listOf(result.location, guide.location),
                        MapController.MapPolyline.Type.EXPECTED_PICKUP_GUIDE,
                    ),
                    layer.addMarker(
                        guide.location,
                        TaxiMarkerFactory(requireActivity()).getExpectedPickup(guide.angle + compassRotation),
                        48,
                    ),
                )

                is Guide.Gate -> {
                    val angle = guide.angle
                    // A gate is only drawn when it has an angle and the result has an expected
                    // pickup.
                    if (angle != null) {
                        result.expectedPickup?.let { expectedPickup ->
                            listOf(
                                layer.addPolyline(
                                    listOf(result.location, expectedPickup.location),
                                    MapController.MapPolyline.Type.EXPECTED_PICKUP_GUIDE,
                                ),
                                layer.addMarker(
                                    expectedPickup.location,
                                    TaxiMarkerFactory(requireActivity()).getExpectedPickup(angle + compassRotation),
                                    48,
                                ),
                            )
                        } ?: emptyList()
                    } else {
                        emptyList()
                    }
                }

                else -> emptyList()
            }
        }
    }

    private val permissionTask = PermissionTask()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        handlePermissionRequestResult(requestCode, permissionTask)
    }

    companion object
}
