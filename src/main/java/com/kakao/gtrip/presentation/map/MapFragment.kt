/*
 * Runs the map-based overseas booking flow. A single bottom-sheet state from FareMapViewModel
 * decides which layout is shown over a Google map: folded or expanded location search, map
 * panning, reservation date, passenger info or fare. Mavericks subscriptions in initObserve and
 * observeMap react to state changes, with transitionBottomSheet hiding the old sheet and
 * bindBottomSheet binding the new one while markers and the center pin follow the route. Most user
 * actions in a sheet call the view model, which produces the next sheet state. The sheet and
 * camera observers start only after getMapAsync delivers the map, because they rely on googleMap
 * and on the markers created in addMarkers. Booking stores the request on the view model, launches
 * the PIN screen, and swaps in BookingFragment when the booking response succeeds.
 */
package com.kakao.gtrip.presentation.map

import analytics.Analytics
import analytics.AnalyticsType
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import adapter.NoticeAdapter
import adapter.ShortcutLocationAdapter
import app.booking.model2.LocationState
import app.booking.model2.NavigationEvent
import app.booking.model2.MapPosition
import app.util4.getMapPadding
import app.core.MarkerFactory
import app.databinding4.MapFareBinding
import app.databinding4.MapFragmentBinding
import app.databinding4.MapLocationBinding
import app.databinding4.MapPanningBinding
import app.databinding4.MapPassengerInfoBinding
import app.databinding4.MapReservationDateBinding
import app.databinding4.MapTopNavigationBinding
import app.map.booking.FareMapViewModel
import app.model3.Destination
import booking.BookingDetail
import app.model3.Location2
import app.model3.Product
import app.model3.toLocation
import app.payment.PaymentSetupConfig
import app.paymentmethod.repository.FeatureSupport
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.taxi.R
import com.kakao.galnemex.data.model.local.SavedInstanceData
import com.kakao.gtrip.presentation.booking.BookingFragment
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.galnemex.presentation.guide.GuideActivity
import com.kakao.galnemex.presentation.map.GalneMexSearchResultContainerFragment
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException
import com.kakao.galnemex.presentation.map.OverseasBookingTracker
import com.kakao.galnemex.presentation.map.NotAvailableServiceTimeException
import com.kakao.galnemex.presentation.map.SameLocationException
import com.kakao.galnemex.presentation.payment.GalneMexPaymentSetupDialogFragment
import com.kakao.galnemex.vertical.GalneMexPlugin
import com.kakao.t.library.contactchooserdialog.PrileNiaDialogFragment
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.squareup.picasso.Picasso
import app.dialog.standardDialog
import app.api6.VerticalPopupNavigator
import app.popup2.PopupDisplayer
import app.autoclear.autoCleared
import app.identity.DismissAction
import app.identity.IntentFactory
import app.core.PRIVACY_TERMS_URL
import app.core.THIRD_PARTY_TERMS_URL
import app.endpoint.UrlConfig
import bottomsheet.MarkerType
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import app.navigation.GetContentContract
import app.ui.util.toast
import app.ui.util.setThrottledOnClickListener
import app.ui.util.format
import app.ui.util.formattedTime
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.toKoreanWonString
import app.util2.dpToPx
import ui.dialog.hideIme
import ui.dialog.updateMargin
import payment4.PaymentInfo
import com.kakao.parking.delegates.payment.v2.model.PinPaymentContract
import com.kakao.parking.delegates.payment.v2.model.PinPaymentLaunch
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.identity.toPinPaymentMethod
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment4.getDefaultImageResId
import payment.tpoint.TPointCalculator
import payment.tpoint.toTPointCalcInfo
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.PaymentMethodChoice.NormalPaymentChoice
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.min

/**
 * Passed as the host to the dialog helpers (showTermsDialog, showSameLocationsDialog,
 * showUnavailableServiceAreaDialog), and reports screenName for screen tracking.
 */
class MapFragment : BaseFragment(), MapDialogHost, ScreenTrackable {

    /**
     * Set in onCreateView and cleared with the view by the autoCleared delegate, so it must only
     * be read while the fragment's view exists.
     */
    private var binding: MapFragmentBinding by autoCleared<MapFragmentBinding>()

    /** The same binding, for the input-clearing pieces of the sheet errors. */
    internal val binding4: MapFragmentBinding
        get() = binding
    /**
     * Fragment-scoped Mavericks view model holding MapState. Sheet transitions, camera moves and
     * booking requests all go through it, and invalidate() reads its async fields to toggle the
     * loading indicator.
     */
    internal val mapViewModel: FareMapViewModel by fragmentViewModel()
    /**
     * Lazy so the lookup happens in initView, after onCreateView has inflated the layout that
     * contains R.id.map; the cast assumes that child is a SupportMapFragment.
     */
    private val mapFragment by lazy { childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment }
    /**
     * Assigned in onMapReady. The panning sheet's confirm handler reads its camera target, which
     * works because sheets are only bound from observeMap, registered after this assignment.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Looked up by tag in initView and reconfigured each time the expanded search sheet is bound;
     * the cast fails if no fragment with that tag is present.
     */
    private lateinit var searchResultContainer: GalneMexSearchResultContainerFragment
    /**
     * Number of the last chosen other contact, handed back to the contact chooser as its
     * preselection. It becomes null when the chooser returns anything other than an OtherContact.
     */
    private var contactNumber: String? = null
    /**
     * Receives the tracking events logged as the user moves through the sheets.
     */
    private val analyticsLogger: AnalyticsAdapter by inject()
    private val globalTripConfig: UrlConfig by inject()
    /**
     * Works out how much of the fare points cover when the fare sheet is bound.
     */
    private val tPointCalculator: TPointCalculator by inject()
    /**
     * Shows the category popup when the saved instance data carries a categoryId.
     */
    private val verticalPopupManager: VerticalPopupNavigator by inject()
    /** Shows a category's vertical popup with its own dismiss action. */
    internal val hrTracker: PopupDisplayer by inject()
    /**
     * Lazy because requireActivity() needs the fragment attached. It builds the start and finish
     * bitmaps used both for the center pin and for the route markers.
     */
    private val markerIconFactory: MarkerFactory by lazy { MarkerFactory(requireActivity()) }
    /**
     * Enabled from creation, so system back is handled by onBackPressed, which pops the view
     * model's sheet stack instead of leaving the screen. It is added in onAttach and removed in
     * onDetach.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }
    /**
     * Mavericks arguments built in newInstance; enabledAddressSearch gates the guide launch in
     * initObserve.
     */
    private val args: Destination.Map2 by args()

    /**
     * Markers keyed by role, filled once by addMarkers after the map is ready. Before that it is
     * empty, so the safe calls in the marker helpers do nothing.
     */
    private val markers = hashMapOf<MarkerType, Marker>()

