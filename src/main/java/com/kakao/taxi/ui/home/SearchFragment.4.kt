package com.kakao.taxi.ui.home

import accessibility.accessibilityServiceIsEnabled
import android.animation.AnimatorSet
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.View
import androidx.core.view.isLaidOut
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.util.AnimatorFactory
import app.biz2.BizItem
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.model.copyWith
import com.kakao.taxi.ui.base.BaseFragment
import extensions.toLowerCase
import extensions.withPrefix
import app.selection.GateAdapter
import launcher.ResultLauncher
import mapmarker.MapType
import app.map.marker.MarkerViews
import res.Drawables
import app.resources3.ViewIds
import app.reservation.RideViewModel
import app.di24.KoinProvider
import app.taxi.payment.PositionedGate
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.ExitTransitionStarter
import kotlin.properties.Delegates

class SearchFragment : BaseFragment(), KoinProvider, ExitTransitionStarter {

    private val screenTag: String by lazy { javaClass.simpleName }

    private val mapView = HomeMapController()

    private val viewModel: HomeViewModel by viewModels()

    private val rideViewModel: RideViewModel by activityViewModels()

    private lateinit var actionChannel: ResultLauncher<Unit>

    private var frequentLayer: HomeMapController.MapLayer? = null
    private var adjustMarkerLayer: HomeMapController.MapLayer? = null
    private var largePoiLayer: HomeMapController.MapLayer? = null

    /**
     * Reading this before it is first assigned throws IllegalStateException.
     */
    private var where: SearchTarget by Delegates.notNull()

    private var markers: MutableList<HomeMapController.Marker> = mutableListOf()

    private var mapObjects: List<HomeMapController.MapObject> = emptyList()
    private var hasPendingSearch = false

    private var animatorSet: AnimatorSet? = null
    private var centerAnimatorSet: AnimatorSet? = null

    private val bizViewModel: TaxiCallViewModel by activityViewModels()

