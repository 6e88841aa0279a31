/*
 * Shows a booked trip while it is in progress: a Google map with pick-up, drop-off and driver
 * markers, and a bottom sheet whose list and top-navigation buttons change with the ride status.
 * State comes from OperationViewModel. observeState subscribes to its properties and, for each
 * RideStatus, either rebuilds the sheet's ConcatAdapter and moves the markers or hands navigation
 * to MainViewModel.executePath. The map arrives asynchronously, so markers are created in the
 * getMapAsync callback, and marker updates only reach markers already stored in the markers map.
 * onResume reloads the scene and driver position and connects the trip socket, and onPause
 * disconnects it.
 */
package com.kakao.gtrip.presentation.operation

import app.report.model.DriverAdapter
import app.report.model.DropOffAdapter
import app.report.model.OperationAdapter
import app.report.model.PickUpAdapter
import analytics2.ScreenTrackable
import android.annotation.SuppressLint
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.autoclear.autoCleared
import booking.BookingDetail
import booking.BookingLocation
import booking.BookingStatus
import booking.cancellation.NoShowType
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kakao.taxi.R
import app.databinding4.OperationFragmentBinding
import app.model3.Claim
import app.model3.Destination
import app.model3.PushNotification
import com.kakao.galnemex.presentation.core.BaseFragment
import app.main.MainViewModel
import app.core.MarkerFactory
import app.core.SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID
import app.config.ServerUrls
import app.ui.util.toast
import app.overseas.analytics.OverseasReservationAnalytics
import com.kakao.galnemex.presentation.operation.OperationDialogs
import com.kakao.galnemex.presentation.operation.OperationState
import app.operation.MapPointType
import app.operation.Result2
import app.operation.PickUpInfoVo
import app.operation.RideStatus
import app.api6.AppNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.norlario.NorlaRio
import trip.connection.TripSocketHandler
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.keyboard.dpToPx
import ui.dialog.updateMargin
import app.identity.DismissAction
import app.identity.IntentFactory
import java.time.ZoneId
import java.time.ZonedDateTime

class OperationFragment : BaseFragment(), OperationDialogs, ScreenTrackable {
    internal val operationViewModel: OperationViewModel by fragmentViewModel()

    /**
     * Shared with the host activity. In this class it is used only to call executePath when the
     * screen must be left.
     */
    private val mainViewModel: MainViewModel by activityViewModel()

    val flowTracker: AppNavigator by inject()

    /** The navigator the screen's click handlers move with (the same instance as [flowTracker]). */
    internal val navigator: AppNavigator get() = flowTracker

    /**
     * Alias that returns the same fragment-scoped instance as operationViewModel.
     */
    internal val viewModel: OperationViewModel get() = operationViewModel
    /**
     * Resolved on first access from initView, after the layout is inflated. The cast requires the
     * layout to hold a SupportMapFragment with id map among the child fragments.
     */
    private val mapFragment: SupportMapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    private val args: Destination.Operation by args()

    private val remoteConfig: ServerUrls by inject()

    /**
     * Assigned in onCreateView. initView, the state observers and the bind methods read it only
     * after that point.
     */
    private var binding: OperationFragmentBinding by autoCleared()

    private val realtimeClient: TripSocketHandler by inject()
    /**
     * Koin's inject is lazy, so the factory is built with the current activity on first use, which
     * happens inside the map callback or a state observer.
     */
    private val markerFactory: MarkerFactory by inject { parametersOf(requireActivity()) }
    /**
     * One marker per map point type, filled by addMarkers once the map is ready. Until then the
     * lookups in updateMarkers and the driver observer find nothing, and those updates are
     * skipped.
     */
    private val markers: HashMap<MapPointType, Marker> = HashMap()
    private var googleMap: GoogleMap? = null

    override val screenName: String = "\ud574\uc678\uc608\uc57d_\ud0d1\uc2b9\uc911"

