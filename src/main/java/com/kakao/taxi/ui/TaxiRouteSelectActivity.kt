/*
 * Shows a ride's alternative taxi routes on a map and lets the user pick one, then sends that
 * choice back to the calling screen. Once the map is ready, initMap asks the view model for the
 * routes and registers observers. The route list observer fills a horizontal list, draws every
 * route and fits the camera to origin and destination. selectedIndex is shared by the list click
 * handler, the confirm button and that observer. Confirming sends the chosen route key to the view
 * model, and its reply plays an exit animation and finishes with RESULT_OK and the option in the
 * result intent.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation2.TaxiMarkerFactory
import app.error.getDefaultMessage
import app.kakaomap2.addInfoWindowCompat
import app.kakaomap2.startAndAwait
import app.keyboard.dpToPx
import android.R.anim as AndroidAnim
import app.location8.toLowerCase
import app.reservation.getMapPoint
import app.resources3.AnimRes
import app.selection.RouteItemDecoration
import app.selection.RouteSelectAdapter
import app.taxi.binding.TaxiRouteSelectActivityBinding
import app.taxi.payment.TaxiRouteSelectViewModel
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.createMapInfoWindowOptions
import app.taxi2.TaxiConnectionManager
import app.ui.util.toast
import app.di24.KoinProvider
import analytics2.ScreenTrackable
import com.kakao.taxi.model.TaxiCall
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TaxiRouteSelectActivity : CallStatusActivity(), ScreenTrackable, KoinProvider {

    companion object {
        const val ROUTE_OPTION = "route_option"

        /**
         * Builds the launch intent with the call under "call" and the option under ROUTE_OPTION;
         * routeOption reads that extra with !!, so launching without it throws when routeOption is
         * first read.
         */
        fun reservationWaypointIntent(
            context: Context,
            call: TaxiCall,
            routeOption: String
        ): Intent {

            return Intent(context, TaxiRouteSelectActivity::class.java)
                .putExtra("call", call)
                .putExtra(ROUTE_OPTION, routeOption)
        }
    }

    private var _binding: TaxiRouteSelectActivityBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    internal val binding: TaxiRouteSelectActivityBinding get() = requireNotNull(_binding)

    /**
     * Position in the route list of the highlighted route; the click listener, the confirm button
     * and the route observer read and write it.
     */
    internal var selectedIndex = 0

    private var kakaoMap: KakaoMap? = null

    private var originInfoWindow: InfoWindow? = null
    private var originPinImage: Bitmap? = null

    private var destinationInfoWindow: InfoWindow? = null
    private var destinationPinImage: Bitmap? = null

    /**
     * Key of the route option the caller passed in; the route observer uses it to pick the
     * initially selected route.
     */
    private val routeOption by lazy { intent.getStringExtra(ROUTE_OPTION)!! }


    /**
     * Lets fitCameraToRoutes set map padding only on its first call.
     */
    private var needsPadding = true

    private val viewModel by viewModel<TaxiRouteSelectViewModel>()

    /**
     * Created on first access, which happens in setupViews when it is set as the list adapter, so
     * currentCall and its rideItem must be non-null by onCreate or the !! throws.
     */
    internal val routeAdapter by lazy {
        RouteSelectAdapter(
            binding.taxiRouteSelector,
            currentCall?.rideItem!!
        )
    }
    /**
     * False when there is no call or no ride item; computed once.
     */
    private val isCombinationRide by lazy {
        currentCall?.rideItem?.isCombinationItem() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = TaxiRouteSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initMap()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // The connection is held only while the screen is in the foreground and dropped again in
        // onPause.
        TaxiConnectionManager.connect()
    }

    override fun onPause() {
        super.onPause()
        TaxiConnectionManager.disconnect()
    }

    /**
     * Plays the slide-out animation instead of finishing right away; finish runs when the
     * animation ends.
     */
    override fun onBackPressed() {
        exitWithAnimation()
    }

    private fun setupViews() {
        binding.back.setOnClickListener { exitWithAnimation() }

        binding.taxiRouteSelector.apply {
            layoutManager = LinearLayoutManager(this@TaxiRouteSelectActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(RouteItemDecoration())
            // On every scroll callback the adapter updates its active view holder; the
            // state-change override only calls super.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    routeAdapter.setActiveViewHolder()
                }
            })
            adapter = routeAdapter
            // A tap stores the position; when route data is already loaded it refits the camera,
            // clears the route layer and redraws every route, so the highlight follows the tap.
            // Without loaded data only the index changes.
            routeAdapter.onItemClickListener { position ->
                selectedIndex = position
                viewModel.multiRouteFareLiveData.value?.also { data ->
                    fitCameraToRoutes()
                    kakaoMap?.routeLineManager?.layer?.removeAll()
                    val selectedRouteData = data.filterIndexed { index, _ ->
                        index == selectedIndex
                    }.firstOrNull()

                    kakaoMap?.routeLineManager?.layer?.removeAll()
                    // Unselected routes are added first and the selected one last, so it is the
                    // final line added to the layer.
                    data.forEachIndexed { index, routeData ->
                        if (index != selectedIndex) {
                            drawRoutes(routeData.pathData, routeData.nonSelectPathData, false)
                        }
                    }
                    selectedRouteData?.let {
                        drawRoutes(selectedRouteData.pathData, selectedRouteData.nonSelectPathData, true)
                    }
                }
            }
        }
        binding.btnRouteConfirm.apply {
            isActivated = true
            isEnabled = true
            setOnClickListener {
                // Maps the shown list to route keys; getOrNull means an out-of-range selectedIndex
                // sends nothing. The reply arrives through the changeMultiRouteOption observer.
                currentCall?.let { taxiCall ->
                    routeAdapter.currentList.map { it.key }.getOrNull(selectedIndex)?.let { key ->
                        viewModel.changeMultiRouteOption(taxiCall.id, key)
                    }
                }
            }
        }
    }

    /**
     * Slides the back button up by its own height plus 100dp and the selection area down by its
     * height, both over 150 ms. Only the area's animation finishes the activity, and no result is
     * set, so the caller gets the default RESULT_CANCELED.
     */
    private fun exitWithAnimation() {
        binding.back.let {
            it.animate().translationY((-it.height - dpToPx(100)).toFloat()).duration = 150
        }
        binding.taxiRouteSelectArea.let {
            it.animate().translationY(it.height.toFloat()).setDuration(150).withEndAction { finish() }
        }
    }


    private fun initMap() {
        // startAndAwait suspends inside lifecycleScope until it yields the map, so everything in
        // apply runs only on a ready map.
        lifecycleScope.launch {
            binding.map.startAndAwait(
                object : MapLifeCycleCallback() {
                    override fun onMapDestroy() {
                    }

                    override fun onMapError(error: Exception?) {
                        error?.let {
                            Timber.w(it, "map init failed")
                        }
                    }
                }
            ).apply {
                kakaoMap = this
                setVisible(true)
                // Keeps the center fixed while zooming and enables rotation and tilt gestures.
                setFixedCenter(true, GestureType.Zoom)
                setGestureEnable(GestureType.Rotate, true)
                setGestureEnable(GestureType.Tilt, true)

                // Routes are requested and observers registered only after the map is assigned, so
                // drawing and camera code in the observers has a map to work with.
                if (kakaoMap?.isVisible == true) {
                    currentCall?.let { taxiCall ->
                        viewModel.getMultiRouteFromCallId(taxiCall.id)
                    }
                    initObserver()
                }
                // Markers, camera fit and entrance animations follow the route request, without
                // waiting for route data.
                refreshMap()
                playEntranceAnimations()
            }
        }
    }

    private fun playEntranceAnimations() {
        binding.back.apply {
            visibility = View.VISIBLE
            startAnimation(AnimationUtils.loadAnimation(this@TaxiRouteSelectActivity, AnimRes.taxi_route_select_top_to_bottom))
        }

        // For combination rides the three trailing placeholder views of the loading shimmer are
        // hidden before it slides in.
        if (isCombinationRideSelected()) {
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd1.visibility = View.GONE
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd2.visibility = View.GONE
            binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmerEnd3.visibility = View.GONE
        }
        binding.taxiRouteSelectShimmerArea.root.startAnimation(
            AnimationUtils.loadAnimation(
                this@TaxiRouteSelectActivity,
                AnimRes.taxi_route_select_bottom_to_top
            )
        )
    }

    private fun isCombinationRideSelected(): Boolean {
        return isCombinationRide
    }

    private fun refreshMap() {
        showOriginMarker()
        showDestinationMarker()
        fitCameraToRoutes()
    }

    private fun showMapView() {
        binding.map.visibility = View.VISIBLE
    }

    private fun showOriginMarker() {
        currentCall?.origin?.let {
            // Returns without drawing if the origin has no map point or the map is not ready.
            val latLng = it.getMapPoint() ?: return

            val map = kakaoMap ?: return
            // Removes the previous origin window so repeated calls leave a single marker.
            originInfoWindow?.remove()
            val startMarker = TaxiMarkerFactory(this).getDaOriginPinImage(originPinImage)

            map.moveCamera(CameraUpdateFactory.newCenterPosition(latLng))
            // When the map view is invisible it is made visible 100 ms later on the main thread,
            // after the camera has been centered on the origin.
            if (binding.map.visibility == View.INVISIBLE) {
                Handler(Looper.getMainLooper()).postDelayed({ showMapView() }, 100)
            }
            originInfoWindow = map.addInfoWindowCompat(createMapInfoWindowOptions(latLng, startMarker))?.also {
                it.show()
            }

        }
    }

    /**
     * Same steps as showOriginMarker for the destination, but it neither moves the camera nor
     * changes the map's visibility.
     */
    private fun showDestinationMarker() {
        currentCall?.destination?.let {
            val latLng = it.getMapPoint() ?: return
            val map = kakaoMap ?: return
            destinationInfoWindow?.remove()
            val endMarker = TaxiMarkerFactory(this).getDaDestinationPinImage(destinationPinImage)
            destinationInfoWindow = map.addInfoWindowCompat(createMapInfoWindowOptions(latLng, endMarker))?.also {
                it.show()
            }

        }
    }


    /**
     * Fits the camera so origin and destination are both in view. Both must have map points or the
     * !! throws; with no call it returns early.
     */
    private fun fitCameraToRoutes() {
        val call = currentCall ?: return
        val latLngs: Array<LatLng> = arrayOf(
            call.origin.getMapPoint()!!,
            call.destination.getMapPoint()!!
        )
        // Top padding is 50dp and bottom padding is the selection area's height at the moment of
        // the first call; later calls keep that padding.
        if (needsPadding) {
            kakaoMap?.setPadding(0, dpToPx(50), 0, binding.taxiRouteSelectArea.height)
            needsPadding = false
        }
        val map = kakaoMap ?: return
        val maxLevel = map.maxZoomLevel

        // highest zoom level at which origin and destination cannot both be shown
        var newZoomLevel = 0
        // Walks from the map's maximum level down to 1 and stops at the first level where the two
        // points do not fit. Example: max 21, points fit at 21 and 20 but not at 19, so 19 is
        // chosen. If they fit at every level the value stays 0.
        for (i in maxLevel downTo 1) {
            if (!map.canShowMapPoints(i, call.origin.getMapPoint(), call.destination.getMapPoint())) {
                newZoomLevel = i
                break
            }
        }

        // The level found is passed with a 48dp margin, and the move is animated over 200 ms.
        val update = CameraUpdateFactory.fitMapPoints(latLngs, dpToPx(48), newZoomLevel)

        kakaoMap?.moveCamera(update, CameraAnimation.from(200))
    }

    /**
     * Adds one route line built from selectedPath when isSelected, else from nonSelectedPath; it
     * returns silently if the map, its route line manager or its layer is missing.
     */
    private fun drawRoutes(selectedPath: List<RouteLineSegment>, nonSelectedPath: List<RouteLineSegment>, isSelected: Boolean) {
        val map = kakaoMap ?: return
        val manager = map.routeLineManager ?: return
        val layer = manager.layer ?: return
        layer.addRouteLine(RouteLineOptions.from(if (isSelected) selectedPath else nonSelectedPath))?.show()
    }

    /**
     * Registers three observers on the view model: route list, route change reply and errors.
     */
    private fun initObserver() {
        viewModel.run {
            multiRouteFareLiveData.observe(this@TaxiRouteSelectActivity) { data ->
                data?.let {
                    // Every route whose key equals routeOption sets the selection, so with
                    // duplicate keys the last match wins. With no match selectedIndex keeps its
                    // current value, 0 at first.
                    it.forEachIndexed { index, data ->
                        if (data.key == routeOption) {
                            selectedIndex = index
                            routeAdapter.selectedPosition = selectedIndex
                        }
                    }
                    binding.taxiRouteSelectArea.visibility = View.VISIBLE
                    routeAdapter.submitList(data)
                    binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer1.stopShimmer()
                    binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer2.stopShimmer()
                    binding.taxiRouteSelectShimmerArea.taxiRouteSelectShimmer3.stopShimmer()

                    // The shimmer placeholder fades out and is set to GONE only once the fade
                    // ends.
                    binding.taxiRouteSelectShimmerArea.root.startAnimation(
                        AnimationUtils.loadAnimation(
                            this@TaxiRouteSelectActivity,
                            AndroidAnim.fade_out
                        ).apply {
                            setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {

                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    binding.taxiRouteSelectShimmerArea.root.visibility = View.GONE
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }

                            })
                        }
                    )
                    fitCameraToRoutes()

                    val selectedRouteData = data.filterIndexed { index, _ ->
                        index == selectedIndex
                    }.firstOrNull()

                    kakaoMap?.routeLineManager?.layer?.removeAll()
                    // Logs one analytics event per route: fare plus toll goes as categoryId, and
                    // the time divided by 60 goes as estimated_time, so 900 gives "15".
                    data.forEachIndexed { index, routeData ->

                        currentCall?.let { call ->
                            CallEventLogger.addNewTiaraEventWithSessionId(
                                "\ud0dd\uc2dc",
                                "\ud0dd\uc2dc_\ubc30\ucc28\uc644\ub8cc_\uacbd\ub85c\uc635\uc158\ub178\ucd9c",
                                mapOf(
                                    "id" to call.id,
                                    "name" to call.rideItem.getEventEnglishName(),
                                    "categoryId" to (routeData.fare.fare + routeData.fare.toll).toString(),
                                ),
                                mapOf(
                                    "route_option" to routeData.key,
                                    "estimated_time" to (routeData.time / 60).toString()
                                )
                            )
                        }
                        if (index != selectedIndex) {
                            drawRoutes(routeData.pathData, routeData.nonSelectPathData, false)
                        }
                    }
                    selectedRouteData?.let {
                        drawRoutes(selectedRouteData.pathData, selectedRouteData.nonSelectPathData, true)
                    }
                }

                // This part sits outside the null check, so the selection area slides in on every
                // emission, null included. The list fades in as it starts, and when it ends the
                // adapter marks the selected item active.
                binding.taxiRouteSelectArea.visibility = View.VISIBLE
                binding.taxiRouteSelectArea.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@TaxiRouteSelectActivity,
                        AnimRes.taxi_route_select_bottom_to_top
                    ).apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                binding.taxiRouteSelector.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        this@TaxiRouteSelectActivity,
                                        AndroidAnim.fade_in
                                    )
                                )
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                routeAdapter.setActiveItem(selectedIndex)
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }

                        })
                    }
                )
            }

            // Logs the confirmed option in lower case, then plays the same slide-out as
            // exitWithAnimation, putting RESULT_OK and option.value under ROUTE_OPTION before
            // finishing.
            changeMultiRouteOption.observe(this@TaxiRouteSelectActivity) { option ->
                currentCall?.let { call ->
                    CallEventLogger.addNewTiaraEventWithSessionId(
                        "\ud0dd\uc2dc",
                        "\ud0dd\uc2dc_\ubc30\ucc28\uc644\ub8cc_\uacbd\ub85c\uc635\uc158\uc124\uc815\uc644\ub8cc",
                        mapOf(
                            "id" to call.id,
                            "name" to call.rideItem.getEventEnglishName()
                        ),
                        mapOf(
                            "route_option" to option.value.toLowerCase()
                        )
                    )
                }

                binding.back.let {
                    it.animate().translationY((-it.height - dpToPx(100)).toFloat()).duration = 150
                }

                binding.taxiRouteSelectArea.let {
                    it.animate().translationY(it.height.toFloat()).setDuration(150).withEndAction {
                        setResult(RESULT_OK, Intent().putExtra(ROUTE_OPTION, option.value))
                        finish()
                    }
                }
            }

            // Shows the error's default message as a long toast; a null event would throw on !!.
            exceptionEvent.observe(this@TaxiRouteSelectActivity) {
                this@TaxiRouteSelectActivity.toast(it!!.getDefaultMessage(this@TaxiRouteSelectActivity, true), Toast.LENGTH_LONG)
            }
        }

    }

    /**
     * Returns an empty screen name for ScreenTrackable.
     */
    override val screenName: String
        get() = ""
}
