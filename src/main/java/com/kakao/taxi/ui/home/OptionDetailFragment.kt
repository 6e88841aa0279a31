package com.kakao.taxi.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import analytics2.AnalyticsEvent
import app.call.session.LocalUserPrefs
import app.di26.AppKoinComponent
import app.reservation.RideState
import app.reservation.RideViewModel
import app.dialog.LayoutIds
import app.dialog.standardDialog
import app.resources8.StringIds
import app.ui.util.showSafely
import app.selection.CombinationAdapter
import app.resources3.StringResourceIds
import app.taxi.binding.TaxiFragmentOptionDetailBinding
import app.taxi.payment.PaymentViewModel3
import app.taxi.payment.TaxiCallViewModel
import app.taxi.payment.TaxiRouteSelectViewModel
import app.taxi.payment.refreshRideOptions
import app.taxi.tiara.reservationDialog
import app.animation2.TaxiMarkerFactory
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.model.TaxiPaymentMethod
import com.kakao.taxi.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject

/**
 * 옵션 상세 화면 (RideState.OptionDetail). The home activity builds it with its map controller.
 * It shows the ride item chosen on the option list with its fare; the call button requests the call,
 * and the home moves to the dispatching screen once the call is created.
 */
class OptionDetailFragment(private val mapController: MapController) : BaseFragment(), AppKoinComponent {

    private var _binding: TaxiFragmentOptionDetailBinding? = null

    /**
     * Throws IllegalArgumentException when used before onCreateView.
     */
    val viewBinding: TaxiFragmentOptionDetailBinding
        get() = requireNotNull(_binding)

    val viewModel by activityViewModel<TaxiCallViewModel>()
    val stateHolder by activityViewModel<RideViewModel>()
    internal val paymentViewModel by activityViewModel<PaymentViewModel3>()

    /** The route choice shared with TaxiRouteSelectFragment (its route data is dropped when the route is edited). */
    internal val routeViewModel: TaxiRouteSelectViewModel by sharedViewModel()

    /** Gives the business profile (its logo) for the biz option (BizInfoObserver). */
    internal val bizService: app.biz.convert.BizService by inject()

    /** The business pay option is on when this call is a business call. */
    internal val isPayOptionEnabled: Boolean
        get() = viewModel.bizCall

    /** Set while a detail popup was just shown, so the call button stays off until it closes. */
    internal var detailShown = false

    /** The popup shown over the detail, if any. */
    internal var dialog2: Dialog? = null

    /** The list of ride items that can be called together, shown in the combination panel. */
    internal val combinationAdapter: CombinationAdapter by lazy {
        CombinationAdapter(viewBinding.combinationLayout.taxiFragmentCombinationItemRecyclerview)
    }

    /** Folds the combination panel away; the fold button goes with it until the panel opens again. */
    internal fun collapseFoldItem() {
        viewBinding.combinationLayout.root.isVisible = false
        viewBinding.foldItem.isVisible = false
    }

    /** Lets the user request the call again (after a failed request or a retry). */
    fun resetDetailState() {
        detailShown = false
        _binding?.btnCall?.isEnabled = true
    }

    /** Drops the ride item picked for this call session, so the option list starts afresh. */
    fun clearSessionState() {
        viewModel.clearItem()
        resetDetailState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TaxiFragmentOptionDetailBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateHolder.state.observe(viewLifecycleOwner) { state ->
            if (state !is RideState.OptionDetail) return@observe
            val item = state.rideItem
            viewBinding.nameSelectedItem.text = item.displayAttribute?.name ?: item.rideItemType
            viewBinding.iconSelectedItem.setImageResource(item.getTaxiImage())
            viewBinding.priceSelectItem.text = "%,d".format(item.getAmount())
            viewBinding.btnCall.setOnClickListener { handleCallButton(state) }
            bindRouteSelect(state)
        }
        // A failed request lets the user try again.
        viewModel.callErrorOccurred.observe(viewLifecycleOwner) { viewBinding.btnCall.isEnabled = true }
        // The reservation button: a new reservation, or the change/delete of the one already set.
        viewBinding.reservationBtnLayout.setOnClickListener(ReserveButtonClickListener(viewBinding, this))
    }

