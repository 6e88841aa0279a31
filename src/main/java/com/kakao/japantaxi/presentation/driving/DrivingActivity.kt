/*
 * Runs the in-trip screen. It binds five Koin view models to a data-bound layout and watches their
 * LiveData results. Each update becomes notice text, map markers, a camera move, a dialog, paired
 * analytics events or a jump to another screen. Status results decide where the user goes:
 * cancellation opens the canceled screen, completion finishes the booking and opens the main
 * screen, and other changes reload the driving data. Marker work shares the `markers` map, which
 * is handed to every MarkerOption, read to decide whether the start and end markers are rebuilt,
 * and emptied in onDestroy. The camera follows marker updates only while `noNeedMoveCamera` is
 * false; both status changes and the map's own camera-moved events set that flag.
 */
package com.kakao.japantaxi.presentation.driving

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.transition.TransitionManager
import app.listdialog.UnicornDialog as ConfirmDialog
import base.ui.widget.MarkerImageMaker
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.ActivityDrivingBinding
import com.kakao.japantaxi.databinding.DialogBoardingPassBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeOnce
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.scaleMarkerBitmap
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.startMain
import com.kakao.japantaxi.extension.toLatLng
import com.kakao.japantaxi.extension.toString
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.plugin.TripEvent
import com.kakao.japantaxi.presentation.call.MapLifecycleDelegate
import com.kakao.japantaxi.presentation.cancel.CancelConfirmActivity
import com.kakao.japantaxi.presentation.canceled.CanceledActivity
import com.kakao.japantaxi.presentation.model.DrivingModel
import com.kakao.japantaxi.presentation.model.MarkerModel
import com.kakao.japantaxi.presentation.model.MarkerOption
import com.kakao.japantaxi.presentation.model.MarkerType
import com.kakao.japantaxi.presentation.model.QuestionTypeModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedReason
import com.kakao.japantaxi.presentation.translation.TranslationActivity
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.GoogleMapViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.japantaxi.viewmodel.claim.ClaimViewModel
import com.kakao.japantaxi.viewmodel.claim.showClaimDialog
import com.kakao.japantaxi.viewmodel.claim.showMultiClaimDialog
import com.kakao.japantaxi.viewmodel.claim.showNoneListClaimDialog
import com.kakao.japantaxi.viewmodel.claim.showSingleClaimDialog
import app.ui.util.TextStyle
import app.ui.util.applyBold
import app.ui.util.applyStyle
import app.ui.util.colorize
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.getDispatchedTime
import app.ui.util.showSafely
import app.api6.AppNavigator
import app.ui.util.toNativeBitmap
import app.ui.util.toast
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class DrivingActivity : BaseActivity(), ActivityPlugin {

    /**
     * Each view model comes from Koin's viewModel delegate, so it is scoped to this activity and
     * outlives configuration changes; three of them are also handed to the layout in
     * initDataBinding.
     */
    private val bookingViewModel: BookingViewModel by viewModel()
    private val toolbarViewModel: ToolbarViewModel by viewModel()
    private val drivingViewModel: DrivingViewModel by viewModel()
    private val claimViewModel: ClaimViewModel by viewModel()
    private val googleMapViewModel: GoogleMapViewModel by viewModel()

    /**
     * A single injected sender carries both the plugin events and their paired trip events; nearly
     * every user action below sends one of each.
     */
    private val pluginSender: AnalyticsSender by inject()
    private val homeTarget: AppNavigator by inject()

    /**
     * The first read of binding calls setContentView, so whichever method touches binding first is
     * the one that inflates the screen.
     */
    private val binding: ActivityDrivingBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.japantaxi_activity_driving)
    }

    /**
     * Keyed by type, so this map holds at most one marker per kind; updateStartMarker and
     * updateEndMarker check it to decide whether to rebuild, and onDestroy removes every entry
     * from the map view.
     */
    private val markers = hashMapOf<MarkerType, Marker>()
    /**
     * When true, moveCameraTo returns early. Each marker update sets it to true for an unchanged
     * status and false for a changed one, and each cameraMoved event from the map view model
     * overwrites it.
     */
    private var noNeedMoveCamera = false
    /**
     * Built on first use and reused for every end marker after that.
     */
    private val endMarkerIcon by lazy {
        BitmapDescriptorFactory.fromBitmap(
            MarkerImageMaker(this).getFinishMarkerImage().scaleMarkerBitmap(this)
        )
    }

    /**
     * Inflates the driver marker layout and renders it to a scaled bitmap; the `!!` makes a null
     * layout or bitmap throw on first use rather than give a marker with no icon.
     */
    private val driverMarkerIcon by lazy {
        BitmapDescriptorFactory.fromBitmap(
            ViewGroup.inflate(this, R.layout.japantaxi_marker, null)
                ?.toNativeBitmap()
                ?.scaleMarkerBitmap(this)!!
        )
    }

    /**
     * Two tip pages, each a drawable paired with its text; each swipe or close of the dialog sends
     * a Swipe event with the matching type.
     */
    private val radioGuideDialog: RadioGuideDialog by lazy {
        RadioGuideDialog(this).setItems(
            listOf(
                R.drawable.im_tip_1 to R.string.japantaxi_tip_content_1,
                R.drawable.im_tip_2 to R.string.japantaxi_tip_content_2
            )
        ).onSwipe {
            pluginSender.send(PluginEvent.Swipe(PluginEvent.Swipe.Type.SWIPE))
        }.onClose {
            pluginSender.send(PluginEvent.Swipe(PluginEvent.Swipe.Type.CLOSE))
        }
    }

    /**
     * Yes asks the driving view model to complete the trip; the outcome comes back through the
     * `completed` observer in observeData, which does the navigation.
     */
    private val confirmDialog: ConfirmDialog? by lazy {
        ConfirmDialog.Builder(this)
            .setMessage(R.string.japantaxi_confirm_complete)
            .setPositiveButton(R.string.base_yes) {
                drivingViewModel.completeDriving()
            }
            .setNegativeButton(R.string.base_no)
            .create()
    }

    /**
     * Binds the driving view model into the pass layout so its fields follow the same LiveData as
     * the screen; the toolbar's navigation button dismisses this same lazily built dialog.
     */
    private val boardingPassDialog: Dialog by lazy {
        val boardingPassBinding = DialogBoardingPassBinding.inflate(layoutInflater, null, true)
        boardingPassBinding.drivingViewModel = drivingViewModel
        boardingPassBinding.toolbarBoarding.setNavigationOnClickListener {
            boardingPassDialog?.dismissSafely()
        }
        Dialog(this, R.style.Dialog_Ticket).apply {
            setContentView(boardingPassBinding.root)
        }
    }

    /**
     * Before boarding (DISPATCHED to DRIVER_ARRIVED), the arrival-time line is added only when hasDriverPosition is
     * explicitly false; null counts as having a position. The colour r1 covers the range from 0 to
     * that line's length, so it is left uncoloured when the line is empty.
     */
    fun buildNoticeText(notice: DrivingModel): CharSequence = when (notice.status) {
        StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED -> {
            // Assigned inside buildString so its length is still known once the builder is done
            // and can bound the colour range; for a 12-character arrival line the range passed to
            // colorize is 0..12.
            val arrivedAt: CharSequence
            buildString {
                arrivedAt = if (notice.hasDriverPosition == false) {
                    toDelayedTime(notice.pickupEstimatedAt, notice.unexpected?.delay)
                        .formatArrivedAt()
                        .also {
                            // appendLine ends the arrival-time line so the notice starts on its own
                            // line.
                            appendLine(it)
                        }
                } else {
                    ""
                }

                // Picks the checking notice when the car has a unique number and the
                // empty-unique-number text when it has none.
                append(getString(
                    if (notice.car?.uniqueNumber != null) {
                        R.string.japantaxi_checking_notice
                    } else {
                        R.string.japantaxi_empty_unique_number
                    }
                ))
            }.colorize(ContextCompat.getColor(this, R.color.r1), 0..arrivedAt.length)
        }
        // RIDING gets the safety notice; every other status, COMPLETED and CANCELED included,
        // falls back to the checking notice.
        StatusModel.RIDING -> getString(R.string.japantaxi_notice_driving_safety)
        else -> getString(R.string.japantaxi_checking_notice)
    }

    /**
     * The destination sits above the pickup, and both sit above every other marker type (driver
     * included, at 0), so overlapping icons stack with the destination on top.
     */
    private fun zIndexOf(type: MarkerType): Float = when (type) {
        MarkerType.START -> 0.1f
        MarkerType.END -> 0.2f
        else -> 0f
    }

    /**
     * Rewritten only by updatePickupMarkerIcon, which updateStartMarker calls just before reading
     * it.
     */
    private var pickupMarkerIcon: BitmapDescriptor? = null

    /**
     * Before boarding (DISPATCHED to DRIVER_ARRIVED) the pickup marker shows the delay-adjusted estimated time. Other
     * statuses use the plain start image.
     */
    private fun updatePickupMarkerIcon(
        status: StatusModel,
        pickupAt: Date?,
        delay: String?
    ) {
        // For a pickup at 10:00 with delay "5", the label shows 10:05; a null pickup time leaves
        // the time part as an empty string.
        pickupMarkerIcon = BitmapDescriptorFactory.fromBitmap(
            when (status) {
                StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED -> {
                    MarkerImageMaker(this).getDoubleMarkerImage(
                        getString(R.string.japantaxi_pickup),
                        R.string.japantaxi_estimated_time.format(
                            this,
                            "time" to (toDelayedTime(pickupAt, delay)?.getDispatchedTime(this) ?: "")
                        ).toString(),
                        MarkerImageMaker.MarkerColor.BLACK
                    )
                }
                else -> {
                    MarkerImageMaker(this).getStartMarkerImage()
                }
            }.scaleMarkerBitmap(this)
        )
    }

    /**
     * Bundles the shared markers map, the type, and options for position, icon and z-order, so the
     * map view model knows which slot the marker belongs to.
     */
    private fun createMarkerOption(
        type: MarkerType,
        latLng: LatLng,
        bitmap: BitmapDescriptor?
    ) = MarkerOption(
        markers,
        type,
        MarkerOptions()
            .position(latLng)
            .icon(bitmap)
            .zIndex(zIndexOf(type))
    )

    /**
     * With no driver location, the method returns before calling the map view model, so any driver
     * marker already placed stays where it was.
     */
    private fun updateDriverMarker(driverLocation: LatLng?) {
        googleMapViewModel.addDriverMarker(
            createMarkerOption(MarkerType.DRIVER, driverLocation ?: return, driverMarkerIcon)
        )
    }

    private fun updateEndMarker(endLocation: LatLng?) {
        // The end marker is created only while no END entry exists in markers, so later end points
        // do not move it.
        if (markers[MarkerType.END] == null) {
            googleMapViewModel.addEndMarker(
                createMarkerOption(MarkerType.END, endLocation ?: return, endMarkerIcon)
            )
        }
    }

    private fun updateStartMarker(markerModel: MarkerModel) {
        // Rebuilds when no start marker exists, when the status changed (so the icon can switch
        // between the timed label and the plain image), or when a delayed pickup is flagged; a
        // null startPoint returns only after the icon has been recomputed, so no marker is added.
        if (markers[MarkerType.START] == null || markerModel.isChangedStatus || markerModel.needDelayedPickup == true) {
            updatePickupMarkerIcon(
                markerModel.status,
                markerModel.pickupEstimatedAt,
                markerModel.unexpectedModel?.delay
            )
            googleMapViewModel.addStartMarker(
                createMarkerOption(MarkerType.START, markerModel.startPoint?.toLatLng() ?: return, pickupMarkerIcon)
            )
        }
    }

    /**
     * Pickup goes first, then the destination; the driver marker is handled separately by the
     * marker observer.
     */
    private fun updateMarkers(markerModel: MarkerModel) {
        updateStartMarker(markerModel)
        updateEndMarker(markerModel.endPoint?.toLatLng())
    }

    private fun moveCameraTo(markerModel: MarkerModel) {
        if (noNeedMoveCamera) return
        // The bottom padding equals the boarding-pass card height, so the framed points are not
        // hidden behind the card; it must be set before the animation starts.
        googleMapViewModel.setCameraBottomPadding(binding.boardingPassCard.height)
        // A null boundary skips the animation; that happens after boarding when the driver point
        // is missing, and getBoundaryPoints has already asked for a refreshed boundary.
        googleMapViewModel.animateCamera(getBoundaryPoints(markerModel) ?: return)
    }

    /**
     * Before boarding (DISPATCHED to DRIVER_ARRIVED) the camera frames pickup and driver. Other statuses frame driver and destination.
     * Either list may contain null entries.
     */
    private fun getBoundaryPoints(markerModel: MarkerModel): List<LatLng?>? {
        return when (markerModel.status) {
            StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED -> {
                listOf(
                    markerModel.startPoint?.toLatLng(),
                    markerModel.driverPoint?.toLatLng()
                )
            }
            else -> {
                listOf(
                    markerModel.driverPoint?.toLatLng() ?: run {
                        drivingViewModel.refreshBoundary()
                        return null
                    },
                    markerModel.endPoint?.toLatLng()
                )
            }
        }
    }

    private fun navigateToCanceled() {
        val context: Context = this
        val intent = Intent(context, CanceledActivity::class.java)
        // A new task is only needed when starting from an application context
        if (context is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        // Finishing here drops this screen from the back stack, so leaving the canceled screen
        // does not return to the driving view.
        finish()
    }

    private fun toolbarClickListener(view: View) {
        // Only the states before boarding and RIDING send status analytics. Home is opened regardless of
        // status.
        drivingViewModel.boundDriving.value?.status?.let {
            when (it) {
                StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED -> {
                    PluginEvent.Status.Type.DISPATCHED to TripEvent.Status.Type.DISPATCHED
                }
                StatusModel.RIDING -> {
                    PluginEvent.Status.Type.RIDING to TripEvent.Status.Type.RIDING
                }
                else -> null
            }
        }?.let { (pluginStatus, tripStatus) ->
            pluginSender.send(PluginEvent.Status(pluginStatus))
            pluginSender.send(TripEvent.Status(tripStatus))
        }

        // Goes home and finishes, the same pair onBackPressed uses, so both exits from the toolbar
        // and the back key end on the home screen.
        startHome(homeTarget)
        finish()
    }

    /**
     * The lifecycle owner lets LiveData bound in the layout update the views; the toolbar, driving
     * and map view models are exposed to layout expressions.
     */
    override fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@DrivingActivity
            toolbarViewModel = this@DrivingActivity.toolbarViewModel
            drivingViewModel = this@DrivingActivity.drivingViewModel
            googleMapViewModel = this@DrivingActivity.googleMapViewModel
        }
    }

    override fun initView() {
        // Registers a delegate built on the map view as an observer of this activity's lifecycle.
        lifecycle.addObserver(MapLifecycleDelegate(binding.mapFragmentDriving))
        binding.mapFragmentDriving.getMapAsync { }

        // The boarding-pass guide title is shown bold and in the highlight colour.
        binding.boardingPassGuide.text = applyStyle(
            getString(R.string.japantaxi_guide_boarding_pass_title),
            TextStyle.BOLD,
            TextStyle.COLOR_HIGHLIGHT
        )

        // Toolbar navigation goes through toolbarClickListener, which sends status analytics
        // before going home.
        binding.toolbarDriving.setNavigationOnClickListener(::toolbarClickListener)
    }

    override fun observeData() {
        drivingViewModel.apply {

            // CANCELED leaves for the canceled screen. COMPLETED closes the booking. Any
            // other status just reloads the driving data.
            changedStatus.observeResult(this@DrivingActivity) {
                success {
                    when (it) {
                        StatusModel.CANCELED -> navigateToCanceled()
                        StatusModel.COMPLETED -> {
                            bookingViewModel.finishCurrentBooking()
                            startMain()
                        }
                        else -> refreshDrivingData()
                    }
                }

                // A failed status check only shows a toast; the screen stays as it is.
                error {
                    toast(R.string.base_error_common)
                }
            }

            driving.observeResult(this@DrivingActivity) {
                success {
                    // A DRIVER_NOSHOW reason sends the user to the canceled screen before the
                    // status is looked at at all.
                    it.unexpected?.reason?.let { reason ->
                        if (reason == UnexpectedReason.DRIVER_NOSHOW) {
                            return@success navigateToCanceled()
                        }
                    }

                    // A result with no status is ignored.
                    if (it.status == null) return@success

                    when (it.status) {
                        StatusModel.DISPATCHED, StatusModel.WAITING_DRIVER, StatusModel.DRIVER_ARRIVED, StatusModel.RIDING -> {
                            navigateToCanceled()
                        }
                        StatusModel.COMPLETED -> {
                            bookingViewModel.finishCurrentBooking()
                            startMain()
                        }
                        // CANCELED with cancel details opens the canceled screen; without details,
                        // the booking is finished and the main screen opens.
                        StatusModel.CANCELED -> {
                            if (it.canceled != null) {
                                navigateToCanceled()
                            } else {
                                bookingViewModel.finishCurrentBooking()
                                startMain()
                            }
                        }
                        else -> { }
                    }
                }

                error {
                    toast(R.string.base_error_common)
                }
            }

            // observeOnce runs this at most once per subscription, and isConfirmGuide on the view
            // model keeps the guide from repeating. The guide opens only before riding and while
            // the car has no unique number.
            drivingOnce.observeOnce(this@DrivingActivity) {
                success {
                    if (it.car?.uniqueNumber == null && it.status != StatusModel.RIDING && !isConfirmGuide) {
                        isConfirmGuide = true
                        gotoGuide()
                    }
                }
            }

            // Null values are skipped; each non-null value refreshes the notice, the radio number,
            // the closed reason and the tooltip text.
            boundDriving.observe(this@DrivingActivity) { it ->
                it?.let {
                    // Starts a delayed transition on the root, so the layout changes caused by the
                    // following updates animate.
                    TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                    noticeContent.value = buildNoticeText(it)
                    // Null when the car has no unique number; otherwise the formatted radio-number
                    // text in bold.
                    uniqueContent.value = it.car?.uniqueNumber?.let { uniqueNumber ->
                        R.string.japantaxi_radio_number
                            .format(this@DrivingActivity, "radio_number" to uniqueNumber)
                            .applyBold(this@DrivingActivity)
                    }
                    // Cleared on every update, before the tooltip text is chosen.
                    closedReason = null
                    // A reason without tooltip text, or no reason at all, returns from the
                    // observer and leaves the earlier tooltip text in place.
                    binding.tooltipText.setText(when (it.unexpected?.reason) {
                        UnexpectedReason.TIME_DELAYED -> R.string.japantaxi_tooltip_time_delay
                        UnexpectedReason.PARKING -> R.string.japantaxi_tooltip_parking
                        UnexpectedReason.DRIVER_EARLY_ARRIVED -> R.string.japantaxi_tooltip_arrived
                        UnexpectedReason.UNKNOWN -> R.string.japantaxi_tooltip_delay
                        else -> return@observe
                    })
                }
            }

            // Markers and the driver marker are updated first. The flag is then set from
            // isChangedStatus, so the camera reframes only on a status change, overriding whatever
            // cameraMoved last set.
            marker.observeResult(this@DrivingActivity) {
                success {
                    updateMarkers(it)
                    updateDriverMarker(it.driverPoint?.toLatLng())
                    noNeedMoveCamera = !it.isChangedStatus
                    moveCameraTo(it)
                }
            }

            // Delivers the boundary requested by refreshBoundary and animates to it directly,
            // without checking noNeedMoveCamera.
            boundary.observe(this@DrivingActivity) {
                googleMapViewModel.animateCamera(it)
            }

            // Follows completeDriving from the confirm dialog: sends the HOME events, finishes the
            // booking and opens the main screen.
            completed.observeResult(this@DrivingActivity) {
                success {
                    pluginSender.send(PluginEvent.Home(PluginEvent.Home.Type.HOME))
                    pluginSender.send(TripEvent.Home(TripEvent.Home.Type.HOME))
                    bookingViewModel.finishCurrentBooking()
                    startMain()
                }
                error {
                    toast(R.string.base_error_common)
                }
            }
        }

        claimViewModel.apply {
            claims.observeResult(this@DrivingActivity) {
                success {
                    // The claim dialog's callback picks a follow-up dialog by question type; each
                    // one submits through sendClaims, and an unknown type shows only a toast.
                    showClaimDialog(this@DrivingActivity, it) {
                        when (it.questionType) {
                            QuestionTypeModel.SINGLE -> {
                                showSingleClaimDialog(this@DrivingActivity, it, claimViewModel::sendClaims)
                            }
                            QuestionTypeModel.MULTI -> {
                                showMultiClaimDialog(this@DrivingActivity, it, claimViewModel::sendClaims)
                            }
                            QuestionTypeModel.NONE -> {
                                showNoneListClaimDialog(this@DrivingActivity, it, claimViewModel::sendClaims)
                            }
                            else -> {
                                toast(R.string.base_error_common)
                            }
                        }
                    }
                }
                error {
                    toast(R.string.base_error_common)
                }
            }

            // The progress indicator shows while loading and hides on both outcomes; success sends
            // the CLAIM events and reloads the driving data.
            result.observeResult(this@DrivingActivity) {
                success {
                    progress?.hide()
                    pluginSender.send(PluginEvent.Home(PluginEvent.Home.Type.CLAIM))
                    pluginSender.send(TripEvent.Home(TripEvent.Home.Type.CLAIM))
                    drivingViewModel.refreshDrivingData()
                }
                loading {
                    progress?.show()
                }
                error {
                    progress?.hide()
                    toast(R.string.base_error_common)
                }
            }
        }
    }

    override fun observeErrors() {

    }

    override fun observeEvents() {
        toolbarViewModel.item.observeEvent(this) {
            when (it.itemId) {
                // Opens the cancel confirmation without finishing, so this screen stays
                // underneath; the flag is set only when the context is an Application.
                R.id.btn_toolbar_cancel -> {
                    val context: Context = this
                    val intent = Intent(context, CancelConfirmActivity::class.java)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
                // Only requests the list; the `claims` observer in observeData shows the dialogs.
                R.id.btn_toolbar_report -> claimViewModel.requestClaimList()
                // Opens the completion prompt; its Yes button leads to the `completed` observer.
                R.id.btn_toolbar_close -> confirmDialog?.showSafely()
            }
        }

        // A camera event's value becomes the flag directly; the next marker update replaces it
        // with a value based on isChangedStatus.
        googleMapViewModel.cameraMoved.observeEvent(this) { noNeedMoveCamera = it }

        drivingViewModel.apply {
            // Opens the translation screen on top and sends the RUN events.
            translation.observeEvent(this@DrivingActivity) {
                startActivity(Intent(this@DrivingActivity, TranslationActivity::class.java))
                pluginSender.send(PluginEvent.Run(PluginEvent.Run.Type.RUN))
                pluginSender.send(TripEvent.Run(TripEvent.Run.Type.RUN))
            }

            boardingPass.observeEvent(this@DrivingActivity) {
                // The Before event is sent on every open. The guide type is AFTER only when the
                // status is RIDING, so a null or missing status counts as BEFORE.
                pluginSender.send(PluginEvent.Before())

                if (boundDriving.value?.status != StatusModel.RIDING) {
                    pluginSender.send(PluginEvent.Guide(PluginEvent.Guide.Type.BEFORE))
                    pluginSender.send(TripEvent.Guide(TripEvent.Guide.Type.BEFORE))
                } else {
                    pluginSender.send(PluginEvent.Guide(PluginEvent.Guide.Type.AFTER))
                    pluginSender.send(TripEvent.Guide(TripEvent.Guide.Type.AFTER))
                }

                boardingPassDialog?.showSafely()
            }

            // Each radioGuide event shows the same lazily built tip dialog.
            radioGuide.observeEvent(this@DrivingActivity) {
                radioGuideDialog?.showSafely()
            }

            // Hides the tooltip view and stores the reason on the view model; the next
            // boundDriving update clears the reason but does not make the view visible again.
            tooltip.observeEvent(this@DrivingActivity) { closedReason ->
                binding.tooltip.visibility = View.GONE
                this.closedReason = closedReason
            }
        }
    }

    /**
     * Back always goes to the home screen and finishes, rather than returning to whatever screen
     * was below.
     */
    override fun onBackPressed() {
        startHome(homeTarget)
        finish()
    }

    override fun onDestroy() {
        // Each marker is removed from the map before the map of references is cleared, so no
        // Marker handles outlive the activity; super runs last.
        markers.forEach { it.value.remove() }
        markers.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Reloads every time the screen becomes visible, for example after returning from the
        // cancel confirmation or translation screens.
        drivingViewModel.refreshDrivingData()
    }

    /**
     * A null date gives an empty time, but the surrounding arrival text is still formatted and
     * returned.
     */
    private fun Date?.formatArrivedAt(): CharSequence {
        return R.string.japantaxi_untrackable_taxi_arrives_at.format(
            this@DrivingActivity,
            "arrived_at" to (this?.toString("HH시 mm분") ?: "")
        )
    }

    /**
     * Returns null for a null pickup time; otherwise it adds the delay string, read as whole
     * minutes, to the pickup time. For example, 09:50 with "15" gives 10:05, and a null delay adds
     * 0.
     */
    private fun toDelayedTime(pickupAt: Date?, delay: String?) = pickupAt?.let {
        Calendar.getInstance(Locale.getDefault()).apply {
            time = pickupAt
            add(Calendar.MINUTE, delay?.toInt() ?: 0)
        }.time
    }
}
