package com.kakao.taxi.ui.home

import android.widget.Button
import androidx.lifecycle.lifecycleScope
import biz.BizGroup
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.copyWith
import com.kakao.taxi.ui.base.BaseFragment
import keyboard.hideIme
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import launcher.ResultLauncher
import places.getSearchResult
import places.withPrefix
import app.resources8.StringIds
import app.retry.TaxiCallRepository
import app.reservation.RideState
import screen.ScreenListener
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.TaxiCallViewModel
import util.StringResolver
import util.accessibilityServiceIsEnabled
import util.viewAccessibilityDelegate
import app.resources3.ViewIds

/**
 * Fragment that mirrors the route and deep-link state of TaxiCallViewModel into the map, the
 * search bindings and the biz and ride view models.
 */
class SearchFragment : BaseFragment(), ExitTransitionStarter, ScreenListener {
    companion object

    var bizTooltipShown = false

    private val mapView: HomeMapController

    private lateinit var originItems: List<HomeMapController.MapObject>
    private lateinit var destinationItems: List<HomeMapController.MapObject>

    private lateinit var actionChannel: ResultLauncher<Unit>
    private val viewModelLazy: Lazy<TaxiCallViewModel>

    /**
     * Every observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed.
     * routeChange has two observers: this one drives the UI and the one below forwards the route
     * to RideViewModel.
     */
    private fun observeViewModels() {
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, destination) ->
            val originText = origin?.let { withPrefix(it) }
            binding.origin.setLocationText(originText)
            binding.destination.setLocationText(destination?.title)
            // Accessibility hints are built only when an accessibility service is on. With no
            // destination, the destination hint falls back to the placeholder string.
            if (requireContext().accessibilityServiceIsEnabled()) {
                binding.origin.viewAccessibilityDelegate(
                    hintText = "출발, $originText",
                    className = Button::class.java.name
                )
                binding.destination.viewAccessibilityDelegate(
                    hintText = "도착, " + (destination?.title ?: getString(StringIds.taxi_home_destination_hint)),
                    className = Button::class.java.name
                )
            }
            when (binding.root.currentState) {
                ViewIds.set_origin, ViewIds.adjust, ViewIds.large_poi -> {
                    val result = (origin as? PlaceItem.ResultItem)?.data
                    // Origins picked inside a map complex get neither the center bubble nor the
                    // large POI panel.
                    if (origin?.from != PlaceItem.PlaceSource.MAP_COMPLEX) {
                        result?.let {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Any exception from waiting for the map or from showing the
                                // bubble is dropped, so the route update still completes.
                                try {
                                    mapView.awaitMapReady(SLOW_ANIM_DURATION.milliseconds)
                                    // In the adjust state the bubble sits center-up and is forced
                                    // inverted. Otherwise it sits at the bottom.
                                    val position = if (binding.root.currentState == ViewIds.adjust)
                                        CenterBubble.Position.CENTER_UP
                                    else
                                        CenterBubble.Position.BOTTOM
                                    centerBubble.show(
                                        mapView,
                                        it.title,
                                        position,
                                        forceInvert = binding.root.currentState == ViewIds.adjust,
                                    )
                                } catch (e: Exception) {}
                            }
                        }

                        // 대단지에 진입한 경우 해당 대단지가 선택되었다고 표시하는 center panel을 보여준다.
                        result?.largePOI?.let {
                            // The cast cannot fail here, because result is non-null only when
                            // origin is a PlaceItem.ResultItem.
                            binding.largePoiCurrent.text =
                                when ((origin as PlaceItem.ResultItem).from) {
                                    PlaceItem.PlaceSource.CURRENT_LOCATION -> StringResolver.getString(StringIds.base_current_location_prefix) + ": " + it.name
                                    else -> it.name
                                }
                        }

                        // The accessibility hint is set even without a large POI, reusing whatever
                        // text the panel already holds.
                        binding.largePoiCurrent.viewAccessibilityDelegate(
                            hintText = binding.largePoiCurrent.text.toString(),
                            className = Button::class.java.name
                        )
                    }
                }
                else -> {}
            }
            // When only one endpoint is set, focus moves to the other field and the keyboard is
            // hidden.
            if (origin != null && destination == null) {
                // 출발지만 선택된 상태에서 도착지로 전환
                when (binding.root.currentState) {
                    ViewIds.search -> {
                        if (where == SearchTarget.Origin) {
                            // 출발지 탐색중, 사용자가 출발지를 설정
                            getSearchResult(origin)?.largePOI?.let {
                                // 대단지 설정
                                val gateInfo = it.gateInfos.first()
                                // 대단지 안으로 설정할 경우에는 게이트를 설정해야 한다.
                                createTargetCallback(SearchTarget.Origin).invoke(
                                    PlaceItem.NamedLocationItem(
                                        gateInfo.location,
                                        "${it.name} ${gateInfo.gateName}"
                                    )
                                )
                            } ?: viewLifecycleOwner.lifecycleScope.launch {
                                reload(retrySearch = true)
                            }
                        }
                        // The root takes focus before the keyboard is hidden, so the text field
                        // gives up focus.
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        setWhere(SearchTarget.Destination)
                    }
                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        setWhere(SearchTarget.Destination)
                    }
                    else -> {
                        mapView.center(origin.location)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                    }
                }
            } else if (origin == null && destination != null) {
                // 도착지만 선택된 상태에서 출발지로 전환
                when (binding.root.currentState) {
                    ViewIds.search -> {
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        setWhere(SearchTarget.Origin)
                    }
                    ViewIds.adjust -> {
                        binding.root.transitionToState(ViewIds.search)
                        binding.root.requestFocus()
                        binding.root.hideIme()
                        setWhere(SearchTarget.Destination)
                    }
                }
            }
            if (origin == null) {
                // A pending retry call restores its origin; otherwise the origin comes from the ride state or the current location
                TaxiCallRepository.getRetryCall()?.also {
                    it.origin?.let { retryOrigin ->
                        when {
                            // A stored non-current origin with coordinates is restored as a search
                            // result. A current-location origin with coordinates is restored as
                            // the current location. Without coordinates, a fresh current location
                            // is requested.
                            retryOrigin.source != Pointable.Source.CURRENT
                                    && retryOrigin.latitude != null && retryOrigin.longitude != null -> {
                                lifecycleScope.launch {
                                    setCurrentLocation(
                                        PlaceItem.ZoomLocationItem(
                                            Location(
                                                retryOrigin.latitude!!,
                                                retryOrigin.longitude!!
                                            ),
                                            source = PlaceItem.PlaceSource.SEARCH_RESULT
                                        ),
                                        true
                                    )
                                }
                            }
                            retryOrigin.latitude != null && retryOrigin.longitude != null -> {
                                lifecycleScope.launch {
                                    setCurrentLocation(
                                        PlaceItem.ZoomLocationItem(
                                            Location(
                                                retryOrigin.latitude!!,
                                                retryOrigin.longitude!!
                                            ),
                                            source = PlaceItem.PlaceSource.CURRENT_LOCATION
                                        ),
                                        true
                                    )
                                }
                            }
                            else -> {
                                lifecycleScope.launch { setCurrentLocation() }
                            }
                        }
                    }
                    // Biz state is cleared and then rebuilt from the retry call's referrer and
                    // ride item type. A "SMART" ride item also turns on the booster call check.
                    bizViewModel.clearItem()
                    bizViewModel.clearCallValidationCheckLiveData()
                    bizViewModel.setReferrerFromOther(it.referrer)
                    bizViewModel.setReferrerFromOtherRideItemType(it.rideItem?.rideItemType)
                    if (it.rideItem?.rideItemType == "SMART") {
                        bizViewModel.setBoosterCallCheck(true)
                    }
                    // The retry call is consumed here, so a later null origin falls back to the
                    // ride state or the current location instead of restoring it again.
                    TaxiCallRepository.removeRetryCall()
                } ?: run {
                    // Launches from a deep link skip choosing an origin automatically.
                    if (!viewModel.fromDeepLink) {
                        val activeState = rideViewModel.state.value as? RideState.EmptyState
                        // A missing latitude or longitude becomes 0.0.
                        if (activeState?.orig != null) {
                            val originTarget = createTargetCallback(SearchTarget.Origin)
                            originTarget.invoke(
                                PlaceItem.ZoomLocationItem(
                                    Location(
                                        activeState.orig.latitude ?: 0.0,
                                        activeState.orig.longitude ?: 0.0
                                    ),
                                    source = PlaceItem.PlaceSource.SEARCH_RESULT
                                ))
                        } else {
                            lifecycleScope.launch { setCurrentLocation() }
                        }
                    }
                }
            }
        }

        viewModel.originChange.observe(viewLifecycleOwner) {
            // The biz tooltip appears once per fragment instance. It appears only in the
            // set_origin state, only when a frequent location is known, and never for origins that
            // came from a frequent location.
            if (it != null && !bizTooltipShown && it.from != PlaceItem.PlaceSource.FREQUENTLY) {
                if (binding.root.currentState == ViewIds.set_origin) {
                    viewModel.frequentLocation.value?.let { location ->
                        lifecycleScope.launch {
                            mapView.awaitMapReady(SLOW_ANIM_DURATION.milliseconds)
                            withState(
                                info = Tooltip2Type.ZENRIRA_IN_SET_ORIGIN,
                                mapTarget = HomeMapController.Target.Location(location),
                                where = SearchTarget.Origin
                            )
                            // The flag is set only after the tooltip has been requested, which
                            // happens after the map wait.
                            bizTooltipShown = true
                        }
                    }
                }
            }
        }

        // to RideViewModel
        viewModel.routeChange.observe(viewLifecycleOwner) { (origin, destination) ->
            val o = origin?.toLocationItem()
            var d = destination?.toLocationItem()
            // The ride route is only updated once both endpoints exist.
            if (o == null || d == null) return@observe
            // 프로필을 선택하고 출발지 or 목적지 변경 했을 때 다이얼로그를 노출한다.
            if (bizViewModel.checkOriginDestination(o, d)) {
                showLocationChangeDialog(o, d)
            } else {
                // Ids from deep link data override the ids of the selected origin and destination.
                val originId = viewModel.deepLinkData?.originId
                val destId = viewModel.deepLinkData?.destId
                val originItem = if (originId != null) o.copy(id = originId) else o
                if (destId != null) {
                    d = d.copy(id = destId)
                }
                // Origin confirmation opens only when there is no reservation, the origin came
                // from the current location, the flag is off and the referrer is not
                // "integrated_search". Otherwise the route is set directly.
                if (rideViewModel.reservationState.value == null
                    && o.source == Pointable.Source.CURRENT
                    && !isActiveFlagValue
                    && bizViewModel.deepLinkReferrer != "integrated_search"
                ) {
                    binding.root.hideIme()
                    rideViewModel.moveToOriginConfirm(
                        origin = originItem.copyWith(getOriginLocation()) ?: LocationItem(),
                        destination = d,
                        initialFocus = RideState.Edit.EditTarget.ORIG,
                        navigate = true
                    )
                } else {
                    rideViewModel.setRoute(
                        origin = originItem.copyWith(getOriginLocation()) ?: LocationItem(),
                        destination = d
                    )
                }
            }
        }

        viewModel.deepLinkReferrer.observe(viewLifecycleOwner) {
            bizViewModel.setTaxiFromDeepLink(true)
            bizViewModel.setDeepLinkReferrer(it)
        }

        viewModel.deepLinkTaxiType.observe(viewLifecycleOwner) {
            bizViewModel.setDeepLinkTaxiType(it)
        }

        viewModel.deepLinkDemandType.observe(viewLifecycleOwner) { retval ->
            retval?.let { pair ->
                bizViewModel.setTaxiFromDeepLink(true)
                bizViewModel.setDeepLinkDemandType(pair.first)
            }
        }

        viewModel.appointedReservationQRCodeHome.observe(viewLifecycleOwner) { result ->
            rideViewModel.moveToAppointedQRCodeHome(
                driver = result.driver,
                group = result.group,
                reservationItemType = result.reservationType,
                reservationType = result.reservationType,
                isFromPet = result.isFromPet,
                zenriRa = bizViewModel.availableZenriRaUpdated.value,
                referrer = result.referrer
            )
        }

        viewModel.appointedReservationHome.observe(viewLifecycleOwner) { result ->
            val (group, profileImgUrl) = if (isEnabledFlagValue) {
                (bizViewModel.zenriRaChanged?.value?.second to bizViewModel.zenriRaChanged?.value?.first?.logoUrl)
            } else {
                null to null
            }

            // With the flag enabled, navigation goes through the biz profile selector instead of
            // moving straight to the appointed home.
            if (isEnabledFlagValue) {
                bizViewModel.initBizCallInfo()
                bizViewModel.setNeedToShowZenriRaSelector(true)
                bizViewModel.setGoToBizReservationHome(true)
            } else {
                bizViewModel.setCurrentCategory("RESERVATION")
                rideViewModel.moveToAppointedHome(
                    origin = result.origin.copyWith(getOriginLocation()),
                    destination = result.destination,
                    stopoverList = emptyList(),
                    reservationTime = result.reservationTime,
                    rentTime = result.rentTime?.toInt() ?: 0,
                    reservationType = result.reservationType,
                    reservationItemType = result.reservationItemType,
                    isWithTnH = result.isFromPet,
                    group = group,
                    profileImgUrl = profileImgUrl,
                    bizPayInitInfo = bizViewModel.bizPayInitInfo,
                    isZenriRa = profileImgUrl != null,
                    isMultiService = bizViewModel.isMultiService,
                    bookingParams = if (result.isFromPet) {
                        if (bizViewModel.isMultiService) {
                            "app_multi"
                        } else {
                            result.referrer.ifEmpty {
                                "app_pet_home"
                            }
                        }
                    } else {
                        if (bizViewModel.isMultiService) {
                            if (result.referrer == "travel"
                                || result.referrer == "explore_history"
                                || result.referrer == "train"
                                || result.referrer == "flight"
                                || result.referrer == "intercitybus"
                            ) {
                                result.referrer
                            } else {
                                "reserve_main"
                            }
                        }
                        else result.referrer
                    }
                )
            }
        }

        viewModel.largePoiGateChange.observe(viewLifecycleOwner) {
            // A null gate change is ignored.
            val gateChange = it ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                val (gate, item) = gateChange
                // The default gate is stored before it is applied to either target.
                inSearchViewModel.setDefaultOriginGate(gate)

                when (viewModel.where) {
                    SearchTarget.Origin -> {
                        // For the origin, the item is rebuilt as a large POI place item and
                        // published through largePoiUpdate. For the destination, it goes into the
                        // route.
                        val updateInfo = LargePoiUtility.createPlaceItemForLargePoi(
                            item = item,
                        )

                        viewModel.largePoiUpdate.value = gate to updateInfo
                    }
                    SearchTarget.Destination -> {
                        viewModel.setRoute(largePoiUpdate = gate to item)
                    }
                    else -> {}
                }
            }
        }

        bizViewModel.bizPayInitEvent.observe(viewLifecycleOwner) {
            //from reservation home
            if (bizViewModel.isFromReservationHome
                && (bizViewModel.bizId != null || !bizViewModel.bizId.isNullOrBlank())
            ) {
                // Cleared first, so later pay init events are ignored until reservation home sets
                // the flag again.
                bizViewModel.isFromReservationHome = false
                var bizGroup: BizGroup? = null
                val profileImgUrl = if (bizViewModel.bizId != null || !bizViewModel.bizId.isNullOrBlank()) {
                    bizViewModel.availableZenriRaUpdated.value?.let { zenriRa ->
                        val logoUrl = zenriRa.logoUrl
                        // The group is matched by bizId. If none matches, the group stays null but
                        // the profile logo is still used.
                        val foundGroup = zenriRa.groups.find { it.id == bizViewModel.bizId }
                        bizGroup = foundGroup
                        foundGroup?.let {
                            bizViewModel.setBusinessProfile(
                                zenriRa to it.copy(
                                    id = it.id,
                                    name = it.name,
                                    hasBudget = it.hasBudget,
                                    balance = it.balance,
                                    isRequiredUseCode = it.isRequiredUseCode
                                )
                            )
                        }
                        logoUrl
                    }
                } else {
                    null
                }
                rideViewModel.setState(
                    RideState.AppointedReservationHome(
                        null,
                        null,
                        group = bizGroup,
                        profileImgUrl = profileImgUrl,
                        bizPayInitInfo = bizViewModel.bizPayInitInfo,
                        rideItemIds = bizViewModel.rideItemIds
                    )
                )
                // The pet flag is reset after the reservation home state is set.
                bizViewModel.setFromPet(false)
            }
        }
        bizViewModel.fromQREvent.observe(viewLifecycleOwner) {
            handleBizReservationQr()
        }
        bizViewModel.fromBizTab.observe(viewLifecycleOwner) {
            moveToReservationHome()
        }
    }
}