    private fun animateMarkerContainers() {
        fun addAnimatorSets() {
            with(binding) {
                // A spec of 0 is UNSPECIFIED, so measuredWidth is each container's natural content
                // width, not a width limited by the parent.
                mapCenterMarkerContainer.measure(0, 0)
                mapFrequentMarkerContainer.measure(0, 0)
                val fromWidth = mapCenterMarkerContainer.measuredWidth
                val toWidth = mapFrequentMarkerContainer.measuredWidth

                animatorSet = AnimatorSet().apply {
                    duration = 150
                    val sizeAnimator = AnimatorFactory.getSizeAnimator(
                        mapFrequentMarkerContainer, fromWidth, mapFrequentMarkerContainer.measuredHeight,
                        toWidth, mapFrequentMarkerContainer.measuredHeight
                    )

                    playTogether(
                        sizeAnimator,
                        AnimatorFactory.getAlphaAnimator(mapFrequentMarkerContainer, 0f, 1f),
                        AnimatorFactory.getAlphaAnimator(mapCenterMarkerContainer, 1f, 0f)
                    )
                    addListener(FrequentMarkerShowListener(this@SearchFragment))
                    addListener(LoopAnimationListener(this@SearchFragment))
                }

                // This is the reverse of animatorSet: the width goes from toWidth back to
                // fromWidth, the centre container fades in and the frequent one fades out. Both
                // sets keep the frequent container's measured height.
                centerAnimatorSet = AnimatorSet().apply {
                    duration = 150

                    val sizeAnimator = AnimatorFactory.getSizeAnimator(
                        mapFrequentMarkerContainer, toWidth, mapFrequentMarkerContainer.measuredHeight,
                        fromWidth, mapFrequentMarkerContainer.measuredHeight
                    )

                    playTogether(
                        sizeAnimator,
                        AnimatorFactory.getAlphaAnimator(mapCenterMarkerContainer, 0f, 1f),
                        AnimatorFactory.getAlphaAnimator(mapFrequentMarkerContainer, 1f, 0f)
                    )
                    addListener(AnimatorStartDelay(this))
                    addListener(FrequentMarkerHideListener(this@SearchFragment))
                }

                // Only animatorSet is started here. centerAnimatorSet is just built.
                animatorSet?.start()
            }
        }

        val root = binding.root
        // Animator sizes come from measured widths, so the sets are built now only if a layout
        // pass has finished and none is pending. Otherwise they wait for the next layout change.
        if (root.isLaidOut && !root.isLayoutRequested) {
            addAnimatorSets()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout changes never rebuild and
                    // restart the animators.
                    view.removeOnLayoutChangeListener(this)
                    addAnimatorSets()
                }
            })
        }
    }

    private fun scrollToGate(pos: Int) {
        secondaryViewModel.updateCurrentItem(pos, GateAdapter.GateState.SELECTED)
        if (requireContext().accessibilityServiceIsEnabled()) {
            binding.largePoiPanel.gateListAccessibility.scrollToPosition(pos)
        } else {
            binding.largePoiPanel.gateList.scrollToPosition(pos)
        }
    }

    // Redraws one marker per gate of the current large POI, highlighting the selected gate.
    private suspend fun drawGateMarkers(largePoiGate: PositionedGate) {
        if (largePoiLayer == null) {
            largePoiLayer = mapView.addLayer(viewLifecycleOwner)
        }
        // The local copy is needed because a mutable property can't be smart-cast to non-null.
        val layer = largePoiLayer ?: return
        // Every earlier gate marker is removed before redrawing, so markers only ever holds the
        // current POI's gates.
        for (marker in markers) {
            layer.removeMarker(marker)
        }
        markers.clear()
        // With no large POI value the old markers are still cleared and nothing new is drawn.
        viewModel.largePoiChange.value?.let { largePoi ->
            largePoi.gateInfos.forEachIndexed { index, info ->
                val bitmap = BitmapFactory.decodeResource(
                    resources,
                    if (index == largePoiGate.position) Drawables.ic_24_marker_on else Drawables.ic_24_marker_off
                )
                val scaled = MarkerViews.scaleForTargetMap(bitmap, requireContext(), MapType.KAKAO_MAP)
                markers.add(
                    layer.addMarker(info.location, scaled, (scaled.height * 0.9 / 2).toInt(), GateSelector(info))
                )
            }
        }
    }

    private fun setVisibleRect(stateId: Int) {
        // Left and right stay 0. The top is the status bar and the bottom is the panel shown in
        // that state. Any other state leaves the visible rect unchanged.
        val rect = when(stateId) {
            ViewIds.enter -> Rect(0, binding.statusBar.height, 0, binding.navigationBar.height)
            ViewIds.set_origin -> Rect(0, binding.statusBar.height, 0, binding.routePanelBackground.height)
            ViewIds.adjust -> Rect(0, binding.statusBar.height, 0, binding.adjustPanel.root.height)
            ViewIds.large_poi -> Rect(0, binding.statusBar.height, 0, binding.largePoiPanel.root.height)
            else -> null
        } ?: return
        mapView.setVisibleRect(rect)
    }

    // Frequent markers show above zoom level 15; the other layer is also hidden in the adjust and large POI states.
    private suspend fun updateMarkerVisibility() {
        mapView.getCamera()?.let {
            // With no camera or no frequent layer yet, neither layer's visibility changes.
            val frequent = frequentLayer ?: return
            frequent.setVisible(it.zoomLevel>15)
            adjustMarkerLayer?.setVisible(!(binding.root.currentState == ViewIds.adjust || binding.root.currentState == ViewIds.large_poi || it.zoomLevel<=15))
        }
    }

    private fun updateOriginDestination() {
        binding.origin.isActivated = where == SearchTarget.Origin
        binding.destination.isActivated = where == SearchTarget.Destination
        viewModel.routeChange.value?.let { (originPlace, destinationPlace) ->
            with(binding) {
                origin.setLocationText(originPlace?.withPrefix())
                destination.setLocationText(destinationPlace?.title)
            }
        }
    }

    private fun moveToReservationHome() {
        // The flag is cleared first, so it resets even when there is no appointed home or the
        // dialog is shown.
        bizViewModel.setGoToBizReservationHome(false)
        viewModel.appointedReservationHome.value?.let {
            // When the flag is off both values are null, so the lookup below finds nothing and the
            // unavailable-group dialog is shown.
            val (bizGroup, bizLogoUrl) = if (isEnabledFlagValue()) {
                bizViewModel.zenriRaChanged.value?.second to bizViewModel.zenriRaChanged.value?.first?.logoUrl
            } else {
                null to null
            }

            // The codes are compared in lowercase, and the first taxi reservation item wins.
            val currentItem = bizGroup?.items?.find { item: BizItem ->
                item.verticalCode.toLowerCase() == "taxi" && item.demand_type.toLowerCase() == "reservation"
            }

            if (currentItem == null) {
                showUnavailableGroupDialog()
                return
            }
            bizViewModel.setCurrentCategory("RESERVATION")


            rideViewModel.moveToAppointedHome(
                origin = it.origin.copyWith(location = originLocation),
                destination = it.destination,
                destinationCandidates = listOf(),
                reservationTime = it.reservationTime,
                rentTime = it.rentTime?.toInt() ?: 0,
                reservationType = it.reservationType,
                reservationItemType = it.reservationItemType,
                isFromPet = it.isFromPet,
                accessLog = when {
                    // Order matters here. A pet ride in multi-service is always "app_multi",
                    // whatever its referrer. "app_pet_home" applies only outside multi-service. In
                    // multi-service, unlisted referrers become "reserve_main".
                    it.isFromPet && bizViewModel.isMultiService() -> "app_multi"
                    it.isFromPet && it.referrer.isEmpty() -> "app_pet_home"
                    else -> if (!bizViewModel.isMultiService()) it.referrer else {
                        when (it.referrer) {
                            "travel","explore_history","train","flight", "intercitybus" -> it.referrer
                            else -> "reserve_main"
                        }
                    }
                },
                companyCd = null,
                bizGroup = bizGroup,
                rentDuration = it.reservationItemType,
                logoUrl = bizLogoUrl,
                bizPayInitInfo = bizViewModel.bizPayInitInfo,
                partnerBasedInfo = bizViewModel.rideItemIds,
                isFromBiz = bizLogoUrl != null,
                isMultiService = bizViewModel.isMultiService()
            )
        }

    }

    companion object
}
