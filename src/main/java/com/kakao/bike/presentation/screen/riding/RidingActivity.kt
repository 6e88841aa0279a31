/*
 * Runs the screen shown while a bike trip is in progress: it shows fare, duration, battery,
 * distance, route and markers, and switches the bottom controls between pausing and riding. User
 * input and view events go to the injected RidingDelegate presenter, which calls back through the
 * RidingView methods to update views and open dialogs. After onCreate reads the trip id, the
 * activity binds TripManageService, which refreshes the trip and pushes RidingActivityStatus
 * events into handleActivityStatus. Dialog fields and the pause toggle are shared state that keeps
 * dialogs and control rebuilds from stacking. Navigation to the canceled or receipt screen happens
 * at most once, and is held until the next onResume when the app is in the background.
 */
package com.kakao.bike.presentation.screen.riding

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.kakao.taxi.R
import app.feature.bike.databinding.BikeActivityRidingBinding
import app.feature.bike.databinding.BikeDialogRidingGuideBinding
import app.feature.bike.util.FareFormatter
import app.feature.bike.util.format.RidingFormatter
import app.feature.bike.util.tracker.RidingTracker
import base.ui.dialog.AlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Fare
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.delegate.map.MapDelegate
import com.kakao.bike.presentation.screen.canceled.CanceledActivity
import com.kakao.bike.presentation.screen.receipt.ReceiptActivity
import com.kakao.bike.presentation.screen.util.guide.WebViewGuideFragment
import com.kakao.bike.presentation.service.TripManageService
import com.kakao.bike.presentation.service.status.RidingActivityStatus
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import app.navi.text.dismissSafely
import app.ui.util.format
import app.ui.util.highlight
import app.ui.util.toDistanceString
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.warn
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.links.Pin
import app.api6.PinProvider
import com.squareup.picasso.Picasso
import app.feedback.ForegroundState
import app.rx.gone
import app.rx.throttleSec
import app.rx.toast
import app.rx.visible
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityScope
import org.koin.core.parameter.parametersOf
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * Acts as the RidingView for the presenter and as a Koin scope component, so the scope it owns is
 * closed in onDestroy.
 */
class RidingActivity : BikeBaseActivity(), RidingView, ScreenTrackable, KoinScopeComponent {

    /**
     * Built lazily on first access; onCreate passes its root to setContentView before any other
     * view work.
     */
    private val binding by lazy { BikeActivityRidingBinding.inflate(layoutInflater) }

    /**
     * Receives this activity as its injection parameter; the map is initialized in initMapView and
     * signals readiness through initialized().
     */
    internal val mapDelegate: MapDelegate by inject { parametersOf(this) }

    internal val presenter: RidingDelegate by inject()

    private val pinProvider: PinProvider by inject()

    /**
     * Filled asynchronously by getPins in onCreate; until then lookups in setTrip return null, so
     * markers are drawn without a pin image or click URL.
     */
    private var pins: Map<Pin.Category, Pin> = emptyMap()

    override val screenName: String = "바이크_이용중"

    // Navigation requested while in the background runs on the next onResume
    private var pendingAction: () -> Unit = {}
    /**
     * Set by the first of gotoCanceled or gotoReceipt; any later navigation request is ignored, so
     * the activity never starts two follow-up screens.
     */
    private val navigationPending = AtomicBoolean(false)

