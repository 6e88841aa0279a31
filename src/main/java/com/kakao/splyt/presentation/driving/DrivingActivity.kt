/*
 * Shows an active ride on a Google map and sends the rider to the next screen when the booking
 * status changes. The base class's init hooks bind the layout to DrivingViewModel, subscribe to
 * its commands and load the map asynchronously. Only once the map is ready does observeViewModel
 * start watching driver position, camera points and status, so no map work runs before a GoogleMap
 * exists. Marker drawing keeps every marker it adds in two sets, so each redraw removes the
 * previous ones before adding new ones. A separate ClaimViewModel drives the report flow: it loads
 * a claim list, shows dialogs, sends the chosen answer, then refreshes the booking.
 */
package com.kakao.splyt.presentation.driving

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.ui.WebViewActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.DriverPosition
import com.kakao.splyt.domain.model.Point
import com.kakao.splyt.domain.model.Position
import com.kakao.splyt.domain.model.QuestionType
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.domain.model.booking.ResEventNoti
import com.kakao.splyt.presentation.call.MapLifecycleDelegate
import com.kakao.splyt.presentation.cancel.CancelConfirmActivity
import com.kakao.splyt.presentation.canceled.CanceledActivity
import com.kakao.splyt.presentation.chat.ChatActivity
import com.kakao.splyt.presentation.complete.CompleteActivity
import tracking.PageViewTrackable
import app.rx.dialog
import app.rx.throttleSec
import androidx.core.net.toUri
import androidx.appcompat.app.AlertDialog
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import ks.ActivityDrivingBinding
import ks.DialogBinding
import ks.DriverDetailBinding
import claim.ClaimViewModel
import claim.showClaimDialog
import claim.showEvveNiaDialog
import claim.showNoneListClaimDialog
import app.dialog.systemAlertDialog
import resources.StringResources
import navigator.startSplytMainActivity
import geo.toLatLng
import app.util2.dpToPx
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.ui.util.toNativeBitmap
import app.ui.util.toast
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getStartMarkerImage
import app.map.marker.MapType
import app.map.marker.LabelColor as MarkerColor
import app.map.marker.LabelledTextMarkerArg as LabelledTextParams
import yr.MarkerResources
import `as`.AnalyticsLogger
import `as`.AnalyticsEvent
import `as`.AnalyticsPlatform
import `as`.LogActions
import com.jakewharton.rxbinding3.view.clicks
import app.api6.AppNavigator as NavigationApi
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import drivingviewmodel.DrivingViewModel

/**
 * Also reports a fixed screen name through PageViewTrackable, so page-view tracking sees every
 * ride stage as a single screen.
 */