    /**
     * Mavericks calls this on state changes. The loading indicator shows while either the report
     * request or the scene request is Loading, and is hidden in every other case.
     */
    override fun invalidate() {
        withState(operationViewModel) { state ->
            if (state.reportResponse is Loading || state.operationScene is Loading)
                showLoading()
            else
                hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = OperationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the observers start, so the map request and bottom-sheet callback
        // are in place when state first arrives.
        initView()
        observeState(operationViewModel)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen re-requests the scene and driver
        // position. The socket connection is paired with the disconnect in onPause.
        operationViewModel.setOperationScene()
        operationViewModel.fetchDriverPosition()
        realtimeClient.connect()
    }

    override fun onPause() {
        super.onPause()
        realtimeClient.disconnect()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun initView() {
        // A local copy that the insets listener and sheet callback capture, instead of reading the
        // delegated property each time.
        val binding = this.binding
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomsheetContainer.root)

        // Moves the sheet guide down by the top system-bar/IME inset. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            insets.getSystemBarAndImeInsets().let { sysInsets ->
                binding.bottomsheetGuide.updateMargin(top = sysInsets.top)
            }
            insets
        }

        // Fires once the map is ready. All map configuration, marker creation and the camera
        // subscription depend on this callback.
        mapFragment.getMapAsync {
            googleMap = it
            it.apply {
                // Consume marker clicks so no default marker behaviour is triggered.
                setOnMarkerClickListener {
                    return@setOnMarkerClickListener true
                }
                // The padding is 12dp left, 56dp top, 0 right and 216dp bottom. The map applies it
                // when fitting camera bounds, so observeCameraPosition frames the route inside the
                // padded area.
                setPadding(
                    requireContext().dpToPx(12),
                    requireContext().dpToPx(56),
                    0,
                    requireContext().dpToPx(216)
                )
                isIndoorEnabled = false
                isTrafficEnabled = false
                uiSettings.apply {
                    isCompassEnabled = false
                    isScrollGesturesEnabledDuringRotateOrZoom = false
                }
                // Markers are created hidden before the camera subscription starts. Later scene
                // emissions only move them and make them visible.
                addMarkers(it)
                observeCameraPosition(it)
            }
        }
        // Every scene emission installs new adapters. With no item animator, those rebinds do not
        // animate.
        binding.bottomsheetContainer.list.itemAnimator = null
        binding.originLocation.run {
            // Keeps the button 12dp above the collapsed sheet, since its bottom margin is the peek
            // height plus 12dp.
            updateMargin(bottom = bottomSheetBehavior.peekHeight + requireContext().dpToPx(12))
            setThrottledOnClickListener { operationViewModel.setOriginLocation() }
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The button is hidden only in the fully expanded state. Dragging, collapsed and
                // every other state show it.
                binding.originLocation.isVisible = newState != BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // When the screen is opened from a push with status ARRIVED and type CHANGE_STATUS, the
        // arrival toast is shown. This is the same rule the push observer applies to later pushes.
        args.ordFirebaseMessagingData?.let {
            when (it.status) {
                BookingStatus.ARRIVED -> {
                    if (it.notiType == PushNotification.NotiType.CHANGE_STATUS) {
                        requireContext().toast(R.string.galnemex_operation_arrived_toast)
                    }
                }

                else -> { }
            }
        }
    }