    /**
     * Created once and reused on every showPauseReadyDialog call; because it is not cancelable, it
     * can only be closed by its cancel button or by dismissPauseReadyDialog.
     */
    private val pauseReadyDialog: Dialog by lazy {
        val dialogBinding = BikeDialogRidingGuideBinding.inflate(layoutInflater)

        AlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setNegativeButton(R.string.base_cancel) { dialog ->
                presenter.onPauseCancel { dialog.dismiss() }

                RidingTracker.ridingPopupPauseWaitClickedCancel()
            }
            .create()
            .apply {
                // Hides the general guide text and shows the title and content views, so this
                // dialog shows only the waiting message.
                dialogBinding.textRidingDialogGuide.gone()
                dialogBinding.textRidingDialogGuideTitle.visible()
                dialogBinding.textRidingDialogGuideContent.visible()

                dialogBinding.textRidingDialogGuideContent.text =
                    getString(R.string.bike_riding_pause_dialog_waiting_msg)

                // Restarts the smart-lock animation every 2 seconds from the moment the dialog is
                // created, whether or not it is currently showing.
                Observable.interval(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        dialogBinding.smartlockRidingDialogGuide.startAnimation(0)
                    }
                    .bind()
            }
    }

    override val scope: Scope by activityScope()

    /**
     * Null until the first pause or resume call; its value records whether the pause controls
     * (true) or the riding controls (false) are currently built.
     */
    private var pauseToggle: AtomicBoolean? = null
    /**
     * Holds the essential guide dialog while it is showing so later dialogs can dismiss it; its
     * dismiss listener sets it back to null.
     */
    private var guideDialog: Dialog? = null
    private var penaltyGuideDialog: Dialog? = null
    /**
     * Non-null only while a penalty confirmation is open, which lets confirmPenalty reject a
     * second request.
     */
    private var confirmPenaltyDialog: Dialog? = null

    private var tripManageService: TripManageService? = null

    private var tripId: Long? = null

    /**
     * Set by showGuide and cleared by showInsuranceInfo; onFirstGuideGone reads it to decide
     * whether the pause tooltip follows the guide.
     */
    private var isFirstGuide: Boolean = false

    private fun setupClickListeners() {
        // Notifies the presenter on the main thread once the map reports it is initialized; the
        // subscription is made before initialize is called.
        mapDelegate.initialized()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter.onMapInitialized() }
            .bind()

        initMapView()

        // Each button is throttled via throttleSec so that rapid taps reach the presenter as a
        // single event.
        binding.imageRidingCurrentLocation.clicks()
            .throttleSec(500)
            .subscribe { presenter.onCurrentLocationClicked() }

        binding.imageRidingGuide.clicks()
            .throttleSec(1000)
            .subscribe { presenter.onGuideClicked() }

        binding.imageRidingClaim.clicks()
            .throttleSec(500)
            .subscribe {
                presenter.onClaimClicked()
                RidingTracker.ridingClickedEmergencyShutdown()
            }