    /**
     * The route option button: it names the route the call will take and opens the route choice
     * (TaxiRouteSelectFragment), which comes back here with the picked option. As on the waiting
     * screen (RouteOptionObserver), reservation items and the robot taxi keep their route.
     */
    private fun bindRouteSelect(state: RideState.OptionDetail) {
        val item = state.rideItem
        viewBinding.taxiRouteSelect.isVisible = !item.isReservationItem() && item.rideItemType != "ROBOT"
        viewBinding.taxiRouteSelect.text = getString(
            when (state.routeOption) {
                "FREEWAY" -> StringResourceIds.taxi_route_select_free
                "SHORTEST_DIST" -> StringResourceIds.taxi_route_select_short
                else -> StringResourceIds.taxi_route_select_recommend
            }
        )
        viewBinding.taxiRouteSelect.setOnClickListener {
            stateHolder.setState(
                RideState.TaxiRouteSelect(
                    orig = state.orig,
                    dest = state.dest,
                    wayPointLocationSource = state.wayPointLocationSource,
                    reservationTime = state.reservationTime,
                    rentTime = state.rentTime,
                    rideItem = item,
                    isFromBizTap = state.isFromBizTap,
                    routeOption = state.routeOption
                )
            )
        }
    }

    /** Requests the call for the route and the chosen item, paid with the selected payment method. */
    private fun handleCallButton(state: RideState.OptionDetail) {
        viewBinding.btnCall.isEnabled = false
        val item = state.rideItem
        val payment = paymentViewModel.selectedPaymentMethod.value
        viewModel.createCall(
            CallOption(
                origin = state.orig,
                destination = state.dest,
                taxiCarType = item.taxiCarType,
                appLocationLat = state.orig.latitude,
                appLocationLng = state.orig.longitude,
                taxiPaymentMethod = payment?.let { TaxiPaymentMethod(it.id, it.name, it.valid) },
                rideItem = item,
                routeOption = state.routeOption,
                estimatedTotalFare = item.getAmount(),
            ),
            eventCode = "",
            operationType = false,
            debtReady = null
        )
    }

    /**
     * Suggests connecting a card before the call of [state] is requested: connecting starts the
     * card-connect flow, declining still places the call (with the "do not show again" choice kept).
     */
    internal fun showPayConnectDialog(state: RideState.OptionDetail) {
        standardDialog {
            title(StringIds.taxi_pay_connect_popup_title)
            message(StringIds.taxi_pay_connect_popup_message)
            customView(LayoutIds.include_do_not_show_again)
            positiveButton(KakaoPayConnectButton(this, this@OptionDetailFragment))
            negativeButton(CallRequestNegativeButton(this, this@OptionDetailFragment, state))
        }.showSafely()
    }

    /** The call option passed the validation check: the call is requested with it. */
    fun checkCallValidation(option: CallOption) {
        viewBinding.btnCall.isEnabled = false
        viewModel.createCall(option, eventCode = "", operationType = false, debtReady = null)
    }

    /** Requests the call for the option detail now shown (the card-connect suggestion was declined). */
    fun requestSelectedCall() {
        val state = stateHolder.state.value as? RideState.OptionDetail ?: return
        handleCallButton(state)
    }