    private fun observeState(viewModel: OperationViewModel) {
        // Only Fail is handled, by passing its throwable to handleError. After any delivered
        // action, setAction(Result2.Loading) clears it, so a handled action is not acted on again.
        viewModel.onEach(OperationState::action, uniqueOnly()) { action ->
            when (action) {
                is Result2.Fail -> handleError(action.throwable)
                else -> {}
            }
            operationViewModel.setAction(Result2.Loading)
        }

        // Scene and isDriverMoved are observed together, so a change to the driver-moved flag
        // alone also re-binds the sheet. Until the scene request has completed, nothing is bound.
        viewModel.onEach(
            OperationState::operationScene, OperationState::isDriverMoved
        ) { scene, isDriverMoved ->
            if (scene.complete.not()) return@onEach
            scene()?.let {
                when (it) {
                    is RideStatus.Idle -> {
                        // An Idle scene means the ride is over, so the screen navigates to
                        // Destination.Complete.
                        mainViewModel.executePath(Destination.Complete)
                    }
                    is RideStatus.OnBoard -> {
                        bindDriverBooking(it)
                        updateMarkers(pickUp = it.bookingDetail.pickUp, dropOff = it.bookingDetail.dropOff)
                    }

                    is RideStatus.Arriving -> {
                        bindArrivingBooking(
                            arriving = it,
                            pickUpInfoVo = it.pickUpInfoVo.copy(isDriverMoved = isDriverMoved)
                        )
                        updateMarkers(pickUp = it.bookingDetail.pickUp, dropOff = it.bookingDetail.dropOff)
                    }

                    is RideStatus.Arrived -> {
                        bindArrivedBooking(it)
                        updateMarkers(pickUp = it.bookingDetail.pickUp, dropOff = it.bookingDetail.dropOff)
                    }
                    else -> {}
                }
            }
        }
        viewModel.onEach(
            OperationState::operationMapScene, OperationState::isDriverMoved
        ) { scene, isDriverMoved ->
            val message = when {
                // The first matching branch wins. For example, status ARRIVED gives the
                // license-plate message even if the notification type is DROPOFF_ARRIVING_SOON.
                // Status ARRIVING gives the starting text while the driver has not moved and the
                // moving text once they have. Every other case yields null, so the driver marker
                // is drawn without text.
                scene.notiType == PushNotification.NotiType.PICKUP_ARRIVING_SOON || scene.status == BookingStatus.ARRIVED -> {
                    R.string.galnemex_operation_check_license_plate
                }
                scene.status == BookingStatus.ARRIVING -> {
                    if (isDriverMoved.not()) R.string.galnemex_operation_pin_starting
                    else R.string.galnemex_operation_moving
                }
                scene.notiType == PushNotification.NotiType.DROPOFF_ARRIVING_SOON -> {
                    R.string.galnemex_operation_pin_arriving_soon
                }
                else -> null
            }
            // The driver marker changes only when the scene carries a position. The icon is
            // rebuilt each time from the bearing, or angle 0 when the bearing is null, together
            // with the chosen message.
            scene.driverPosition?.let { position ->
                markers[MapPointType.DRIVER]?.apply {
                    isVisible = true
                    setPosition(LatLng(position.latitude, position.longitude))
                    setIcon(BitmapDescriptorFactory.fromBitmap(markerFactory.driverMarker(
                        angle = position.bearing?.toFloat() ?: 0F,
                        content = message?.let { getString(it) }
                    )))
                }
            }
            // Copies the scene's bounds into cameraPosition, which observeCameraPosition turns
            // into a camera animation.
            scene.cameraBounds?.let { operationViewModel.setCameraPosition(it) }
        }

        // Runs when the report request succeeds. The claim code in the result's second value picks
        // the outcome: a toast for EMERGENCY or NORMAL, or the no-show screen with BY_DRIVER for
        // NO_SHOW.
        viewModel.onAsync(OperationState::reportResponse, uniqueOnly("reportResponse")) {
            when (it.second) {
                Claim.ClaimCode.EMERGENCY -> {
                    requireContext().toast(R.string.galnemex_report_success_toast_2)
                }
                Claim.ClaimCode.NORMAL -> {
                    requireContext().toast(R.string.galnemex_report_success_toast_1)
                }
                Claim.ClaimCode.NO_SHOW -> {
                    mainViewModel.executePath(Destination.NoShow2(NoShowType.BY_DRIVER))
                }
                else -> {}
            }
        }

        // A null notice shows no toast.
        viewModel.onAsync(OperationState::toastBookingNotice, uniqueOnly("toastBookingNotice")) {
            it?.let { requireContext().toast(it) }
        }

        // Pushes received while the screen is open can end it. COMPLETED goes to Complete, and
        // NO_SHOW goes to the no-show screen with BY_PASSENGER, unlike the BY_DRIVER case used for
        // a reported no-show.
        viewModel.onAsync(OperationState::push, uniqueOnly("push")) { push ->
            when (push.status) {
                BookingStatus.COMPLETED -> {
                    mainViewModel.executePath(Destination.Complete)
                }
                BookingStatus.ARRIVED -> {
                    if (push.notiType == PushNotification.NotiType.CHANGE_STATUS) {
                        requireContext().toast(R.string.galnemex_operation_arrived_toast)
                    }
                }
                BookingStatus.NO_SHOW -> {
                    mainViewModel.executePath(Destination.NoShow2(NoShowType.BY_PASSENGER))
                }
                else -> {}
            }
        }
    }