        binding.bgRidingPenalty.clicks()
            .throttleSec(500)
            .subscribe { presenter.onPenaltyGuideClicked() }
    }

    private fun initMapView() {
        mapDelegate.initialize(binding.mapRiding)
    }

    private fun setPenaltyGroupVisible(isOutOfService: Boolean) {
        // Only an explicit out-of-service flag shows the penalty group; setTrip passes true only
        // when trip.available is exactly false.
        if (isOutOfService) binding.groupRidingPenalty.visible()
        else binding.groupRidingPenalty.gone()
    }

    private fun showPauseTooltip() {
        // The tooltip is skipped while the penalty group is visible or while riding is paused; a
        // null pauseToggle counts as not paused.
        if (!binding.groupRidingPenalty.isVisible && pauseToggle?.get() != true) {
            binding.textRidingTooltipPause.visible()
            binding.textRidingTooltipPause.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.abc_fade_in)
            )

            // Hides the tooltip again with a fade-out after 15 seconds.
            Single.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    binding.textRidingTooltipPause.gone()
                    binding.textRidingTooltipPause.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.abc_fade_out)
                    )
                }
                .bind()
        }
    }

    internal fun handleActivityStatus(status: RidingActivityStatus) {
        // Routes service events: trip updates go to the presenter, loading events toggle the
        // progress UI, and any other status is ignored.
        when (status) {
            is RidingActivityStatus.TripUpdated -> presenter.updateTrip(status.trip)
            RidingActivityStatus.UnavailableBle -> showErrorUnavailableBle()
            // After a network error, the presenter is asked to restore the penalty state it had at
            // initialization, the same step the BLE error dialog runs when it closes.
            RidingActivityStatus.NetworkError -> {
                toast(R.string.base_network_exception_common)
                presenter.lastPenaltyAtInitialize()
            }
            RidingActivityStatus.Loading -> showLoading()
            RidingActivityStatus.LoadingHidden -> hideLoading()
            else -> Unit
        }
    }

    private fun showErrorUnavailableBle() {
        AlertDialogBuilder(this)
            .setMessage(R.string.bike_auth_unavaiable_ble_err_msg)
            .setPositiveButton(R.string.base_confirm)
            .setOnDismissListener { presenter.lastPenaltyAtInitialize() }
            .create()
            .showLifeCycleCheck()
            .bind()
    }

    override fun addServiceRegion(exterior: List<Coord>, interior: List<List<Coord>>) {
        mapDelegate.addServiceRegion(exterior, interior)
    }

    /**
     * Shows a two-step dialog. Its positive button only closes it, and its negative button opens a
     * second warning whose force-complete button runs confirm.
     */
    override fun confirmDefect(confirm: () -> Unit) {
        val dialogBinding = BikeDialogRidingGuideBinding.inflate(layoutInflater)

        AlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.bike_riding_penalty_guide_button) { }
            .setNegativeButton(R.string.bike_riding_claim_broken) {
                RidingTracker.ridingPopupBrokenClickedBroken()

                AlertDialogBuilder(this)
                    .setTitle(
                        resources.getString(R.string.bike_riding_claim_title).warn(this)
                    )
                    .setMessage(
                        RidingFormatter.applyDialogMessage(
                            resources.getString(R.string.bike_riding_claim_message),
                            this
                        )
                    )
                    .setNegativeButton(R.string.bike_riding_claim_force_complete) {
                        confirm()
                        RidingTracker.ridingPopupEmergencyClickedShutdown()
                    }
                    .setPositiveButton(R.string.base_cancel) { }
                    .show()
            }
            .create()
            .apply {
                dialogBinding.textRidingDialogGuide.gone()
                dialogBinding.textRidingDialogGuideTitle.visible()
                dialogBinding.textRidingDialogGuideContent.visible()

                // Unlike the pause dialog loop, takeWhile ends this animation loop on the first
                // tick after the dialog stops showing.
                Observable.interval(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile { isShowing }
                    .subscribe {
                        dialogBinding.smartlockRidingDialogGuide.startAnimation(0)
                    }
                    .bind()

                DialogUtils.showSafely(this)
            }
    }

    override fun confirmPenalty(cancelPenalty: Int, confirm: () -> Unit, cancel: () -> Unit) {
        // Guard: while a confirmation dialog is open, repeated calls do nothing; the dismiss
        // listener clears the field so a later call can show a new one.
        if (confirmPenaltyDialog != null) return

        // Closes the guide and penalty guide dialogs first, so the penalty confirmation is the
        // only dialog left open.
        guideDialog?.let { it.dismissSafely() }
        penaltyGuideDialog?.let { it.dismissSafely() }

        confirmPenaltyDialog = AlertDialogBuilder(this)
            .setTitle(
                format(
                    R.string.bike_riding_penalty_confirm_title,
                    this@RidingActivity,
                    "penalty" to cancelPenalty.toMoneyFormatString()
                ).warn(this)
            )
            .setMessage(
                RidingFormatter.applyDialogMessage(
                    getString(R.string.bike_riding_out_of_service_charge),
                    this
                )
            )
            .setPositiveButton(R.string.base_cancel) { cancel() }
            .setNegativeButton(R.string.bike_riding_penalty_confirm_exit) { confirm() }
            .setCancelable(false)
            .setOnDismissListener { confirmPenaltyDialog = null }
            .create()
            .apply {
                RidingTracker.ridingShowPopupImposeFine()

                showLifeCycleCheck()
                bind()
            }
    }

    override fun dismissPauseReadyDialog() {
        pauseReadyDialog.dismiss()
    }

    override fun gotoCanceled(tripId: Long) {
        // Both steps run together: the canceled screen starts and this activity finishes, so the
        // riding screen is not left in the back stack.
        val navigate: () -> Unit = {
            startActivity(CanceledActivity.newIntent(this, tripId))
            finish()
        }
        // getAndSet returns the previous flag, so only the first navigation call of either kind
        // gets past this point.
        if (navigationPending.getAndSet(true)) return

        // In the background the navigation is stored, and onResume runs it; it is not started
        // while the app is not on the foreground.
        if (ForegroundState.isOnForeground()) navigate()
        else pendingAction = { navigate() }
    }

    /**
     * Follows the same once-only and defer-until-foreground rule as gotoCanceled, but opens the
     * receipt screen.
     */
    override fun gotoReceipt(tripId: Long) {
        val navigate: () -> Unit = {
            startActivity(ReceiptActivity.newIntent(this, tripId))
            finish()
        }
        if (navigationPending.getAndSet(true)) return

        if (ForegroundState.isOnForeground()) navigate()
        else pendingAction = { navigate() }
    }

    override fun onBackPressed() {
        // Back first closes the guide overlay if it is showing; only a second back press leaves
        // the screen and is tracked as the home button.
        if (binding.frameRidingGuide.visibility == View.VISIBLE) binding.frameRidingGuide.gone()
        else {
            super.onBackPressed()

            RidingTracker.ridingClickedHomeButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The toolbar navigation icon shares the back-press logic, including closing the guide
        // overlay first.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        setupClickListeners()
        // The presenter is attached before the trip is loaded and before the service callback, so
        // every later view callback has a target.
        presenter.onAttach(this)

        // -1 marks a missing extra and is turned into null; a null id makes the service callback
        // finish the activity and skips loadTrip.
        tripId = intent.getLongExtra(EXTRA_TRIP_ID, -1L).let {
            if (it == -1L) null else it
        }

        pinProvider.getPins { pins = it.associateBy(Pin::category) }

        // Runs once the service is bound: it stores the service, refreshes the trip or finishes
        // when there is no id, then subscribes to the service status stream.
        TripManageService.startAndBindService(this) { service ->
            tripManageService = service
            tripId?.let { id ->
                tripManageService?.tripRefresh(id) ?: finish()
            } ?: finish()
            tripManageService?.listenRidingActivityStatus()
                ?.subscribe(::handleActivityStatus)
                ?.bind()
        }

        tripId?.let { presenter.loadTrip(it) }
    }

    override fun onDestroy() {
        // The Koin scope is closed and the presenter detached before the open dialogs are
        // dismissed.
        scope.close()
        presenter.onDetach()
        guideDialog?.dismiss()
        penaltyGuideDialog?.dismiss()
        confirmPenaltyDialog?.dismiss()

        // If the service is still in a riding or paused state when the screen is destroyed, the
        // presenter's payment result is reset.
        if (listOf(TripManageService.ServiceStatus.RIDING, TripManageService.ServiceStatus.PAUSE)
                .contains(TripManageService.serviceStatus)
        ) {
            presenter.paymentResultReset()
        }
        super.onDestroy()
    }

    fun onFirstGuideGone() {
        // The pause tooltip appears only after a guide opened with isFirst set to true goes away,
        // not after the insurance page.
        if (isFirstGuide) showPauseTooltip()
    }

    override fun onResume() {
        super.onResume()
        // Runs any navigation deferred while in the background; it stays a no-op until
        // gotoCanceled or gotoReceipt stores one.
        pendingAction()
        presenter.refreshTrip()
    }

    override fun requestSmartLockOpenToService() {
        tripManageService?.openSmartLock()
    }

    override fun setCurrentLocation(coord: Coord, zoomDefaultLevel: Boolean) {
        mapDelegate.updateCurrentLocation(coord)

        // With zoomDefaultLevel the map is centered at zoom level 3; otherwise it is centered at
        // the current zoom.
        if (zoomDefaultLevel) mapDelegate.setCenter(coord, true, 3)
        else mapDelegate.setCenter(coord, true)
    }

    fun setGoneFrameGuide() {
        binding.frameRidingGuide.gone()
    }

    override fun setRidingPause() {
        // A new toggle starts at false (riding), so the first call always builds the pause
        // controls; getAndSet(true) then returns early on repeats. For example, null, then pause
        // (true), then pause again does nothing.
        if (pauseToggle == null) pauseToggle = AtomicBoolean(false)
        pauseToggle?.run {
            if (getAndSet(true)) return
        }

        binding.imageRidingDividerDeviceCode.visible()
        binding.textRidingDeviceCode.visible()
        if (binding.textRidingTooltipPause.isVisible) {
            binding.textRidingTooltipPause.gone()
            binding.textRidingTooltipPause.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.abc_fade_out)
            )
        }

        // One flag shared by both buttons built below: the first tap on either one clears it, and
        // any later tap on either is ignored until the controls are rebuilt.
        var clicked = true
        binding.viewRidingPause.run {
            // Clears the single pause button left by setRidingResume before adding the end and
            // restart buttons side by side, each with weight 1.
            removeAllViews()

            addView(
                View.inflate(this@RidingActivity, R.layout.bike_layout_image_button, null).apply {
                    layoutParams = TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )

                    findViewById<ImageView>(R.id.image_pause_icon)!!.setImageResource(R.drawable.stop)

                    findViewById<TextView>(R.id.text_pause_pause)!!.text =
                        getString(R.string.bike_riding_pause_exit)

                    clicks()
                        .throttleSec(500)
                        .subscribe {
                            if (!clicked) return@subscribe
                            else clicked = false

                            // Ends the trip from the paused state; the restart button below calls
                            // onResumeRiding instead.
                            presenter.onShutdown()
                        }
                }
            )

            addView(
                View.inflate(this@RidingActivity, R.layout.bike_layout_image_button, null).apply {
                    layoutParams = TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )

                    findViewById<ImageView>(R.id.image_pause_icon)!!.setImageResource(R.drawable.ic_play)

                    findViewById<TextView>(R.id.text_pause_pause)!!.apply {
                        setTextColor(ContextCompat.getColor(this@RidingActivity, R.color.p2))
                        text = getString(R.string.bike_riding_pause_restart)
                    }

                    clicks()
                        .throttleSec(500)
                        .subscribe {
                            if (!clicked) return@subscribe
                            else clicked = false

                            presenter.onResumeRiding()
                        }
                }
            )
        }

        // The claim button is hidden while paused and shown again by setRidingResume.
        binding.imageRidingClaim.gone()
    }

    override fun setRidingResume() {
        // A new toggle starts at true (paused), so the first resume call always builds the riding
        // controls; a second resume finds false and returns early.
        if (pauseToggle == null) pauseToggle = AtomicBoolean(true)
        pauseToggle?.run {
            if (!getAndSet(false)) return
        }

        binding.imageRidingDividerDeviceCode.gone()
        binding.textRidingDeviceCode.gone()

        binding.viewRidingPause.run {
            removeAllViews()

            addView(
                View.inflate(this@RidingActivity, R.layout.bike_layout_image_button, null).apply {
                    layoutParams = TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )

                    findViewById<ImageView>(R.id.image_pause_icon)!!.setImageResource(R.drawable.pause)

                    findViewById<TextView>(R.id.text_pause_pause)!!.text =
                        getString(R.string.bike_riding_pause)

                    clicks()
                        .run {
                            throttleSec(500)
                                .subscribe {
                                    // A pause tap only asks for confirmation; the presenter's
                                    // onPauseReady runs only when the user answers yes.
                                    RidingTracker.ridingClickedPause()

                                    AlertDialogBuilder(this@RidingActivity)
                                        .setTitle(R.string.bike_riding_pause_dialog_title.highlight(this@RidingActivity))
                                        .setMessage(R.string.bike_riding_pause_dialog_msg)
                                        .setPositiveButton(R.string.base_yes) {
                                            RidingTracker.ridingPopupPauseConfirmClickedYes()
                                            presenter.onPauseReady()
                                        }
                                        .setNegativeButton(R.string.base_no) { }
                                        .create()
                                        .showLifeCycleCheck()
                                }
                        }
                }
            )
        }

        binding.imageRidingClaim.visible()
    }

    @SuppressLint("SetTextI18n")
    override fun setTrip(trip: Trip) {
        trip.device.profile_img_uri?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerCrop()
                .into(binding.imageRidingBikeProfile)
        }

        // A null current fare is shown as zero won.
        binding.textRidingPrice.setText((trip.current_fare ?: 0).toKoreanWonString(this))

        binding.textRidingDurationHour.text =
            RidingFormatter.toDurationString(trip.current_duration).substring(0 until 2)

        binding.textRidingDurationColon.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.bike_animation_text_blink)
        )

        binding.textRidingDurationMin.text =
            RidingFormatter.toDurationString(trip.current_duration).substring(3 until 5)

        // The battery percentage sets the drawable level of the battery icon and is also shown as
        // text, for example 80 gives "80%".
        binding.imageRidingBattery.setImageLevel(trip.device.battery)

        binding.textRidingBattery.text = "${trip.device.battery}%"

        binding.textRidingDistance.text = trip.distance.toDistanceString()

        binding.textRidingDeviceCode.text = trip.device.code.uppercase(Locale.ENGLISH)

        // The pin image is fetched on the IO dispatcher, because Picasso's get() loads
        // synchronously; the marker is then set back in lifecycleScope. Tapping it opens the pin
        // URL, if one is present.
        lifecycleScope.launch {
            val startPin = pins[Pin.Category.ORIGIN]
            val startCoord = RidingFormatter.toCoord(trip.start_loc)
            val image = withContext(Dispatchers.IO) {
                startPin?.image?.let { Picasso.get().load(it).get() }
            }
            mapDelegate.setStartMarker(startCoord, image) {
                startPin?.url?.let { url ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }

        // The last point of the track is both the end marker position and, while not paused, the
        // spot the map follows; when pause_start_dt is set, the camera is left in place.
        trip.tracks?.let { tracks ->
            val destPin = pins[Pin.Category.DESTINATION]
            if (trip.pause_start_dt == null) setCurrentLocation(tracks.last(), false)
            mapDelegate.setTrackLine(tracks)
            lifecycleScope.launch {
                val image = withContext(Dispatchers.IO) {
                    destPin?.image?.let { Picasso.get().load(it).get() }
                }
                mapDelegate.setEndMarker(tracks.last(), image) {
                    destPin?.url?.let { url ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }

        if (trip.is_agree_insurance == true) {
            // setTrip runs on every trip update, so the insurance menu is inflated only while the
            // toolbar menu is still empty; this keeps duplicate items from being added.
            if (binding.toolbar.menu.size() == 0) {
                binding.toolbar.inflateMenu(R.menu.bike_menu_riding)

                binding.toolbar.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.menu_insurance_info -> {
                            presenter.onInsuranceInfoClicked()
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        // A null availability leaves the penalty group hidden; only false shows it.
        setPenaltyGroupVisible(trip.available == false)
    }

    override fun showAlreadyPauseToast() {
        toast(getString(R.string.bike_riding_toast_already_used))
    }

    override fun showEssentialGuide(fare: Fare?, insuranceAmount: Int) {
        val dialogBinding = BikeDialogRidingGuideBinding.inflate(layoutInflater)

        AlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.base_confirm)
            .setOnDismissListener {
                // Closing the guide tells the presenter not to show it again and clears the
                // reference that confirmPenalty and showPauseReadyDialog use.
                presenter.setNeedRidingAlertGuideFalse()

                guideDialog = null
            }
            .create()
            .apply {
                guideDialog = this

                // With a fare, the combined fare and start-guide text replaces the title and
                // content views; with no fare, those views keep their layout visibility.
                fare?.let {
                    with(dialogBinding.textRidingDialogGuide) {
                        visible()
                        text = FareFormatter.getFareInformationString(
                            it,
                            this@RidingActivity,
                            insuranceAmount
                        ) + "\n" + getString(R.string.bike_riding_start_guide2)
                    }

                    dialogBinding.textRidingDialogGuideTitle.gone()
                    dialogBinding.textRidingDialogGuideContent.gone()
                }

                Observable.interval(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        dialogBinding.smartlockRidingDialogGuide.startAnimation(0)
                    }
                    .bind()

                DialogUtils.showSafely(this)
            }
    }

    override fun showFirstHomeTooltip() {
        // The stub can be inflated only once, and this method inflates it on every call; the close
        // button hides the inflated view rather than removing it.
        val inflated = binding.stubRidingGuidehomeTooltip.inflate()
        inflated.findViewById<ImageView>(R.id.img_base_guidehome_close)!!
            .clicks()
            .throttleSec(500)
            .subscribe { inflated.gone() }
    }

    override fun showGuide(url: String, isFirst: Boolean) {
        isFirstGuide = isFirst

        // Shows the guide page in the overlay frame; commitAllowingStateLoss lets the transaction
        // commit even after the activity state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_riding_guide,
                WebViewGuideFragment.getInstance(url, "바이크_이용중_이용안내", true)
            )
            .commitAllowingStateLoss()

        binding.frameRidingGuide.visible()
    }

    override fun showInsuranceInfo(url: String) {
        // Clears the first-guide flag so closing the insurance page never triggers the pause
        // tooltip.
        isFirstGuide = false

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frame_riding_guide,
                WebViewGuideFragment.getInstance(url, "바이크_이용중_보험안내클릭", true)
            )
            .commitAllowingStateLoss()

        binding.frameRidingGuide.visible()
    }

    override fun showPauseReadyDialog() {
        // Closes the essential guide before showing the shared pause-ready dialog.
        guideDialog?.let { it.dismissSafely() }
        DialogUtils.showSafely(pauseReadyDialog)
    }

    override fun showPenaltyGuide() {
        // The stored reference lets confirmPenalty dismiss this guide, and the dismiss listener
        // sets it back to null.
        penaltyGuideDialog = AlertDialogBuilder(this)
            .setTitle(
                R.string.bike_main_out_of_service_popup_title.warn(this@RidingActivity)
            )
            .setMessage(
                RidingFormatter.applyDialogMessage(
                    getString(R.string.bike_main_out_of_service_popup_content),
                    this@RidingActivity
                )
            )
            .setPositiveButton(R.string.bike_riding_penalty_guide_button)
            .setOnDismissListener { penaltyGuideDialog = null }
            .create()
            .showLifeCycleCheck()
    }

    override fun showUnavailableBleDialog() {
        AlertDialogBuilder(this)
            .setMessage(R.string.bike_auth_unavaiable_ble_err_msg)
            .setPositiveButton(R.string.base_confirm)
            .create()
            .showLifeCycleCheck()
            .bind()
    }

    companion object {

        private const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"

        /**
         * SINGLE_TOP makes a repeat launch reuse an instance already on top instead of stacking
         * another one, and NEW_TASK lets callers outside an activity start this screen.
         */
        fun newIntent(context: Context, tripId: Long): Intent = Intent(context, RidingActivity::class.java)
            .putExtra(EXTRA_TRIP_ID, tripId)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Screen tracking for this activity is limited to the TIARA screen type.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)
}