    /**
     * Logs the answer to the card-connect suggestion: [connect] when the user chose to connect a
     * card, [neverShow] the "do not show again" box.
     */
    fun sendCardRegisterTiaraEvent(connect: Boolean, neverShow: Boolean) {
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = if (connect) "옵션상세_카드연결팝업_연결" else "옵션상세_카드연결팝업_닫기",
                customProps = mapOf("do_not_show_again" to neverShow.toString()),
                sectionName = "옵션상세"
            )
        )
    }

    /** The payment choice made on the card-connect suggestion, logged as [sendCardRegisterTiaraEvent] does. */
    fun logPaymentChoice(connect: Boolean, neverShow: Boolean) = sendCardRegisterTiaraEvent(connect, neverShow)

    // <editor-fold desc="reserve button and ride item selection (ReserveButtonClickListener, RideItemSelectionHandler)">
    /** The tracking section of this detail: "택시" for the taxi category, "블랙" for any other (as on the option list). */
    internal val categoryName: String
        get() = if (viewModel.currentCategory == "TAXI") "택시" else "블랙"

    /** The tracking names of this screen's actions ("택시_아이템디테일_…") start with this name. */
    internal val screenName: String
        get() = "택시_아이템디테일"

    /** The map layer the route of this detail is drawn on; made on the first draw. */
    private var routeLayer: MapController.MapLayer? = null

    /** Set while the toolbar slides back, so a second expand does not start over it. */
    private var panelExpanding = false

    /**
     * Brings the bottom panel back in full: the toolbar slides into place, the item info (scrolled
     * back to its top) folds away and both dims fade out.
     */
    internal fun expandBottomPanel() {
        if (panelExpanding || view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            viewBinding.homeTopToolbarRound.root.animate()
                .setDuration(300L)
                .withStartAction { panelExpanding = true }
                .withEndAction { panelExpanding = false }
                .translationY(0f)
            viewBinding.itemInfoWrapper.taxiInfoScrollView.scrollTo(0, 0)
            launch { ItemInfoSlideDown(this@OptionDetailFragment).slideDown() }
            launch { fadeOutItemInfoBgDim() }
            launch { fadeOutBgDim() }
        }
    }

    /**
     * Opens the reservation time picker for the detail now shown, once the call properties are
     * loaded: until the lookup answers it waits for them, and a failed lookup lets the call button
     * on again. The picker is kept in [dialog2] while it is open (its dismissal clears it and lets
     * the call button on again); with [TaxiCallViewModel.isUpdateReservationInfo] set it opens on
     * the reservation already chosen, to change it.
     */
    internal fun showReservationDialog() {
        val state = stateHolder.state.value as? RideState.OptionDetail ?: return
        val properties = viewModel.callProperties.value ?: run {
            viewModel.callProperties.observe(viewLifecycleOwner, object : Observer<CallProperties?> {
                override fun onChanged(value: CallProperties?) {
                    viewModel.callProperties.removeObserver(this)
                    if (value != null) showReservationDialog() else resetDetailState()
                }
            })
            return
        }
        val reservationState = stateHolder.reservationState.value
        val dialog = dialog2 ?: reservationDialog {
            ReservationDialogConfig(properties, reservationState, this@OptionDetailFragment, state).invoke(this)
            setEditMode(viewModel.isUpdateReservationInfo)
            if (viewModel.isUpdateReservationInfo) {
                setCustomState(reservationState)
                setCustomTime(state.reservationTime)
                setCustomRentTime(state.rentTime)
            }
            setDismissListener(EnableCallButtonAction(this@OptionDetailFragment))
        }.also { dialog2 = it }
        if (!dialog.isShowing) dialog.showSafely()
    }

    /**
     * Draws the route of [routeInfo] on this detail's map layer: the origin and destination pins
     * (the destination with [rideTime], or none under a reservation), the waypoint pins (not on the
     * first draw, [isInit]) and the route line of [locations]. A tap on a pin opens its edit.
     */
    internal fun drawRouteMarkers(
        origin: LocationItem,
        destination: LocationItem,
        rideTime: Int = 0,
        locations: List<Location>? = null,
        routeInfo: RideState.OptionDetail,
        isInit: Boolean = false
    ) {
        if (origin.latitude == null || origin.longitude == null || destination.latitude == null || destination.longitude == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            val layer = routeLayer ?: mapController.addLayer(viewLifecycleOwner).also { routeLayer = it }
            layer.removeAll()
            val markers = TaxiMarkerFactory(requireActivity())
            val wayPoints = routeInfo.wayPointLocationSource.takeIf { it.isNotEmpty() && !isInit }
            wayPoints?.forEachIndexed { index, item ->
                layer.addMarker(
                    Location(item.latitude ?: 0.0, item.longitude ?: 0.0),
                    markers.getDaWayPointPinImage(true, index + 1),
                    onClickListener = {
                        stateHolder.moveToReservationEdit(
                            routeInfo.orig, routeInfo.dest, wayPoints, routeInfo.reservationTime, routeInfo.rentTime, false
                        )
                    }
                )
            }
            val duration = if (stateHolder.reservationState.value == null) rideTime else 0
            layer.addMarker(
                Location(destination.latitude!!, destination.longitude!!),
                markers.getDaDestinationPinImage(appendArrow = true, duration = duration),
                onClickListener = { moveToRouteEdit(RideState.Edit.EditTarget.DEST, routeInfo) }
            )
            layer.addMarker(
                Location(origin.latitude!!, origin.longitude!!),
                markers.getDaOriginPinImage(appendArrow = true),
                onClickListener = { moveToRouteEdit(RideState.Edit.EditTarget.ORIG, routeInfo) }
            )
            // A route line needs at least two points.
            if (locations != null && locations.size > 1) {
                layer.addPolyline(locations, MapController.MapPolyline.PolylinePattern.ROUTE)
            }
        }
    }

    /** Opens the edit of the origin or destination of [routeInfo], keeping its item and reservation. */
    private fun moveToRouteEdit(target: RideState.Edit.EditTarget, routeInfo: RideState.OptionDetail) {
        stateHolder.moveToEdit(
            target,
            wayPointLocationSource = routeInfo.wayPointLocationSource,
            reservationTime = routeInfo.reservationTime,
            rentTime = routeInfo.rentTime,
            rideItem = routeInfo.rideItem,
            isFromBizTap = routeInfo.isFromBizTap,
            routeOption = routeInfo.routeOption
        )
    }

    /**
     * Shows the route of the ride item picked for [request]: its pins and line, the destination pin
     * marked with the item's ride time ([routeColor], as drawRouteMarkers' rideTime).
     */
    internal fun showRouteForItem(
        origin: LocationItem,
        destination: LocationItem,
        routeColor: Int,
        polyData: List<Location>,
        request: RideState.OptionDetail
    ) {
        drawRouteMarkers(origin, destination, routeColor, polyData, request)
    }

    /** Loads the ride options again for the route (and reservation) of the detail now shown. */
    internal fun refreshRideOptions() {
        val state = stateHolder.state.value as? RideState.OptionDetail ?: return
        val reservationState = stateHolder.reservationState.value
        viewModel.setUpdateOnlyReservation(reservationState != null)
        viewModel.refreshRideOptions(
            RequestRideOptionsUpdateData(
                state.orig,
                state.dest,
                reservationState,
                state.wayPointLocationSource,
                state.reservationTime,
                rentTime = state.rentTime
            )
        )
    }

    /**
     * The reservation was dropped with several ride options to choose among: the reservation is
     * cleared from the detail, the combination picked with it is emptied and the ride options are
     * loaded again for a plain call.
     */
    internal fun resetCombination() {
        val state = stateHolder.state.value as? RideState.OptionDetail ?: return
        viewModel.clearReservationSetting()
        viewModel.clearExtraChargePopupSetup()
        stateHolder.clearReservationInfo(state.rideItem, state.isFromBizTap)
        viewModel.combinationRideItemList = emptyList()
        combinationAdapter.clearData()
        refreshRideOptions()
    }
    // </editor-fold>

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        routeLayer = null
    }

    companion object {
        /** The "do not show again" choice of the card-connect suggestion, kept in the user prefs. */
        var kakaoPayDialogNeverShow: Boolean
            get() = LocalUserPrefs.isKakaoPayDialogNeverShow
            set(value) {
                LocalUserPrefs.isKakaoPayDialogNeverShow = value
            }

        fun updateKakaoPayDialogNeverShow(neverShow: Boolean) {
            kakaoPayDialogNeverShow = neverShow
        }
    }
}