    private fun observeCameraPosition(map: GoogleMap) {
        operationViewModel.onAsync(OperationState::cameraPosition, uniqueOnly("cameraPosition")) {
            // The extra padding is 0 because the map's own padding, set in initView, already keeps
            // the bounds clear of the sheet and top bar.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(it, 0))
        }
    }

    /**
     * Each type is added only if it is absent, so calling this again does not duplicate markers.
     * If addMarker returns null, that type stays absent and its updates are skipped.
     */
    private fun addMarkers(map: GoogleMap) {
        if (markers.containsKey(MapPointType.PICK_UP).not()) {
            map.addMarker(
                MarkerOptions()
                    .apply {
                        // Placeholder position. The marker stays invisible until updateMarkers or
                        // the driver observer sets a real position.
                        position(LatLng(0.0, 0.0))
                        icon(BitmapDescriptorFactory.fromBitmap(
                            markerFactory.startMarker()
                        ))
                        visible(false)
                    }
            )?.let { markers[MapPointType.PICK_UP] = it }
        }
        if (markers.containsKey(MapPointType.DROP_OFF).not()) {
            map.addMarker(
                MarkerOptions()
                    .apply {
                        position(LatLng(0.0, 0.0))
                        icon(BitmapDescriptorFactory.fromBitmap(
                            markerFactory.finishMarker()
                        ))
                        visible(false)
                    }
            )?.let { markers[MapPointType.DROP_OFF] = it }
        }
        if (markers.containsKey(MapPointType.DRIVER).not()) {
            map.addMarker(
                MarkerOptions()
                    .apply {
                        position(LatLng(0.0, 0.0))
                        icon(BitmapDescriptorFactory.fromBitmap(
                            markerFactory.driverMarker(
                                angle = 0F
                            )
                        ))
                        visible(false)
                    }
            )?.let { markers[MapPointType.DRIVER] = it }
        }
    }