class DrivingActivity: SplytBaseActivity(), PageViewTrackable {
    /**
     * Koin lookups are deferred until first use and guarded by SYNCHRONIZED, so concurrent first
     * reads resolve a single instance.
     */
    private val navigationApi: NavigationApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<NavigationApi>(NavigationApi::class, null, null)
    }
    private val tracker: AnalyticsLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsLogger>(AnalyticsLogger::class, null, null)
    }
    /**
     * Uses NONE locking because the view models are only read from main-thread callbacks;
     * resolving through viewModelStore makes both survive configuration changes.
     */
    private val viewModel: DrivingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            DrivingViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    private val claimViewModel: ClaimViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ClaimViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    /**
     * Lazy so that setContentView in initView and the data-binding setup in initDataBinding share
     * one inflated layout, whichever runs first.
     */
    private val binding: ActivityDrivingBinding by lazy {
        ActivityDrivingBinding.inflate(layoutInflater, null, true)
    }
    /**
     * The two dialog layouts are inflated once and reused each time their dialog opens, so their
     * bindings keep the same views across shows.
     */
    private val dialogBinding: DialogBinding by lazy {
        DialogBinding.inflate(layoutInflater, null, false)
    }
    private val driverDetailBinding: DriverDetailBinding by lazy {
        DriverDetailBinding.inflate(layoutInflater, null, false)
    }
    /**
     * The single loading dialog shared by the claim flow; its isShowing state decides whether the
     * loading observer shows or dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        progressDialog(this)
    }
    /**
     * Created on first show and then kept, so later shows reuse the same Dialog instead of
     * building a new one.
     */
    private var tripDetailDialog: Dialog? = null
    private var driverDetailDialog: Dialog? = null
    /**
     * Holds the origin and destination markers; updateRouteMarkers empties it before adding new
     * ones, so a status change never leaves stale pins.
     */
    private val originMarkers = mutableSetOf<Marker>()
    /**
     * Holds the driver marker, emptied by both updateDriverMarker and updateRouteMarkers before
     * either adds a marker.
     */
    private val driverMarkers = mutableSetOf<Marker>()
    /**
     * The marker view is inflated and turned into a bitmap only once, then shared by every driver
     * marker.
     */
    private val driverMarkerIcon: BitmapDescriptor by lazy {
        val markerView = View.inflate(this, MarkerResources.splyt_marker_driver, null)
        BitmapDescriptorFactory.fromBitmap(markerView.toNativeBitmap())
    }
    /**
     * Lets the RESUMED block in onCreate tell the first resume, when data is already loading, from
     * a return to the screen.
     */
    private var firstLoad = true

    override fun initDataBinding() {
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
    }

    /**
     * Registering the view model as a lifecycle observer lets it react to this activity's
     * lifecycle events itself; the command observers below only act on the UI.
     */
    override fun initObserver() {
        lifecycle.addObserver(viewModel)
        with(viewModel) {
            navigationClickCommand.observe(this@DrivingActivity) {
                // Maps the current status to a navigation log type; any other status, or a null
                // value, logs nothing, but the activity still finishes.
                when (statusLiveData.value) {
                    Status.WAITING_DRIVER -> LogActions.NavigationActions.Type.DISPATCHED
                    Status.DRIVER_ARRIVING -> LogActions.NavigationActions.Type.ARRIVING
                    Status.DRIVER_ARRIVED -> LogActions.NavigationActions.Type.ARRIVED
                    Status.RIDING -> LogActions.NavigationActions.Type.RIDING
                    else -> null
                }
                    ?.let { tracker.log(LogActions.NavigationActions.action(it)) }
                this@DrivingActivity.finish()
            }
            cancelCommand.observe(this@DrivingActivity) {
                val context: Context = this@DrivingActivity
                // Because the context is this activity, never an Application, flags stays 0 and
                // the cancel screen opens in the current task.
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, CancelConfirmActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
            }
            claimCommand.observe(this@DrivingActivity) {
                // Only requests the list; the dialog is shown later by the claimsLiveData observer
                // when the list arrives.
                claimViewModel.requestClaimList()
            }
            reassignedCommand.observe(this@DrivingActivity) {
                // The trip detail dialog opens before the reassigned time is saved;
                // showTripDetailDialog first dismisses any open driver detail dialog.
                showTripDetailDialog()
                viewModel.saveReassignedTime(it)
            }
            showDriverCommand.observe(this@DrivingActivity) {
                showDriverDetailDialog()
            }
            helpCommand.observe(this@DrivingActivity) {
                showHelpDialog()
            }
            chatCommand.observe(this@DrivingActivity) {
                // A null driver or a null flag counts as unsupported, so chat opens only when the
                // driver explicitly supports it; opening it also clears the new-message marker.
                if (driverLiveData.value?.isSupportChat == true) {
                    val context: Context = this@DrivingActivity
                    val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    val intent = Intent(context, ChatActivity::class.java)
                    if (flags != 0) {
                        intent.flags = flags
                    }
                    context.startActivity(intent)
                    viewModel.clearNewMessage()
                } else {
                    this@DrivingActivity.dialog {
                        message(StringResources.splyt_not_supporting_chat)
                        positive(StringResources.base_confirm)
                    }
                }
            }
            // The link string becomes the Intent data that the web view screen loads.
            contractCommand.observe(this@DrivingActivity) { link ->
                startActivity(
                    Intent(this@DrivingActivity, WebViewActivity::class.java)
                        .setData(link.toUri())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        // Checking isShowing first stops a repeated true from showing the dialog twice and a false
        // from dismissing one that is already closed.
        claimViewModel.loadingCommand.observe(this@DrivingActivity) { md ->
            when {
                md && !progressDialog.isShowing -> progressDialog.showSafely()
                !md && progressDialog.isShowing -> progressDialog.dismissSafely()
            }
        }
        // Each claim list shows a picker; the chosen claim's question type decides the follow-up
        // dialog, and types other than MULTI and NONE open nothing.
        claimViewModel.claimsLiveData.observe(this@DrivingActivity) { claims ->
            showClaimDialog(this@DrivingActivity, claims) { selectedClaim ->
                when(selectedClaim.questionType) {
                    // Logs the first element of the chosen question as the event id, then sends
                    // the whole question through the claim view model.
                    QuestionType.MULTI -> showEvveNiaDialog(this, selectedClaim) { question ->
                        tracker.log(AnalyticsEvent(
                            "해외여행_운행중_신고하기",
                            mapOf("id" to question.first.toString()),
                            AnalyticsPlatform.TIARA
                        ))
                        claimViewModel.sendClaims(question)
                    }
                    QuestionType.NONE -> showNoneListClaimDialog(this, selectedClaim) { question ->
                        tracker.log(AnalyticsEvent(
                            "해외여행_운행중_신고하기",
                            mapOf("id" to question.first.toString()),
                            AnalyticsPlatform.TIARA
                        ))
                        claimViewModel.sendClaims(question)
                    }
                    else -> {}
                }
            }
        }
        // After a report is sent, the booking is refreshed so the screen reflects any state change
        // the report caused.
        claimViewModel.claimDoneCommand.observe(this@DrivingActivity) {
            toast(StringResources.splyt_report_complete)
            viewModel.refresh()
        }
    }

    override fun initView() {
        setContentView(binding.root)
        // The delegate forwards this activity's lifecycle to the MapView, which needs those calls
        // to render and release its resources.
        lifecycle.addObserver(MapLifecycleDelegate(binding.map))
        // The map is delivered asynchronously, so every map-dependent observer is registered from
        // configureMap rather than here.
        binding.map.getMapAsync { googleMap -> configureMap(googleMap) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The block restarts on every resume and is cancelled when the activity drops below
            // RESUMED, so each return to the screen runs it once.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The first resume skips the refresh; later resumes reload the booking.
                if (firstLoad) {
                    firstLoad = false
                } else {
                    // Reloads the booking and checks for chat messages that may have arrived while
                    // the screen was not resumed.
                    viewModel.refresh(true)
                    viewModel.checkNewMessage()
                }
            }
        }
    }

    private fun configureMap(
        map: GoogleMap
    ) {
        // Disables indoor maps, traffic, the compass, the indoor level picker and scrolling during
        // rotate or zoom before any observer moves the camera.
        binding.map.onResume()
        map.setIndoorEnabled(false)
        map.isTrafficEnabled = false
        map.uiSettings.setCompassEnabled(false)
        map.uiSettings.setIndoorLevelPickerEnabled(false)
        map.uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)
        observeViewModel(map)
    }

    /**
     * Called once per map delivery; LiveData hands each new observer its latest value, so the
     * current status and positions are drawn straight away.
     */
    private fun observeViewModel(
        map: GoogleMap
    ) {

        // Each driver update replaces the single driver marker rather than adding to it.
        viewModel.driverPositionLiveData.observe(this) { driver ->
            updateDriverMarker(map, driver)
        }

        // Frames the origin and the latest driver position with 96 dp of padding; if either is
        // missing the camera stays where it is.
        viewModel.currentPointLiveData.observe(this) {
            val current = viewModel.originPoint?.toLatLng() ?: return@observe
            val destination = viewModel.driverPositionLiveData.value?.driverPosition?.toLatLng()
                ?: return@observe
            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.builder().include(current).include(destination).build(),
                    dpToPx(96)
                )
            )
        }

        // Frames the emitted point together with the destination, so nothing moves until a
        // destination is known.
        viewModel.cameraPointLiveData.observe(this) { point ->
            val destination = viewModel.destinationPoint?.toLatLng() ?: return@observe
            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.builder().include(point.toLatLng()).include(destination).build(),
                    dpToPx(96)
                )
            )
        }

        // Marking the notice as shown on dismiss lets the view model avoid raising it again; a
        // false value does nothing.
        viewModel.showArrivingNotice.observe(this) { show ->
            if (show) {
                systemAlertDialog(this) {
                    noTitle()
                    message(StringResources.splyt_soon_arrive_alert_message)
                    positiveButton {
                        text(StringResources.base_confirm)
                    }
                    onDismiss {
                        viewModel.setIsShownArrivingNotice(true)
                    }
                }.showSafely()
            }
        }

        // distinctUntilChanged drops repeats of the same status, so a refresh that returns an
        // unchanged status neither logs again nor redraws markers or moves the camera.
        viewModel.statusLiveData.distinctUntilChanged().observe(this) { status ->
            when (status) {
                // The three pre-pickup statuses log their own event, redraw markers and frame
                // origin and driver; RIDING frames driver and destination instead.
                Status.WAITING_DRIVER,
                Status.DRIVER_ARRIVING,
                Status.DRIVER_ARRIVED -> {
                    when (status) {
                        Status.WAITING_DRIVER -> tracker.log(AnalyticsEvent("해외여행_배차완료_상태변경", platform = AnalyticsPlatform.TIARA))
                        Status.DRIVER_ARRIVING -> tracker.log(AnalyticsEvent("해외여행_출발지곧도착_상태변경", platform = AnalyticsPlatform.TIARA))
                        Status.DRIVER_ARRIVED -> tracker.log(AnalyticsEvent("해외여행_출발지도착_상태변경", platform = AnalyticsPlatform.TIARA))
                        else -> {}
                    }

                    updateRouteMarkers(
                        map,
                        viewModel.originPoint,
                        viewModel.driverPosition,
                        viewModel.destinationPoint,
                        viewModel.destinationName
                    )

                    // Markers are drawn before these early returns, so a missing origin or driver
                    // position only skips the camera move.
                    val origin = viewModel.originPoint?.toLatLng() ?: return@observe
                    val driverPosition =
                        viewModel.driverPosition?.toLatLng() ?: return@observe

                    // Bounds need the map's size, so wait for a layout pass if none has happened yet.
                    binding.root.doOnLayout {
                        // moveCamera jumps without animation, unlike the position observers above,
                        // which animate later updates.
                        map.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                LatLngBounds.builder().include(origin)
                                    .include(driverPosition)
                                    .build(),
                                dpToPx(96)
                            )
                        )
                    }
                }
                Status.RIDING -> {
                    updateRouteMarkers(
                        map,
                        viewModel.originPoint,
                        viewModel.driverPosition,
                        viewModel.destinationPoint,
                        viewModel.destinationName
                    )
                    val destination =
                        viewModel.destinationPoint?.toLatLng() ?: return@observe
                    val driverPosition =
                        viewModel.driverPosition?.toLatLng() ?: return@observe

                    binding.root.doOnLayout {
                        map.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                LatLngBounds.builder().include(driverPosition)
                                    .include(destination)
                                    .build(),
                                dpToPx(96)
                            )
                        )
                    }
                }
                // Opens the canceled screen and finishes, so back navigation does not return to
                // the ride.
                Status.CANCELED -> {
                    val context: Context = this
                    val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    val intent = Intent(context, CanceledActivity::class.java)
                    if (flags != 0) {
                        intent.flags = flags
                    }
                    context.startActivity(intent)
                    finish()
                }
                // Same pattern as CANCELED, leading to the completion screen.
                Status.COMPLETED -> {
                    val context: Context = this
                    val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    val intent = Intent(context, CompleteActivity::class.java)
                    if (flags != 0) {
                        intent.flags = flags
                    }
                    context.startActivity(intent)
                    finish()
                }
                // A stop with a customer no-show reason is treated like a cancellation; any other
                // reason, or no event, ends the booking and goes to the main screen.
                Status.STOPPED -> {
                    (viewModel.unexpectedLiveData.value as ResEventNoti?)?.event?.let { event ->
                        if (event == ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW) {
                            val context: Context = this
                            val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                            val intent = Intent(context, CanceledActivity::class.java)
                            if (flags != 0) {
                                intent.flags = flags
                            }
                            context.startActivity(intent)
                            finish()
                            return@observe
                        }
                    }

                    // Clears the booking in the view model before navigating, so the main screen
                    // does not find it still active.
                    viewModel.finishBooking()
                    startSplytMainActivity(navigationApi)
                }
                else -> {
                }
            }
        }
    }

    private fun showDriverDetailDialog() {
        // Binding the shared view model each time keeps the dialog's fields in sync with live
        // booking data.
        driverDetailBinding.setLifecycleOwner(this)
        driverDetailBinding.setViewModel(viewModel)

        // throttleSec(500) drops close taps that follow too quickly, so a burst of taps triggers a
        // single dismiss.
        driverDetailBinding.close.clicks().throttleSec(500).subscribe {
            driverDetailDialog?.dismissSafely()
        }

        if (driverDetailDialog == null) {
            driverDetailDialog = AlertDialog.Builder(this)
                .setView(driverDetailBinding.root)
                .create()
        }
        driverDetailDialog?.showSafely()
    }

    /**
     * Clears every tracked driver marker first, so after this call at most one driver marker is
     * tracked.
     */
    private fun updateDriverMarker(
        map: GoogleMap,
        driver: DriverPosition
    ) {
        driverMarkers.forEach { it.remove() }
        driverMarkers.clear()
        val mapMarker = map.addMarker(
            MarkerOptions()
                .position(driver.driverPosition.toLatLng())
                .icon(driverMarkerIcon)
                .zIndex(0.2f)
        )

        // addMarker returns a nullable Marker; only a non-null result is tracked, otherwise the
        // set stays empty.
        mapMarker?.let {
            driverMarkers.add(mapMarker)
        }
    }

    private fun showHelpDialog() {
        this.dialog {
            message(StringResources.splyt_auto_pay_help_content)
            positive(StringResources.base_confirm)
        }
    }

    /**
     * Z-index orders overlaps: origin at 0.0, destination at 0.1 and driver at 0.2, so the driver
     * marker draws above both pins.
     */
    private fun updateRouteMarkers(
        map: GoogleMap,
        origin: Point?,
        driverPosition: Position?,
        destination: Point?,
        destinationName: String?
    ) {
        // originMarkers is emptied here. Driver markers added below go into driverMarkers, which
        // is emptied before a new driver marker is drawn, here and in updateDriverMarker.
        originMarkers.forEach { it.remove() }
        originMarkers.clear()
        // A null origin, driver position or destination skips only its own marker; the others are
        // still drawn.
        origin?.let {
            val mapMarker = map.addMarker(
                MarkerOptions()
                    .position(origin.toLatLng())
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            getStartMarkerImage(
                                this,
                                null,
                                MapType.GOOGLE_MAP
                            )
                        )
                    )
                    .zIndex(0.0f)
            )
            mapMarker?.let {
                originMarkers.add(mapMarker)
            }
        }
        // Clearing driverMarkers here as well keeps a single driver marker even when this runs
        // after updateDriverMarker has drawn one.
        driverPosition?.let {
            driverMarkers.forEach { it.remove() }
            driverMarkers.clear()
            val mapMarker = map.addMarker(
                MarkerOptions()
                    .position(driverPosition.toLatLng())
                    .icon(driverMarkerIcon)
                    .zIndex(0.2f)
            )
            mapMarker?.let {
                driverMarkers.add(mapMarker)
            }
        }
        // The label pairs a fixed prefix string with the destination name, falling back to an
        // empty name when it is null.
        destination?.let {
            val mapMarker = map.addMarker(
                MarkerOptions()
                    .position(destination.toLatLng())
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            getLabelledTextMarkerImage(
                                this,
                                LabelledTextParams(
                                    getString(StringResources.splyt_to),
                                    destinationName ?: "",
                                    MarkerColor.RED
                                ),
                                MapType.GOOGLE_MAP
                            )
                        )
                    )
                    .zIndex(0.1f)
            )

            // Stored in originMarkers so the next updateRouteMarkers call removes it along with
            // the origin marker.
            mapMarker?.let {
                originMarkers.add(mapMarker)
            }
        }
    }

    private fun showTripDetailDialog() {
        // Closes the driver detail dialog first so the two dialogs never stack.
        driverDetailDialog?.dismissSafely()
        dialogBinding.setLifecycleOwner(this)
        dialogBinding.setViewModel(viewModel)

        dialogBinding.close.clicks().throttleSec(500).subscribe {
            tripDetailDialog?.dismissSafely()
        }

        // The dialog wraps the shared dialogBinding view, so it is built once and reshown rather
        // than attaching the same view to a second dialog.
        if (tripDetailDialog == null) {
            tripDetailDialog = AlertDialog.Builder(this)
                .setView(dialogBinding.root)
                .create()
        }
        tripDetailDialog?.showSafely()
    }

    /**
     * Every ride stage reports this one screen name, whatever the current status.
     */
    override fun getScreenName(): String =
        "해외여행_배차완료"
}