    /**
     * Result of the microphone permission request from launchSpeechSearch. A grant starts speech
     * input right away; a denial shows a standard dialog with no extra configuration.
     */
    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        when (granted) {
            true -> launchSpeechSearch()
            false -> standardDialog { }
        }
    }

    /**
     * A recognized, non-empty query is sent to the view model as the expanded sheet's search
     * keyword; null or empty results are ignored.
     */
    private val speechLauncher = registerForActivityResult(
        GetContentContract()
    ) { query ->
        if (!query.isNullOrEmpty()) {
            mapViewModel.updateExpandedLocationBottomSheet(query)
        }
    }

    /**
     * If the guide activity returns RESULT_OK, the hosting activity is finished, closing the whole
     * flow; any other result leaves the map open.
     */
    private val guideLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().finish()
            }
        }

    /**
     * Books only when the PIN step reports Success or SuccessSettingPin. The request itself was
     * stored earlier by setRequestBookingVo in the fare confirm handler, so the order is: store
     * the request, launch the PIN screen, then book.
     */
    internal val pinPaymentLauncher = registerForActivityResult(PinPaymentContract()) { result ->
        if (result == PrilaZaResult.Success || result is PrilaZaResult.SuccessSettingPin) {
            mapViewModel.requestBooking()
        }
    }

    /**
     * Binds the layout for the state's subtype, then places the center pin. Its bottom margin is
     * the sheet's paddingBottom plus 6 dp, e.g. paddingBottom 200 gives a 206 dp margin, the same
     * value observeMap uses as the map's bottom padding.
     */
    private fun bindBottomSheet(it: LocationState, savedInstanceData: SavedInstanceData) {
        when (it) {
            is LocationState.FoldedLocation -> bindFoldedLocation(
                binding.layoutMapLocation,
                it,
                savedInstanceData
            )
            is LocationState.ExpandedLocation -> bindExpandedLocation(
                binding.layoutMapLocation,
                it,
                savedInstanceData
            )
            is LocationState.MapPanning -> bindPanningLayout(
                binding.layoutMapPanning,
                it,
                savedInstanceData
            )
            is LocationState.ReservationDate -> bindReservationDateLayout(
                binding.layoutMapReservationDate,
                it,
                savedInstanceData
            )
            is LocationState.PassengerInfo -> bindPassengerInfoLayout(
                binding.layoutMapPassengerInfo,
                it
            )
            is LocationState.Fare -> bindFareLayout(binding.layoutMapFare, it, savedInstanceData)
        }
        binding.centerMarker.updateMargin(
            bottom = requireContext().dpToPx(it.paddingBottom + 6)
        )
        // Runs after the layout is bound so the pin image matches the state's search target.
        updateCenterMarker(it.searchTarget)
    }

    private fun updateCenterMarker(searchTarget: SearchTarget?) {
        // States without a search target leave the pin image unchanged.
        searchTarget ?: return
        // Origin gets the start marker; any other target gets the finish marker.
        binding.centerMarker.setImageBitmap(
            if (searchTarget == SearchTarget.Origin) {
                markerIconFactory.startMarker()
            } else {
                markerIconFactory.finishMarker()
            }
        )
    }

    /**
     * Compact home sheet: the origin box with the current pickup, an empty destination box, and a
     * row of shortcuts. Tapping a box asks the view model for the expanded search sheet for that
     * target. Tapping a shortcut goes straight to the reservation-date sheet with that location's
     * coordinates, skipping search.
     */
    private fun bindFoldedLocation(
        layout: MapLocationBinding,
        state: LocationState.FoldedLocation,
        savedInstanceData: SavedInstanceData
    ) {
        layout.container.transitionToState(R.id.show)
        layout.bottomsheetContainer.transitionToState(R.id.origin)
        layout.buttonBar.isInvisible = true
        layout.buttonBarDivider.isInvisible = true

        layout.shortcutLocations.apply {
            adapter = ShortcutLocationAdapter { location, position ->
                analyticsLogger.logTiara(OverseasBookingTracker.homeClickShortCut(position))
                mapViewModel.setReservationDateBottomSheet(location.latitude, location.longitude, state)
            }.apply {
                // The airport entry from savedInstanceData is placed first, followed by the
                // state's search-history shortcuts.
                submitList(listOf(savedInstanceData.guamAirport.toLocation()) + state.searchHistoryShortCut)
            }
            isVisible = true
        }

        layout.origin.apply {
            isVisible = true
            isActivated = false
            editing = false
            decorator = LocationInputBox.Decorator.DepartureIcon
            // A pickup flagged as the current position is prefixed with the current-location label
            // and logged. Without a pickup, the box keeps whatever text it already had.
            state.boardingInfo.pickUp?.let { location ->
                val text = if (location.isCurrentPosition) {
                    analyticsLogger.logTiara(OverseasBookingTracker.searchDepartCurrentPosition)
                    getString(R.string.base_current_location_prefix) + " : " + location.name
                } else {
                    location.name
                }
                setLocationText(text)
            }
            setOnClickListener {
                isActivated = true
                analyticsLogger.logTiara(OverseasBookingTracker.homeClickSearchTarget(SearchTarget.Origin))
                mapViewModel.setExpandedLocationBottomSheet(SearchTarget.Origin)
            }
            // Both boxes route the microphone to launchSpeechSearch, which checks the permission
            // first.
            onMicClicked = { launchSpeechSearch() }
        }

        layout.dropOff.apply {
            isVisible = true
            isActivated = false
            editing = false
            decorator = LocationInputBox.Decorator.DestinationIcon
            // The destination box is cleared on every folded bind, so a previously entered
            // drop-off is not shown here.
            setLocationText(null)
            setOnClickListener {
                isActivated = true
                analyticsLogger.logTiara(OverseasBookingTracker.homeClickSearchTarget(SearchTarget.Destination))
                mapViewModel.setExpandedLocationBottomSheet(SearchTarget.Destination)
            }
            setHint(R.string.galnemex_home_where_to_go)
            onMicClicked = { launchSpeechSearch() }
        }

        // The folded sheet hides the route markers and shows the current-position marker and the
        // center pin.
        showCurrentPositionMarker()

        bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation)
    }

    /**
     * Full-height search sheet. The box matching searchTarget is activated, gets the keyword, and
     * starts editing once the view is resumed; the other box is deactivated and not editing. With
     * isSingleLocationInput only one box is shown: origin is hidden while searching the
     * destination, and drop-off is hidden while searching the origin.
     */
    private fun bindExpandedLocation(
        layout: MapLocationBinding,
        state: LocationState.ExpandedLocation,
        savedInstanceData: SavedInstanceData
    ) {
        val keyword = state.keyword
        val origin = state.boardingInfo.pickUp
        val searchTarget = state.searchTarget
        // Run through launchWhenResumed below, so editing starts only once the view has reached
        // the resumed state.
        val startEditing: (LocationInputBox) -> Unit = { inputBox ->
            inputBox.editing = true
        }
        analyticsLogger.logTiara(OverseasBookingTracker.searchPage)
        layout.container.transitionToState(R.id.expanded_show)
        layout.bottomsheetContainer.transitionToState(R.id.expanded)
        layout.shortcutLocations.isInvisible = true

        layout.origin.apply {
            isVisible = !(state.isSingleLocationInput && searchTarget == SearchTarget.Destination)
            if (searchTarget == SearchTarget.Origin) setInputText(keyword ?: "")
            setHint(R.string.base_search_origin)
            origin?.let { location ->
                val text = if (location.isCurrentPosition) {
                    analyticsLogger.logTiara(OverseasBookingTracker.searchDepartCurrentPosition)
                    getString(R.string.base_current_location_prefix) + " : " + location.name
                } else {
                    location.name
                }
                setLocationText(text)
            }
            decorator = LocationInputBox.Decorator.DepartureIcon
            if (searchTarget == SearchTarget.Origin) {
                isActivated = true
            } else {
                isActivated = false
                editing = false
            }
            // Tapping this box while the other is active switches the target to origin: it starts
            // editing, deactivates the drop-off box, and lets the view model rebuild the sheet
            // from the current one.
            setOnClickListener {
                editing = true
                layout.dropOff.isActivated = false
                mapViewModel.updateExpandedLocationBottomSheet(SearchTarget.Origin, state)
            }
            // Typed queries go to the view model, which produces the next sheet with the search
            // keyword.
            onSearchRequested = { query ->
                mapViewModel.updateExpandedLocationBottomSheet(query)
            }
            if (searchTarget == SearchTarget.Origin) {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    startEditing(this@apply)
                }
            }
        }

        layout.dropOff.apply {
            isVisible = !state.isSingleLocationInput || searchTarget != SearchTarget.Origin
            if (searchTarget == SearchTarget.Destination) setInputText(keyword ?: "")
            setHint(R.string.base_search_dest)
            // In single-input mode the current drop-off name stays visible; otherwise the box
            // starts without location text.
            setLocationText(if (state.isSingleLocationInput) state.boardingInfo.dropOff?.name else null)
            decorator = LocationInputBox.Decorator.DestinationIcon
            if (searchTarget == SearchTarget.Origin) {
                isActivated = false
                editing = false
            } else {
                isActivated = true
            }
            setOnClickListener {
                editing = true
                layout.origin.isActivated = false
                mapViewModel.updateExpandedLocationBottomSheet(SearchTarget.Destination, state)
            }
            onSearchRequested = { query ->
                mapViewModel.updateExpandedLocationBottomSheet(query)
            }
            if (searchTarget == SearchTarget.Destination) {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    startEditing(this@apply)
                }
            }
        }

        // The shared search-result fragment is reset for this target: no history target, no change
        // listener, and the label preset for origin or destination.
        searchResultContainer.apply {
            historyTarget = null
            setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(searchTarget))
            onChangeListener = null
        }

        layout.buttonBar.apply {
            // The current-location icon appears only for local users; the custom icon is the
            // airport shortcut.
            isCurrentLocationIconVisible = savedInstanceData.isLocal
            onItemClickListener = null
            setCustomIcon(
                R.drawable.ic_24_airport,
                getString(R.string.galnemex_home_guam_airport)
            )
        }

        // The toolbar's navigation icon behaves like system back and pops the sheet stack.
        layout.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        showCurrentPositionMarker()

        bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation)
    }

    /**
     * Used by the search and panning sheets. Route markers are hidden, and the current-position
     * marker and center pin are shown; markers missing before the map is ready are skipped.
     */
    private fun showCurrentPositionMarker() {
        markers[MarkerType.PICK_UP]?.isVisible = false
        markers[MarkerType.DROP_OFF]?.isVisible = false
        markers[MarkerType.CURRENT_POSITION]?.isVisible = true
        binding.centerMarker.isVisible = true
    }

    /**
     * Binds the fare sheet and the route on the map. It returns with nothing bound if the state
     * lacks a product or payment info. Two discounts are worked out first against journeyFare.max:
     * appliedTPointAmount (0 unless points are applied and a payment method type exists) and
     * couponAmount (0 without an applied coupon or a chosen method). Every amount shown later is
     * built from these two.
     */
    @SuppressLint("SetTextI18n")
    private fun bindFareLayout(
        layout: MapFareBinding,
        state: LocationState.Fare,
        savedInstanceData: SavedInstanceData
    ) {
        val product: Product = state.product ?: return
        val bookingInfo = state.boardingInfo
        val paymentInfo = bookingInfo.paymentInfo ?: return
        val paymentMethod = paymentInfo.paymentMethod
        val tPoint = paymentInfo.tPoint
        val contact = state.contact

        // The boarding time is converted to the service zone named in savedInstanceData before
        // formatting, so date and time read in that zone.
        val dateTime = bookingInfo.boardingDateTime
            ?.withZoneSameInstant(ZoneId.of(savedInstanceData.timeZone))

        // A coupon counts only when it is both marked applied and present; otherwise later
        // discount lookups see null.
        val coupon = if (paymentInfo.isCouponApplied() &&
            paymentInfo.coupon != null
        ) {
            paymentInfo.coupon
        } else {
            null
        }

        var appliedTPointAmount = 0L
        if (paymentInfo.isPointApplied()) {
            // If paymentMethod() yields no method, or the method has no type, the amount stays 0.
            // Otherwise the calculator gets the full fare, the method type, the coupon and the
            // user's point info.
            appliedTPointAmount = paymentMethod()
                ?.type
                ?.let { method ->
                    tPointCalculator.calculate(
                        product.journeyFare.max.toLong(),
                        method,
                        coupon,
                        tPoint.pointInfo.toTPointCalcInfo()
                    ).appliedTPointAmount
                } ?: 0L
        }

        // Example: journeyFare.max 30000 and a coupon worth 5000 for this method type give 5000.
        // With no chosen method it stays 0 even when a coupon is applied.
        val couponAmount: Long = paymentMethod()
            ?.let { method ->
                coupon?.getDiscountAmount(product.journeyFare.max.toLong(), method.type)
            } ?: 0L

        // A pending car-seat reset message is toasted, then cleared by saving a copy without it,
        // so the re-bind that follows does not toast again.
        state.carSeatResetMessage?.let {
            requireContext().toast(it)
            mapViewModel.requestSaveBottomSheet(state.copy(carSeatResetMessage = null))
        }

        analyticsLogger.logTiara(OverseasBookingTracker.farePage)

        // Builds e.g. "Adult 2, Child 1" from the localized labels. Zero counts are left out, so
        // no adults and no children give an empty summary.
        val boardingInfoList = mutableListOf<String>()
        if (bookingInfo.adultCount != 0) {
            boardingInfoList.add(
                getString(R.string.galnemex_common_adult) + " " + bookingInfo.adultCount
            )
        }
        if (bookingInfo.infantCount != 0) {
            boardingInfoList.add(
                getString(R.string.galnemex_common_child) + " " + bookingInfo.infantCount
            )
        }
        val boardingSummary = boardingInfoList.joinToString(separator = ", ")

        val carSeatList = mutableListOf<String>()
        if (bookingInfo.carSeatMediumCount != 0) {
            carSeatList.add(
                getString(R.string.galnemex_common_seat_medium) + " " + bookingInfo.carSeatMediumCount
            )
        }
        if (bookingInfo.carSeatSmallCount != 0) {
            carSeatList.add(
                getString(R.string.galnemex_common_seat_small) + " " + bookingInfo.carSeatSmallCount
            )
        }
        // The car-seat label prefix is added only when a seat exists. For example, 1 medium and 0
        // small give the label followed by "Medium 1".
        val carSeatSummary = carSeatList.joinToString(
            separator = ", ",
            prefix = if (bookingInfo.isExistCarSeat()) {
                getString(R.string.galnemex_common_carseat) + " "
            } else {
                ""
            }
        )

        // show airport fee
        val airportFee = when {
            // Airport pickup with a car seat selects the combined notice; airport alone or car
            // seat alone selects its own notice. Neither leaves the text empty, which hides
            // fareDetail below.
            bookingInfo.pickUp?.isGuamAirport == true && bookingInfo.isExistCarSeat() ->
                getString(R.string.galnemex_fare_airport_and_extra_service)
            bookingInfo.pickUp?.isGuamAirport == true ->
                getString(R.string.galnemex_fare_airport_fee)
            bookingInfo.isExistCarSeat() ->
                getString(R.string.galnemex_fare_extra_service)
            else -> ""
        }

        with(layout) {
            // This recenter button appears when the camera starts moving on the fare sheet (see
            // onMapReady). Tapping it hides the button and requests the state's initial camera
            // position again.
            originLocation.setThrottledOnClickListener {
                originLocation.isInvisible = true
                mapViewModel.setCameraPosition(state.initialCameraPosition)
            }
            with(layoutPayment) {
                dateBackground.setThrottledOnClickListener {
                    // Goes back to the date sheet, carrying the current booking info and the fare
                    // state.
                    mapViewModel.fareToReservationDate(bookingInfo, state)
                }
                pointInfoBackground.setThrottledOnClickListener {
                    showPaymentSetupDialog(paymentInfo, product.journeyFare.max.toLong())
                }
                // Opens the contact chooser preselected with contactNumber; the choice comes back
                // through the listener registered in initObserve.
                emergencyContact.setThrottledOnClickListener {
                    PrileNiaDialogFragment.newInstance(
                        title = getString(R.string.galnemex_contact_title),
                        subtitle = getString(R.string.galnemex_contact_subtitle),
                        contactInputSubtitleRes = R.string.galnemex_contact_input_subtitle,
                        defaultContactToMyself = false,
                        selectedContactNumber = contactNumber
                    ).show(childFragmentManager, CONTACT_CHOOSER_KEY)
                }

                // Confirm first shows the terms dialog. The first callback continues toward
                // booking; the other two open the privacy and third-party terms pages in a web
                // view.
                confirm.setThrottledOnClickListener {
                    showTermsDialog(
                        this@MapFragment,
                        {
                            val method = paymentMethod()
                            // With no payment method yet, the payment setup dialog opens instead
                            // of the booking path.
                            if (method == null) {
                                showPaymentSetupDialog(paymentInfo, product.journeyFare.max.toLong())
                            } else {
                                // The booking request is kept on the view model; the PIN result
                                // then books it.
                                mapViewModel.setRequestBookingVo(
                                    paymentMethod = method,
                                    tPointApplied = paymentInfo.isPointApplied(),
                                    couponId = coupon?.id,
                                    boardingInfo = bookingInfo,
                                    contact = contact,
                                    estimateSrl = product.srl
                                )
                                pinPaymentLauncher.launch(
                                    PinPaymentLaunch(PinAction.EnterPin(toPinPaymentMethod(method)))
                                )
                            }
                        },
                        {
                            startActivity(
                                IntentFactory.userawareWebview(
                                    context = requireContext(),
                                    toolbarStatus = DismissAction.GONE,
                                    url = PRIVACY_TERMS_URL
                                )
                            )
                        },
                        {
                            startActivity(
                                IntentFactory.userawareWebview(
                                    context = requireContext(),
                                    toolbarStatus = DismissAction.GONE,
                                    url = THIRD_PARTY_TERMS_URL
                                )
                            )
                        }
                    )
                }

                if (airportFee.isNotEmpty()) {
                    fareDetail.text = airportFee
                    fareDetail.isVisible = true
                } else {
                    fareDetail.isVisible = false
                }
                // Contact Setup
                if (contact is Contact.Myself) {
                    emergencyContact.text =
                        getString(R.string.galnemex_fare_myself)
                } else if (contact is Contact.OtherContact) {
                    // Names longer than 13 characters are cut to their first 10 followed by "... "
                    // and the boarding label; a 15-character name keeps characters 0 to 9. Names
                    // of 13 or fewer are shown whole. Any other contact type leaves the text as it
                    // was.
                    val display = contact.getDisplayString()
                    val maxLength = 13
                    emergencyContact.text = if (display.length > maxLength) {
                        display.substring(0, maxLength - 3) + "... " + getString(
                            R.string.base_boarding
                        )
                    } else {
                        "$display ${getString(R.string.base_boarding)}"
                    }
                }

                // Date Setup
                date.text = dateTime?.format(DateTimeFormatter.ofPattern("MM.dd(E)", Locale.getDefault()))
                // Uses the same zone-converted value as the date; a null boarding time clears both
                // fields.
                time.text = dateTime?.formattedTime()

                // Coupon Setup
                this.coupon.apply {
                    // The coupon row is darker when a coupon is applied and lighter otherwise.
                    if (paymentInfo.isCouponApplied()) {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
                    } else {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral4))
                    }
                }

                // Point Setup
                point.apply {
                    // A TPOINT payment method shows the refill amount needed. Other normal methods
                    // show either the applied-points label or the available balance. Any choice
                    // that is not a NormalPaymentChoice shows the balance in the set-point format.
                    when (val paymentMethod = paymentMethod) {
                        is NormalPaymentChoice -> {
                            when (paymentMethod.paymentMethod.type) {
                                PaymentMethodType2.TPOINT -> {
                                    // Refill is worked out against the fare after the coupon, e.g.
                                    // 30000 with a 5000 coupon is checked against 25000. A result
                                    // of 0 hides the dot and clears the text.
                                    val refillPoint = TPointCalculator.calculatePointRefillAmt(
                                        tPoint.pointInfo.toTPointCalcInfo(),
                                        product.journeyFare.max - couponAmount
                                    )
                                    couponDot.isVisible = refillPoint != 0L
                                    text = if (refillPoint == 0L) {
                                        null
                                    } else {
                                        // DecimalFormat("##,###") groups thousands, so 12345
                                        // becomes "12,345".
                                        format(
                                            R.string.lib_pay_point_auto_refill_format,
                                            requireContext(),
                                            "n" to DecimalFormat("##,###").format(refillPoint)
                                        )
                                    }
                                    setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
                                }
                                else -> {
                                    couponDot.isVisible = true
                                    if (paymentInfo.isPointApplied()) {
                                        text =
                                            getString(R.string.galnemex_fare_point)
                                        setTextColor(
                                            ContextCompat.getColor(requireContext(), R.color.neutral2)
                                        )
                                    } else {
                                        text = format(
                                            R.string.galnemex_fare_point_amount,
                                            requireContext(),
                                            "amount" to DecimalFormat("##,###").format(tPoint.pointInfo.totalAvailableAmount)
                                        )
                                        setTextColor(
                                            ContextCompat.getColor(requireContext(), R.color.neutral4)
                                        )
                                    }
                                }
                            }
                        }
                        else -> {
                            text = format(
                                R.string.lib_pay_set_point_format,
                                requireContext(),
                                "n" to DecimalFormat("##,###").format(tPoint.pointInfo.totalAvailableAmount)
                            )
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral4))
                        }
                    }
                }

                // Fare Discount Setup
                fareDiscount.apply {
                    // The discount is shown as a negative won amount, e.g. 2000 in points plus a
                    // 5000 coupon shows -7000. Without any discount the row is hidden.
                    if (paymentInfo.isPointApplied() || paymentInfo.isCouponApplied()) {
                        text = (-1 * (appliedTPointAmount + couponAmount)).toKoreanWonString(requireContext())
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                // Fare Setup
                fare.apply {
                    if (paymentInfo.isPointApplied() || paymentInfo.isCouponApplied()) {
                        // The final fare subtracts both discounts from journeyFare.max, e.g. 30000
                        // - 2000 - 5000 = 23000, shown in primary1. Without discounts, the plain
                        // max is shown in neutral1.
                        text = (product.journeyFare.max - appliedTPointAmount - couponAmount)
                            .toKoreanWonString(requireContext())
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
                    } else {
                        text = product.journeyFare.max.toLong().toKoreanWonString(requireContext())
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
                    }
                }

                // PaymentMethod Setup
                paymentMethodText.apply {
                    if (paymentMethod is NormalPaymentChoice) {
                        // Phone payment gets the phone label in front of the method name.
                        text = if (paymentMethod.paymentMethod is PaymentMethod2.PhoneMethod) {
                            getString(R.string.home_payment_method_phone) + " " + paymentMethod.paymentMethod.name
                        } else {
                            paymentMethod.paymentMethod.name
                        }
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral2))
                    } else {
                        text =
                            getString(R.string.galnemex_common_register_payment_method)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
                    }
                }
                paymentMethodImage.apply {
                    // UndeterminedPaymentChoice hides the image. Card methods with their own image
                    // load displayImageUrl, and other method types load their default resource.
                    // Any other choice leaves the image as it was.
                    if (paymentMethod is PaymentMethodChoice.UndeterminedPaymentChoice) {
                        isVisible = false
                    } else if (paymentMethod is NormalPaymentChoice) {
                        isVisible = true
                        when (val type = paymentMethod.paymentMethod) {
                            is PaymentMethod2.KakaoPayCardMethod,
                            is PaymentMethod2.TCardMethod,
                            is PaymentMethod2.GlobalCardMethod ->
                                Picasso.get().load(type.displayImageUrl)
                                    .into(paymentMethodImage)
                            else ->
                                Picasso.get().load(type.type.getDefaultImageResId())
                                    .into(paymentMethodImage)
                        }
                    }
                }
            }

            with(layoutItem) {
                boardingInfoBackground.setThrottledOnClickListener {
                    // Opens passenger editing from the fare sheet.
                    mapViewModel.fareToPassengerInfo(state)
                }

                moreInformation.setThrottledOnClickListener {
                    // Whether the item detail is open lives in the sheet state. Opening and
                    // closing save a copy, and the re-bind picks the container transition from
                    // isOpenedItemDetail below.
                    mapViewModel.requestSaveBottomSheet(state.copy(isOpenedItemDetail = true))
                }

                taxi.text = product.productTitle
                Picasso.get().load(product.productLogoImgUrl).into(taxiImage)

                // Empty parts are dropped before joining with " ∙ ", so a summary with only
                // passengers shows no separator.
                boardingInfoSummary.text =
                    listOf(boardingSummary, carSeatSummary).filter { it.isNotBlank() }
                        .joinToString(separator = " ∙ ")
            }

            with(layoutItemDetail) {
                close.setThrottledOnClickListener {
                    mapViewModel.requestSaveBottomSheet(state.copy(isOpenedItemDetail = false))
                }
                Picasso.get().load(product.productLogoImgUrl).into(ivItem)
                tvItem.text = product.productTitle
                tvItemDescription.text = product.productDescription
                // Shows the extra guide sentences plus a caution string. Items from index 2 onward
                // get a "- " prefix; the first two are shown unchanged.
                noticeList.adapter = NoticeAdapter().also {
                    it.submitList(
                        savedInstanceData.etcGuideSentences.plus(
                            getString(
                                R.string.galnemex_booking_payment_info_caution_message_3
                            )
                        ).mapIndexed { index, s ->
                            if (index > 1) "- $s" else s
                        }
                    )
                }
            }

            if (state.isOpenedItemDetail) {
                container.transitionToState(R.id.show_item_detail)
            } else {
                container.transitionToState(R.id.show)
            }

            // journeyEta is divided as seconds. For example, 5400 gives 90 minutes, which is 60 or
            // more, so the hour format shows 1 hour 30 minutes; 1800 gives 30 minutes and uses the
            // minute-only format.
            val estimatedTime = if (product.journeyEta / 60 >= 60) {
                format(
                    R.string.galnemex_fare_pin_estimated_time_2,
                    requireContext(),
                    "hour" to product.journeyEta / 3600,
                    "min" to (product.journeyEta / 60) % 60
                ).toString()
            } else {
                format(
                    R.string.galnemex_fare_pin_estimated_time_1,
                    requireContext(),
                    "min" to product.journeyEta / 60
                ).toString()
            }
            // On the fare sheet the start marker uses its active variant, and the finish marker
            // carries the estimated time.
            updateMarkerIcons(true, estimatedTime)
            updateMarkerPositions(bookingInfo.pickUp, bookingInfo.dropOff)

            bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation, bookingInfo.pickUp, bookingInfo.dropOff)
        }
    }

    /**
     * Lets the user pick a spot by moving the map under the center pin. Confirm reads the camera
     * target and chooses the next step. An update returns to fare; a panning entered from the
     * folded sheet returns to folded; origin goes to the expanded sheet; destination goes on to
     * the reservation date.
     */
    private fun bindPanningLayout(
        layout: MapPanningBinding,
        state: LocationState.MapPanning,
        savedInstanceData: SavedInstanceData
    ) {
        val searchTarget = state.searchTarget
        layout.container.transitionToState(R.id.show)
        // The current-location button is hidden for non-local users.
        layout.currentLocation.isInvisible = !savedInstanceData.isLocal
        layout.setLocation.setThrottledOnClickListener {
            val latLng = googleMap.cameraPosition.target
            analyticsLogger.logTiara(OverseasBookingTracker.searchLiveMap(state.searchTarget))

            // The order matters: isUpdate is checked before where the panning came from. If no
            // branch matches, the tap only logs.
            if (state.isUpdate) {
                mapViewModel.panningToFare(latLng.latitude, latLng.longitude, state)
            } else if (state.old is LocationState.FoldedLocation) {
                mapViewModel.setFoldedLocationBottomSheet(latLng.latitude, latLng.longitude, state)
            } else if (searchTarget == SearchTarget.Origin) {
                mapViewModel.updateExpandedLocationBottomSheet(latLng.latitude, latLng.longitude, state)
            } else if (searchTarget == SearchTarget.Destination) {
                mapViewModel.setReservationDateBottomSheet(latLng.latitude, latLng.longitude, state)
            }
        }
        layout.currentLocation.setThrottledOnClickListener {
            mapViewModel.moveToCurrentLocation()
        }
        // Both the title and the button text depend on whether pickup or drop-off is being chosen.
        layout.tvLocation.text = if (searchTarget == SearchTarget.Origin) {
            getString(R.string.galnemex_home_is_pickup)
        } else {
            getString(R.string.galnemex_home_is_dropoff)
        }

        layout.setLocation.text = if (searchTarget == SearchTarget.Origin) {
            getString(R.string.galnemex_home_pickup)
        } else {
            getString(R.string.galnemex_home_dropoff)
        }

        showCurrentPositionMarker()
        updateCenterMarker(state.searchTarget)
        bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation, state.boardingInfo.pickUp, state.boardingInfo.dropOff)
    }

    /**
     * Counters keep combined caps. Adults plus infants stay at most 6, with infants also at most
     * 5; medium plus small booster seats stay at most 5. Each listener lowers the other counter's
     * maxCount when its own count changes. The listeners are attached before the initial counts
     * are copied from the state.
     */
    private fun bindPassengerInfoLayout(
        layout: MapPassengerInfoBinding,
        state: LocationState.PassengerInfo
    ) {
        layout.container.transitionToState(R.id.show)
        layout.bottomsheet.transitionToState(R.id.passengers)
        layout.cancel.apply {
            text = if (state.isUpdate) {
                getString(R.string.galnemex_common_cancel)
            } else {
                getString(R.string.galnemex_common_back)
            }

            setThrottledOnClickListener {
                onBackPressed()
            }
        }

        layout.passengersAdult.apply {
            // Moving from 4 to 5 adults shows the surcharge toast, and only that step does. Next
            // needs at least one adult. Infants are capped at min(5, 6 - adults): 3 adults allow 3
            // infants, 0 adults allow 5.
            setOnCountChangedListener = { oldCount, count ->
                if (oldCount == 4 && count == 5) {
                    requireContext().toast(getString(R.string.galnemex_passenger_info_surcharge_toast))
                }
                layout.next.isEnabled = count != 0
                layout.passengersInfant.maxCount = min(5, 6 - count)
                updatePassengersSubtitle(layout)
            }
        }
        // Adults are capped at 6 minus infants, e.g. 2 infants leave room for 4 adults.
        layout.passengersInfant.setOnCountChangedListener = { _, count ->
            layout.passengersAdult.maxCount = 6 - count
            updatePassengersSubtitle(layout)
        }
        // Booster seats share a cap of 5, e.g. 2 medium seats allow at most 3 small.
        layout.boosterSeatMedium.setOnCountChangedListener = { _, count ->
            layout.boosterSeatSmall.maxCount = 5 - count
            bindBoosterSeatSubtitle(layout)
        }
        layout.boosterSeatSmall.setOnCountChangedListener = { _, count ->
            layout.boosterSeatMedium.maxCount = 5 - count
            bindBoosterSeatSubtitle(layout)
        }

        layout.passengersAdult.count = state.boardingInfo.adultCount
        layout.passengersInfant.count = state.boardingInfo.infantCount
        layout.boosterSeatMedium.count = state.boardingInfo.carSeatMediumCount
        layout.boosterSeatSmall.count = state.boardingInfo.carSeatSmallCount
        // Next is set directly from the restored adult count, so it is correct right after
        // binding.
        layout.next.isEnabled = layout.passengersAdult.count != 0

        layout.next.setThrottledOnClickListener {
            // The view model receives a lambda that copies the boarding info with the counters'
            // values read when it runs.
            mapViewModel.setFareBottomSheet({
                state.boardingInfo.copy(
                    adultCount = layout.passengersAdult.count,
                    infantCount = layout.passengersInfant.count,
                    carSeatMediumCount = layout.boosterSeatMedium.count,
                    carSeatSmallCount = layout.boosterSeatSmall.count
                )
            }, state)
        }

        // Each section header is tappable only while the other section is open, based on the
        // motion layout's state at bind time.
        layout.passengersBackground.isEnabled =
            layout.bottomsheet.currentState == R.id.booster_seat

        layout.boosterSeatBackground.isEnabled =
            layout.bottomsheet.currentState == R.id.passengers

        layout.passengersBackground.setThrottledOnClickListener {
            layout.bottomsheet.transitionToState(R.id.passengers)
        }
        // When car seats are unavailable, the booster section shows the unavailable text, uses the
        // alternate background, hides its fold icon, and is disabled. This overrides the enabled
        // flag set just above.
        if (!state.boardingInfo.isAvailableCarSeat()) {
            layout.boosterSeatSubtitle.text =
                getString(R.string.galnemex_passenger_info_unavailable_seat)
            layout.boosterSeatBackground.setBackgroundResource(R.drawable.shape_primary2_rounded4_corners_background)
            layout.boosterSeatFold.isInvisible = true
            layout.boosterSeatBackground.isEnabled = false
        } else {
            bindBoosterSeatSubtitle(layout)
            layout.boosterSeatBackground.setBackgroundResource(R.drawable.shape_bg2_rounded4_corners_background)
            layout.boosterSeatFold.isVisible = true
            layout.boosterSeatBackground.isEnabled = true
        }
        layout.boosterSeatBackground.setThrottledOnClickListener {
            layout.bottomsheet.transitionToState(R.id.booster_seat)
        }
        // Route markers show plain icons here, with no ETA.
        updateMarkerIcons(enabled = false, estimatedTime = null)
        updateMarkerPositions(state.boardingInfo.pickUp, state.boardingInfo.dropOff)
        bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation, state.boardingInfo.pickUp, state.boardingInfo.dropOff)
    }

    /**
     * Date picker for the boarding time in the service time zone. Next goes to fare when the
     * booking is being updated; otherwise it goes to passenger info with the chosen time.
     */
    @SuppressLint("SetTextI18n")
    private fun bindReservationDateLayout(
        layout: MapReservationDateBinding,
        state: LocationState.ReservationDate,
        savedInstanceData: SavedInstanceData
    ) {
        val isUpdate = state.isUpdate
        val bookingInfo = state.boardingInfo
        layout.container.transitionToState(R.id.show)
        layout.next.apply {
            text = if (isUpdate) getString(
                R.string.galnemex_passenger_info_done
            ) else getString(R.string.galnemex_common_next)
            setThrottledOnClickListener {
                val selectedDateTime = layout.dateTimePicker.getSelectedDateTime()
                if (isUpdate) {
                    mapViewModel.setFareBottomSheet({ bookingInfo.copy(boardingDateTime = selectedDateTime) }, state)
                } else {
                    mapViewModel.setPassengerInfoBottomSheet(bookingInfo.copy(boardingDateTime = selectedDateTime), state)
                }
            }
        }
        layout.cancel.apply {
            setThrottledOnClickListener {
                onBackPressed()
            }
        }

        // now is taken once per bind, so the minimum is fixed at bind time. Bound at 09:00 for an
        // airport pickup, the minimum is 15:00: 14:59 fails the condition and 15:00 passes.
        // Non-airport pickups use a 10-minute lead instead.
        val now = ZonedDateTime.now(ZoneId.of(savedInstanceData.timeZone))
        if (bookingInfo.pickUp?.isGuamAirport == true) {
            // The default is the existing boarding time, or the earliest allowed time when none is
            // set.
            val boardingDateTime = bookingInfo.boardingDateTime ?: now.plusHours(6)
            layout.dateTimePicker.init {
                zoneId(ZoneId.of(savedInstanceData.timeZone))
                val minDateTime = now.plusHours(6)
                availableTimeCondition { !it.isBefore(minDateTime) }
                defaultDateTime(boardingDateTime)
            }
        } else {
            val boardingDateTime = bookingInfo.boardingDateTime ?: now.plusMinutes(10)
            layout.dateTimePicker.init {
                zoneId(ZoneId.of(savedInstanceData.timeZone))
                val minDateTime = now.plusMinutes(10)
                availableTimeCondition { !it.isBefore(minDateTime) }
                defaultDateTime(boardingDateTime)
            }
        }

        updateMarkerIcons(enabled = false, estimatedTime = null)
        updateMarkerPositions(bookingInfo.pickUp, bookingInfo.dropOff)

        bindTopNavigation(binding.layoutMapTopNavigation, state.topNavigation, bookingInfo.pickUp, bookingInfo.dropOff)
    }

    /**
     * The navigation event selects the top bar's motion state. The expanded bar also fills in the
     * pickup and drop-off names when both are given; otherwise it keeps the previous names.
     */
    private fun bindTopNavigation(
        layout: MapTopNavigationBinding,
        state: NavigationEvent,
        pickUp: Location2? = null,
        dropOff: Location2? = null
    ) {
        when (state) {
            is NavigationEvent.BackButton -> {
                layout.container.transitionToState(R.id.back_button)
            }
            is NavigationEvent.Origin -> {
                layout.container.transitionToState(R.id.origin)
            }
            is NavigationEvent.Expanded -> {
                if (pickUp != null && dropOff != null) {
                    with(layout) {
                        pickUpText.text = pickUp.name
                        dropOffText.text = dropOff.name

                        // Name lengths are compared in characters. A longer pickup name gives the
                        // arrow a 46 dp start margin, a longer drop-off name gives it a 46 dp end
                        // margin, and equal lengths give neither.
                        if (pickUp.name.length > dropOff.name.length) {
                            arrowRight.updateMargin(start = requireContext().dpToPx(46), end = 0)
                        } else if (pickUp.name.length == dropOff.name.length) {
                            arrowRight.updateMargin(start = 0, end = 0)
                        } else {
                            arrowRight.updateMargin(start = 0, end = requireContext().dpToPx(46))
                        }
                    }
                }

                layout.container.transitionToState(R.id.expanded)
            }
        }
    }

    /**
     * With no booster seats, shows the "nothing" text in neutral3. Otherwise shows e.g. "Medium 1,
     * Small 2" in primary1, leaving out zero counts.
     */
    internal fun bindBoosterSeatSubtitle(layout: MapPassengerInfoBinding) {
        if (layout.boosterSeatMedium.count == 0 &&
            layout.boosterSeatSmall.count == 0
        ) {
            layout.boosterSeatSubtitle.text =
                getString(R.string.galnemex_passenger_info_nothing)
            layout.boosterSeatSubtitle.setTextColor(requireContext().getColor(R.color.neutral3))
        } else {
            val seats = mutableListOf<String>()
            if (layout.boosterSeatMedium.count != 0) {
                seats.add(getString(R.string.galnemex_common_seat_medium) + " " + layout.boosterSeatMedium.count)
            }
            if (layout.boosterSeatSmall.count != 0) {
                seats.add(getString(R.string.galnemex_common_seat_small) + " " + layout.boosterSeatSmall.count)
            }
            layout.boosterSeatSubtitle.text = seats.joinToString(separator = ", ")
            layout.boosterSeatSubtitle.setTextColor(requireContext().getColor(R.color.primary1))
        }
    }

    /**
     * Shows the required-passenger prompt when both counts are zero; otherwise shows e.g. "Adult
     * 2, Child 1" with zero counts left out.
     */
    private fun updatePassengersSubtitle(layout: MapPassengerInfoBinding) {
        layout.passengersSubtitle.text =
            if (layout.passengersAdult.count == 0 && layout.passengersInfant.count == 0) {
                getString(R.string.galnemex_passenger_info_required)
            } else {
                val passengers = mutableListOf<String>()
                if (layout.passengersAdult.count != 0) {
                    passengers.add(getString(R.string.galnemex_common_adult) + " " + layout.passengersAdult.count)
                }
                if (layout.passengersInfant.count != 0) {
                    passengers.add(getString(R.string.galnemex_common_child) + " " + layout.passengersInfant.count)
                }
                passengers.joinToString(separator = ", ")
            }
    }

    private fun updateMarkerIcons(enabled: Boolean, estimatedTime: String?) {
        // Enabled icons are the active start marker and a finish marker that includes the
        // estimated time; disabled icons are the plain pair.
        if (enabled) {
            markers[MarkerType.PICK_UP]?.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.startMarker(true)))
            markers[MarkerType.DROP_OFF]?.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.finishMarker(estimatedTime)))
        } else {
            markers[MarkerType.PICK_UP]?.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.startMarker()))
            markers[MarkerType.DROP_OFF]?.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.finishMarker()))
        }
    }

    /**
     * Does nothing unless both ends are known, so a half-filled route keeps the previous marker
     * state. With both, it shows the route markers at their positions and hides the
     * current-position marker and the center pin.
     */
    private fun updateMarkerPositions(pickUp: Location2?, dropOff: Location2?) {
        if (pickUp != null && dropOff != null) {
            val origin = pickUp.let { LatLng(it.latitude, it.longitude) }
            val destination = dropOff.let { LatLng(it.latitude, it.longitude) }
            markers[MarkerType.PICK_UP]?.let {
                it.isVisible = true
                it.position = origin
            }
            markers[MarkerType.DROP_OFF]?.let {
                it.isVisible = true
                it.position = destination
            }
            markers[MarkerType.CURRENT_POSITION]?.isVisible = false

            binding.centerMarker.isInvisible = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher delivers back
        // presses to it only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that child fragments restored there are created by
        // GuideFragmentFactory.
        childFragmentManager.fragmentFactory = GuideFragmentFactory(
            Analytics(
                appServiceName = "G_TRIP",
                isDebug = true,
                type = AnalyticsType.Default
            )
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches the back callback that onAttach registered.
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView resolves the search-result fragment and requests the map; initObserve then
        // subscribes to the state that does not need the map.
        initView()
        initObserve()
    }

    /**
     * Shows the folded sheet's custom toast (the airport fee notice), when the current sheet is
     * the folded one and carries one.
     */
    internal fun showCustomToastIfNeeded() {
        withState(mapViewModel) { state ->
            val customToastMessageResId =
                (state.bottomSheetValue as? LocationState.FoldedLocation)?.customToastMessageResId ?: return@withState
            binding.layoutMapLocation.customToast.show(getString(customToastMessageResId))
        }
    }

    /**
     * showCurrentPosition is passed into the guide intent; a RESULT_OK return finishes the
     * activity through guideLauncher.
     */
    internal fun launchGuide(showCurrentPosition: Boolean) {
        guideLauncher.launch(
            GuideActivity.getIntent(requireContext(), showCurrentPosition)
        )
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun initView() {
        searchResultContainer =
            childFragmentManager.findFragmentByTag(SEARCH_RESULT_FRAGMENT) as GalneMexSearchResultContainerFragment
        binding.layoutMapLocation.shortcutLocations.apply {
            // Shortcut chips have no item animations and an 8 dp gap after each one.
            itemAnimator = null
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = requireContext().dpToPx(8)
                }
            })
        }

        with(binding.layoutMapTopNavigation) {
            // Back and close both pop the sheet stack, like system back.
            ibBack.setThrottledOnClickListener {
                onBackPressed()
            }
            infoContainer.setThrottledOnClickListener {
                analyticsLogger.logTiara(OverseasBookingTracker.homeToInfo)
                startActivity(
                    IntentFactory.userawareWebview(
                        context = requireContext(),
                        toolbarStatus = DismissAction.GONE,
                        url = globalTripConfig.globalTripGuideUrl
                    )
                )
            }

            ibClose.setThrottledOnClickListener {
                onBackPressed()
            }

            // Tapping a route name on the expanded bar reopens a single-location search for that
            // end.
            pickUpText.setThrottledOnClickListener {
                mapViewModel.fareToExpandedSingleLocation(SearchTarget.Origin)
            }

            dropOffText.setThrottledOnClickListener {
                mapViewModel.fareToExpandedSingleLocation(SearchTarget.Destination)
            }
        }

        // The rest of the map setup continues in onMapReady once the map has loaded.
        mapFragment.getMapAsync(this::onMapReady)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    /**
     * The top system-bar/IME inset becomes top padding on the search toolbar and on the item
     * detail page. The insets are returned unchanged, so they still reach other views.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
        binding.layoutMapLocation.toolbar.updatePadding(top = systemBarAndImeInsets.top)
        binding.layoutMapFare.layoutItemDetail.root.updatePadding(top = systemBarAndImeInsets.top)
        return insets
    }

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        val viewModel = mapViewModel
        // uniqueOnly keeps the same categoryId from being delivered again when the view restarts,
        // so the popup is not shown again after returning to the screen.
        viewModel.onEach(MapState::savedInstanceData, uniqueOnly("categoryId")) { savedInstanceData ->
            savedInstanceData?.categoryId?.let {
                verticalPopupManager.showVerticalPopup(
                    requireActivity(),
                    it
                )
            }
        }

        // Runs only with address search enabled and isShownInfo loaded. Local users see the guide
        // once, without the current position, and the shown flag is set right after launching.
        // Non-local users get the guide with the current position whenever this pair changes.
        viewModel.onEach(
            MapState::savedInstanceData,
            MapState::isShownInfo,
            uniqueOnly("savedInstanceData, isShownInfo")
        ) { savedInstanceData, isShownInfo ->
            if (args.enabledAddressSearch && isShownInfo is Success) {
                if (savedInstanceData == null) {
                    return@onEach
                }

                if (savedInstanceData.isLocal) {
                    if (!isShownInfo()) {
                        launchGuide(showCurrentPosition = false)
                        viewModel.setIsShownInfo()
                    }
                } else {
                    launchGuide(showCurrentPosition = true)
                }
            }
        }

        viewModel.onEach(
            MapState::bottomSheetValue,
            uniqueOnly("customToastMessageResId")
        ) { bottomSheet ->
            // Only the folded sheet carries a custom toast (the airport fee notice).
            val customToastMessageResId = (bottomSheet as? LocationState.FoldedLocation)?.customToastMessageResId
            // uniqueOnly keeps the same sheet's toast from showing again after a view restart.
            if (customToastMessageResId != null) {
                binding.layoutMapLocation.customToast.show(getString(customToastMessageResId))
            }
        }

        // Booking result. A gateway error with the service-time code shows the pickup-time-over
        // dialog and then resets the booking response; other errors go to handleError. On success
        // the activity's fragment container is replaced with BookingFragment.
        viewModel.onAsync(
            MapState::bookingResponse,
            uniqueOnly("bookingResponse"),
            onFail = { error ->
                when (error) {
                    is GatewayException -> {
                        when (error.code) {
                            NOT_AVAILABLE_SERVICE_TIME_ERROR -> showPickUpTimeOverDialog {
                                viewModel.setBookingResponse()
                            }
                            else -> {
                                handleError(error)
                            }
                        }
                    }
                    else -> {
                        handleError(error)
                    }
                }
            },
            onSuccess = {
                analyticsLogger.logTiara("해외예약_결제_결제완료")
                requireActivity().supportFragmentManager.commit {
                    replace(R.id.fragment_container, BookingFragment())
                }
            }
        )

        // Sheet-change failures carry the sheet they came from. Same-location and out-of-area
        // errors on the expanded sheet restore that sheet after the dialog, while on other sheets
        // the dialog closes with no action. A service-time error updates the boarding time on
        // fare.
        viewModel.onAsync(
            MapState::bottomSheet,
            uniqueOnly("bottomSheet"),
            onFail = { error ->
                when (error) {
                    is SameLocationException -> when (error.bottomSheet) {
                        is LocationState.ExpandedLocation -> showSameLocationsDialog(this@MapFragment) {
                            mapViewModel.requestSaveBottomSheet(error.bottomSheet)
                        }
                        else -> showSameLocationsDialog(this@MapFragment) {
                        }
                    }
                    is NotAvailableServiceAreaException -> when (error.bottomSheet) {
                        is LocationState.ExpandedLocation -> showUnavailableServiceAreaDialog(this@MapFragment) {
                            mapViewModel.requestSaveBottomSheet(error.bottomSheet)
                        }
                        else -> showUnavailableServiceAreaDialog(this@MapFragment) {
                        }
                    }
                    is NotAvailableServiceTimeException -> showPickUpTimeOverDialog {
                        viewModel.updateBoardingDateTimeOnFare(error.bottomSheet)
                    }
                    else -> handleError(error)
                }
            }
        )

        // Product loading errors use the same service-time code check as booking; anything else
        // goes to handleError.
        viewModel.onAsync(
            MapState::productResponse,
            onFail = { error ->
                when (error) {
                    is GatewayException -> {
                        when (error.code) {
                            NOT_AVAILABLE_SERVICE_TIME_ERROR -> showPickUpTimeOverDialog {
                                viewModel.setBookingResponse()
                            }
                            else -> handleError(error)
                        }
                    }
                    else -> {
                        handleError(error)
                    }
                }
            }
        )

        // A non-null contact is stored on the view model. contactNumber keeps an other contact's
        // number, and becomes null for Myself or a null result.
        PrileNiaDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { contact ->
                contact?.let {
                    mapViewModel.setSelectedContact(it)
                }
                contactNumber = (contact as? Contact.OtherContact)?.number
            }
        )
        // A new payment info from the setup dialog updates the fare sheet; the second callback
        // does nothing.
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { paymentInfo -> mapViewModel.updatePaymentInfoOnFare(paymentInfo) },
            {}
        )
    }

    /**
     * Hides the old sheet's layout, then binds the new one. Three moves rebind in place and return
     * early: expanded to folded, folded to expanded, and fare to fare. Leaving the expanded sheet
     * also hides the keyboard, and leaving the folded sheet hides its custom toast.
     */
    private fun transitionBottomSheet(
        old: LocationState?,
        new: LocationState,
        savedInstanceData: SavedInstanceData
    ) {
        when (old) {
            is LocationState.ExpandedLocation -> {
                binding.root.hideIme()
                if (new is LocationState.FoldedLocation) {
                    bindFoldedLocation(binding.layoutMapLocation, new, savedInstanceData)
                    // The early return skips bindBottomSheet, so the pin image is set here.
                    updateCenterMarker(new.searchTarget)
                    return
                } else {
                    binding.layoutMapLocation.container.transitionToState(R.id.expanded_hide)
                    binding.layoutMapLocation.bottomsheetContainer.transitionToState(R.id.expanded)
                }
            }
            is LocationState.FoldedLocation -> {
                binding.layoutMapLocation.customToast.hide()
                if (new is LocationState.ExpandedLocation) {
                    bindExpandedLocation(binding.layoutMapLocation, new, savedInstanceData)
                    return
                } else {
                    binding.layoutMapLocation.container.transitionToState(R.id.hide)
                    binding.layoutMapLocation.bottomsheetContainer.transitionToState(R.id.origin)
                }
            }
            is LocationState.MapPanning -> {
                binding.layoutMapPanning.container.transitionToState(R.id.hide)
                binding.layoutMapPanning.currentLocation.isInvisible = true
            }
            is LocationState.ReservationDate -> {
                binding.layoutMapReservationDate.container.transitionToState(R.id.hide)
            }
            is LocationState.PassengerInfo -> {
                binding.layoutMapPassengerInfo.container.transitionToState(R.id.hide)
            }
            is LocationState.Fare -> {
                if (new is LocationState.Fare) {
                    bindFareLayout(binding.layoutMapFare, new, savedInstanceData)
                    return
                } else {
                    // Leaving fare also hides the recenter button shown after camera moves.
                    binding.layoutMapFare.originLocation.isInvisible = true
                    binding.layoutMapFare.container.transitionToState(R.id.hide)
                }
            }
            // With no previous sheet, the new one is bound with nothing to hide.
            null -> Unit
        }
        bindBottomSheet(new, savedInstanceData)
    }

    private fun onBackPressed() {
        // Back is handed to the view model's sheet stack; when the sheet async then succeeds with
        // null, observeMap finishes the activity.
        mapViewModel.popBottomSheet()
    }

    /**
     * Creates each marker at most once, hidden at (0, 0), so a repeated onMapReady adds no
     * duplicates. Route markers are tagged with their SearchTarget for the marker click listener;
     * the current-position marker has no tag. A null result from addMarker leaves that slot empty.
     */
    private fun addMarkers(googleMap: GoogleMap) {
        if (!markers.containsKey(MarkerType.PICK_UP)) {
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(0.0, 0.0))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            markerIconFactory.startMarker()
                        )
                    )
                    .visible(false)
            )
            if (marker != null) {
                marker.tag = SearchTarget.Origin
                markers[MarkerType.PICK_UP] = marker
            }
        }

        if (!markers.containsKey(MarkerType.DROP_OFF)) {
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(0.0, 0.0))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            markerIconFactory.finishMarker()
                        )
                    )
                    .visible(false)
            )
            if (marker != null) {
                marker.tag = SearchTarget.Destination
                markers[MarkerType.DROP_OFF] = marker
            }
        }

        if (!markers.containsKey(MarkerType.CURRENT_POSITION)) {
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(0.0, 0.0))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.nodpi_ic_24_currentlocation))
                    .visible(false)
            )
            if (marker != null) {
                markers[MarkerType.CURRENT_POSITION] = marker
            }
        }
    }

    private fun observeMap(googleMap: GoogleMap) {
        val viewModel = mapViewModel
        // A point target moves the camera to that position and zoom; a bounds target fits the
        // bounds using the context's map padding.
        viewModel.onAsync(
            MapState::cameraPosition,
            uniqueOnly("cameraPosition"),
            onSuccess = { cameraPosition ->
                googleMap.animateCamera(
                    when (cameraPosition) {
                        is MapPosition.LatLngPosition -> CameraUpdateFactory.newLatLngZoom(
                            LatLng(cameraPosition.latitude, cameraPosition.longitude),
                            cameraPosition.zoom
                        )
                        is MapPosition.LatLngBoundsPosition -> CameraUpdateFactory.newLatLngBounds(
                            cameraPosition.latLngBounds,
                            requireContext().getMapPadding()
                        )
                    }
                )
            }
        )
        // A location update moves the current-position marker and shows it.
        viewModel.onAsync(
            MapState::currentLocation,
            uniqueOnly("currentLocation"),
            onSuccess = { latLng ->
                markers[MarkerType.CURRENT_POSITION]?.let {
                    it.position = latLng
                    it.isVisible = true
                }
            }
        )

        // Sheet changes drive transitionBottomSheet. No uniqueOnly is passed, so a restarted view
        // receives the current sheet again and rebinds it.
        viewModel.onEach(
            MapState::bottomSheet,
            MapState::popBottomSheet,
            MapState::savedInstanceData
        ) { async, old, savedInstanceData ->
            if (async !is Success || savedInstanceData == null) return@onEach
            val state = async.invoke() ?: run {
                requireActivity().finish()
                return@onEach
            }

            // A non-null popBottomSheet is used as the previous sheet; otherwise the new state's
            // own old field is.
            if (old == null) {
                transitionBottomSheet(state.old, state, savedInstanceData)
            } else {
                transitionBottomSheet(old, state, savedInstanceData)
            }

            // Padding is 12 dp left, 56 dp top, and the sheet's paddingBottom plus 6 dp at the
            // bottom, the same as the center pin's bottom margin, so camera targets line up with
            // the pin.
            googleMap.setPadding(
                requireContext().dpToPx(12),
                requireContext().dpToPx(56),
                0,
                requireContext().dpToPx(state.paddingBottom + 6)
            )

            // Requested through the view model, so the camera actually moves through the
            // cameraPosition subscription above.
            state.initialCameraPosition?.let {
                mapViewModel.setCameraPosition(it)
            }
        }
    }

    /**
     * Stores the map, turns off indoor, traffic and compass, and stops scrolling from mixing with
     * rotate or zoom gestures. Markers are added before observeMap registers its subscriptions, so
     * the first sheet binding finds them.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.isIndoorEnabled = false
        googleMap.isTrafficEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
        // Tapping a route marker starts panning at that marker for its target. Returning true
        // consumes the tap, so the map's default marker behaviour does not run.
        googleMap.setOnMarkerClickListener { marker ->
            when (val tag = marker.tag) {
                is SearchTarget -> {
                    mapViewModel.fareToPanning(marker.position.latitude, marker.position.longitude, tag)
                }
            }
            true
        }
        // Any camera move on the fare sheet reveals the recenter button; the reason is not
        // checked.
        googleMap.setOnCameraMoveStartedListener { reason: Int ->
            withState(mapViewModel) {
                if (it.bottomSheet() is LocationState.Fare) {
                    binding.layoutMapFare.originLocation.isVisible = true
                }
            }
        }

        // Add Markers
        addMarkers(googleMap)

        // Observe map
        observeMap(googleMap)
    }

    private fun launchSpeechSearch() {
        // Speech starts at once if RECORD_AUDIO is granted; otherwise the permission request's
        // callback starts it after a grant.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            speechLauncher.launch(Unit)
        } else {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun invalidate() {
        // Mavericks calls this on state changes. Loading shows while the camera, the sheet or the
        // booking is loading; product loading is not included.
        withState(mapViewModel) {
            if (it.cameraPosition is Loading || it.bottomSheet is Loading || it.bookingResponse is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    internal fun showPaymentSetupDialog(paymentInfo: PaymentInfo, fare: Long) {
        // fare is the amount handed to the dialog; the fare sheet passes journeyFare.max.
        val config = PaymentSetupConfig(
            "G_TRIP",
            FeatureSupport.Support,
            FeatureSupport.Support,
            GalneMexPlugin.permittedPaymentMethodTypes
        )
        // The permitted payment method types come from GalneMexPlugin; the result arrives through the
        // PaymentSetupDialogFragment listener in initObserve.
        GalneMexPaymentSetupDialogFragment().show(
            childFragmentManager,
            fare,
            paymentInfo,
            config
        )
    }

    companion object {
        private const val CONTACT_CHOOSER_KEY = "contact_chooser"
        private const val SEARCH_RESULT_FRAGMENT = "search_result"
        /**
         * Gateway error code compared in the booking and product error handlers to show the
         * pickup-time-over dialog.
         */
        private const val NOT_AVAILABLE_SERVICE_TIME_ERROR = 80009

        /**
         * A cancelled booking disables address search, which skips the guide launch in
         * initObserve; the boarding info starts as null.
         */
        fun newInstance(booking: BookingDetail?, isCancelled: Boolean): MapFragment {
            return MapFragment().apply {
                arguments = Destination.Map2(
                    boardingInfo = null,
                    bookingDetail = booking,
                    enabledAddressSearch = !isCancelled
                ).asMavericksArgs()
            }
        }
    }

    /**
     * Screen name reported to screen tracking.
     */
    override val screenName: String = "해외예약_홈"
}