    /**
     * Builds the on-board sheet. ConcatAdapter order is display order: drop-off card, driver card,
     * then the operation list. New adapters are created on each call.
     */
    private fun bindDriverBooking(onBoard: RideStatus.OnBoard) {
        val status = onBoard.bookingDetail.status
        val bookingDetail = onBoard.bookingDetail
        DriverAdapter(
            { operationViewModel.contactDriver(status, onBoard) }
        ).apply {
            submitList(listOf(onBoard.driverInfoVo))
        }.let { driverAdapter ->
            OperationAdapter(
                { operationViewModel.openCustomerCenter(status) },
                { operationViewModel.openChat(status) }
            ).apply {
                submitList(onBoard.operationVoList)
            }.let { operationAdapter ->
                binding.layoutTopNavigation.home.setThrottledOnClickListener {
                    OverseasReservationAnalytics.onHomeClick(status)
                    // Home finishes the whole activity rather than popping this fragment.
                    requireActivity().finish()
                }
                DropOffAdapter(
                    { operationViewModel.setIsShownLocationShareTooltip() },
                    {
                        OverseasReservationAnalytics.onShareTalkClick()
                        // fetchShareUrl suspends. launchWhenResumed runs the share step only while
                        // the view lifecycle is resumed, and it is tied to that lifecycle.
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            shareBookingStatus(operationViewModel.fetchShareUrl(onBoard), bookingDetail)
                        }
                    },
                    { openReviewPage(bookingDetail.reviewRequestSrl) }
                ).apply {
                    submitList(listOf(onBoard.dropOffInfoVo))
                }.let { dropOffAdapter ->
                    binding.bottomsheetContainer.list.adapter = ConcatAdapter(
                        dropOffAdapter, driverAdapter, operationAdapter
                    )
                }
                // The report action is set up only when both the booking driver and the rider's
                // phone number are non-null, because report needs both.
                bookingDetail.driver.let { bookingDriver ->
                    val phoneNumber = bookingDetail.riderPhoneNumber
                    if (bookingDriver != null && phoneNumber != null) {
                        binding.layoutTopNavigation.option.apply {
                            text = getString(R.string.galnemex_report_title)
                            setThrottledOnClickListener {
                                OverseasReservationAnalytics.onReportClick()
                                // The chosen claim is sent with the phone number, driver and
                                // booking. Its result comes back through reportResponse in
                                // observeState.
                                this@OperationFragment.showReportDialog(onBoard.claims) { claim ->
                                    operationViewModel.report(claim, phoneNumber, bookingDriver, bookingDetail)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The arrived sheet has no trip card, only the driver card and the operation list. The option
     * button becomes cancel and leads to BookingCancellation2.
     */
    private fun bindArrivedBooking(scene: RideStatus.Arrived) {
        val status = scene.bookingDetail.status
        DriverAdapter(
            { operationViewModel.contactDriver(status, scene) }
        ).apply {
            submitList(listOf(scene.driverInfoVo))
        }.let { driverAdapter ->
            OperationAdapter(
                { operationViewModel.openCustomerCenter(status) },
                { operationViewModel.openChat(status) }
            ).apply {
                submitList(scene.operationVoList)
            }.let { operationAdapter ->
                binding.layoutTopNavigation.home.setThrottledOnClickListener {
                    OverseasReservationAnalytics.onHomeClick(status)
                    requireActivity().finish()
                }
                binding.bottomsheetContainer.list.adapter = ConcatAdapter(
                    driverAdapter, operationAdapter,
                )
                binding.layoutTopNavigation.option.run {
                    text = getString(R.string.galnemex_booking_cancel)
                    setThrottledOnClickListener {
                        OverseasReservationAnalytics.onCancelClick()
                        mainViewModel.executePath(Destination.BookingCancellation2)
                    }
                }
            }
        }

    }

    /**
     * Same as the arrived sheet, except the pick-up card, built from the adjusted pickUpInfoVo, is
     * shown first.
     */
    private fun bindArrivingBooking(arriving: RideStatus.Arriving, pickUpInfoVo: PickUpInfoVo) {
        val status = arriving.bookingDetail.status
        DriverAdapter(
            { operationViewModel.contactDriver(status, arriving) }
        ).apply {
            submitList(listOf(arriving.driverInfoVo))
        }.let { driverAdapter ->
            OperationAdapter(
                { operationViewModel.openCustomerCenter(status) },
                { operationViewModel.openChat(status) }
            ).apply {
                submitList(arriving.operationVoList)
            }.let { operationAdapter ->
                binding.layoutTopNavigation.home.setThrottledOnClickListener {
                    OverseasReservationAnalytics.onHomeClick(status)
                    requireActivity().finish()
                }
                PickUpAdapter().apply { submitList(listOf(pickUpInfoVo)) }.let { pickUpAdapter ->
                    binding.bottomsheetContainer.list.adapter = ConcatAdapter(
                        pickUpAdapter, driverAdapter, operationAdapter,
                    )
                }
                binding.layoutTopNavigation.option.run {
                    text = getString(R.string.galnemex_booking_cancel)
                    setThrottledOnClickListener {
                        OverseasReservationAnalytics.onCancelClick()
                        mainViewModel.executePath(Destination.BookingCancellation2)
                    }
                }
            }
        }
    }

    /**
     * Shows the pick-up and drop-off markers at the booking's coordinates. The driver marker is
     * handled only by the map-scene observer.
     */
    private fun updateMarkers(pickUp: BookingLocation, dropOff: BookingLocation) {
        markers[MapPointType.PICK_UP]?.apply {
            isVisible = true
            setPosition(LatLng(pickUp.latitude, pickUp.longitude))
        }
        markers[MapPointType.DROP_OFF]?.apply {
            isVisible = true
            setPosition(LatLng(dropOff.latitude, dropOff.longitude))
        }
    }

    companion object {
        /**
         * Arguments are stored with asMavericksArgs so that `by args()` can read the
         * Destination.Operation back.
         */
        fun newInstance(path: Destination.Operation) = OperationFragment().apply {
            arguments = path.asMavericksArgs()
        }
    }

    /**
     * Builds a text message about the trip and sends it through NorlaRio with the share-location
     * template. If either the pick-up or the drop-off time is missing, it returns without sending.
     */
    fun shareBookingStatus(shareUrl: String, bookingDetail: BookingDetail) {
        val origin = bookingDetail.pickUp.name
        val destination = bookingDetail.dropOff.name
        val driverModel = bookingDetail.driver?.model
        val licensePlate = bookingDetail.driver?.carNumber
        val pickUpWithFormat = bookingDetail.pickUpDt?.let {
            // Times are formatted with the hour as is and the minute padded to two digits.
            // Example: 9:05 gives hour 9 and min "05".
            format(
                R.string.galnemex_operation_pickup_time_1,
                requireContext(),
                "hour" to it.hour,
                "min" to it.minute.toString().padStart(2, '0')
            )
        } ?: return
        val dropOffWithFormat = bookingDetail.dropOffDt?.let {
            format(
                R.string.galnemex_operation_pickup_time_1,
                requireContext(),
                "hour" to it.hour,
                "min" to it.minute.toString().padStart(2, '0')
            )
        } ?: return
        // The current time is taken in the booking's own zone. ZoneId.of throws if timeZone is not
        // a valid zone id.
        val nowWithFormat = ZonedDateTime
            .now(ZoneId.of(bookingDetail.timeZone))
            .let {
                format(
                    R.string.galnemex_operation_pickup_time_1,
                    requireContext(),
                    "hour" to it.hour,
                    "min" to it.minute.toString().padStart(2, '0')
                )
            }

        // The body is assembled in a fixed order: origin/destination, a blank line, the driver
        // line, the pick-up line, a blank line, then the drop-off and current-time lines.
        val originDest = "${
            format(
                R.string.galnemex_operation_share_message_form_message_1,
                requireContext(),
                "origin" to origin,
                "destination" to destination
            )
        }\n\n"

        val driver = getString(R.string.galnemex_operation_share_message_form_message_3) + " : " +
                "$driverModel, $licensePlate" + "\n"

        val pickUp =
            getString(R.string.galnemex_operation_share_message_form_message_4) +
                    " : " + pickUpWithFormat + "\n\n"

        val dropOff = "${
            format(
                R.string.galnemex_operation_share_message_form_message_5,
                requireContext(),
                "arrival" to dropOffWithFormat
            )
        }\n(${
            format(
                R.string.galnemex_operation_share_message_form_message_6,
                requireContext(),
                "arrival" to nowWithFormat,
            )
        })"

        // No parameters are registered with the sanitizer, so unregistered ones must be allowed
        // for getValue("token") to find the token in the share URL's query.
        val token = UrlQuerySanitizer().apply {
            setAllowUnregisteredParamaters(true)
            parseUrl(shareUrl)
        }.getValue("token")

        // The link's button text and the token go in the template arguments, apart from the
        // message text.
        NorlaRio.sendCustomMessage(
            requireActivity(),
            SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID,
            "$originDest$driver$pickUp$dropOff",
            getString(R.string.galnemex_operation_share_message_form_button_1),
            mapOf(
                "share_location_button_text" to getString(R.string.galnemex_operation_share_message_form_button_2),
                "token" to token.toString()
            ),
        )
    }

    /**
     * Opens the review page in a web view with the toolbar hidden. The review request id is passed
     * as the id query parameter on the configured review URL.
     */
    fun openReviewPage(reviewRequestSrl: Long?) {
        startActivity(
            IntentFactory.userawareWebview(
                context = requireContext(),
                toolbarStatus = DismissAction.GONE,
                url = "${remoteConfig.commonReviewUrl}?id=${reviewRequestSrl}"
            )
        )
    }
}
