/*
 * Shows the waiting screen for a booking being dispatched and moves on to the next screen once the
 * booking status changes. The view model exposes LiveData commands, and the observers turn them
 * into dialogs, toasts and navigation. Four ripple drawables are attached once when the view is
 * set up, run while the activity is resumed and stop on pause. Each resume also asks the view
 * model for the booking status, and a change in that status picks the screen to launch. Page views
 * are logged only when the last network country is one of the roaming countries.
 */
package com.kakao.splyt.presentation.dispatching

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.lifecycle.distinctUntilChanged
import app.resources8.ColorResources
import com.kakao.splyt.base.SplytBaseActivity
import com.kakao.splyt.domain.model.Canceled
import com.kakao.splyt.domain.model.CanceledBy
import com.kakao.splyt.domain.model.Status
import com.kakao.splyt.presentation.canceled.CanceledActivity
import com.kakao.splyt.presentation.complete.CompleteActivity
import com.kakao.splyt.presentation.driving.DrivingActivity
import com.kakao.splyt.presentation.fail.FailActivity
import databinding.DispatchingBinding
import navigator.startSplytMainActivity
import base.ui.BaseAlertDialog
import ui.ripple.RippleDrawable
import app.api6.AppNavigator as NavigationApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs2.CountrySettings
import resources.StringResources
import timber.log.Timber
import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import tracking.PageViewTrackable
import analytics2.ScreenType
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import app.ui.util.progressDialog
import app.ui.util.toast
import viewmodel.DispatchingViewModel

/**
 * 호출중 화면
 */
internal class DispatchingActivity : SplytBaseActivity(), PageViewTrackable {

    /**
     * Read only in registerLoggingObserver, to decide whether page view logging is registered.
     */
    private val roamingRepository: CountrySettings by inject()
    private val navigationApi: NavigationApi by inject()
    private val viewModel: DispatchingViewModel by viewModel()

    /**
     * Inflated on first access, so initView and initDataBinding share one binding instance
     * whichever of them runs first.
     */
    private val binding by lazy { DispatchingBinding.inflate(layoutInflater, null, true) }

    /**
     * Created on first use and then reused, so the loading observer shows and hides a single
     * dialog.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this@DispatchingActivity) }

    /**
     * A single large stroked ripple, kept for the activity's lifetime so that pause and resume
     * stop and restart the same drawable.
     */
    private val bigRipple by lazy {
        RippleDrawable(
            this,
            RippleDrawable.Radius.BIG_RADIUS,
            10000f,
            98784106549L,
            Paint.Style.STROKE,
            5f,
            ContextCompat.getColor(this, ColorResources.base_white),
            1000,
            3
        )
    }

    /**
     * Like the other two small ripples, created on first access in setupRipples and started and
     * stopped with the big ripple.
     */
    private val smallRipple by lazy { createSmallRipple() }

    private val smallRippleTwo by lazy { createSmallRipple() }

    private val smallRippleThree by lazy { createSmallRipple() }

    /**
     * Builds a new filled white small ripple on every call, so each property that calls it holds
     * its own drawable.
     */
    private fun createSmallRipple() =
        RippleDrawable(
            this,
            RippleDrawable.Radius.SMALL_RADIUS,
            100f,
            4294967295L,
            Paint.Style.FILL,
            1f,
            ContextCompat.getColor(this, ColorResources.base_white),
            2000,
            1
        )

    /**
     * Setting the lifecycle owner lets LiveData bound in the layout refresh the views while the
     * activity is active.
     */
    override fun initDataBinding() = binding.run {
        lifecycleOwner = this@DispatchingActivity
        viewModel = this@DispatchingActivity.viewModel
    }

    /**
     * Called from onResume, so the animation runs only while the screen is in the foreground.
     */
    private fun startRipples() {
        bigRipple.start()
        smallRipple.start()
        smallRippleTwo.start()
        smallRippleThree.start()
    }

    /**
     * Called from onPause, so the drawables stop animating when the screen is hidden.
     */
    private fun stopRipples() {
        bigRipple.stop()
        smallRipple.stop()
        smallRippleTwo.stop()
        smallRippleThree.stop()
    }

    /**
     * Each dot has its own small ripple instance; all are started together, so they animate in step.
     */
    private fun setupRipples() = binding.layoutDispatchingWhiteDot.run {
        ripple.setImageDrawable(bigRipple)
        rippleDotOne.setImageDrawable(smallRipple)
        rippleDotTwo.setImageDrawable(smallRippleTwo)
        rippleDotThree.setImageDrawable(smallRippleThree)
    }

    /**
     * Registers every view model command observer against this activity's lifecycle.
     */
    override fun initObserver() = viewModel.run {

        navigationClickCommand.observe(this@DispatchingActivity) {

            // Navigation clicks close this screen without launching anything else.
            finish()
        }

        loadingCommand.observe(this@DispatchingActivity) { isLoading ->

            if (isLoading) {

                // Checking isShowing first means repeated true values do not show the dialog
                // again.
                if (!progressDialog.isShowing) DialogUtils.showSafely(progressDialog)
            } else {

                // Only a visible dialog is dismissed, so a false value with no dialog showing has
                // no effect.
                if (!isLoading && progressDialog.isShowing) DialogUtils.dismissSafely(progressDialog)
            }
        }

        showCancelDialogCommand.observe(this@DispatchingActivity) { showCancelDialog() }

        // Because onResume asks for the status each time, the same status can be posted again.
        // distinctUntilChanged passes only a changed status, so a screen is not launched twice for
        // one state. The cancellation info is read from its current value at that moment and may
        // be null.
        statusLiveData.distinctUntilChanged().observe(this@DispatchingActivity) { status ->

            navigateByStatus(status, canceledLiveData.value)
        }

        cancelDoneCommand.observe(this@DispatchingActivity) {

            // After a confirmed cancel, a toast is shown and the main screen opens at the pickup
            // coordinates. Each coordinate is null if the booking value has not been loaded.
            this@DispatchingActivity.toast(StringResources.splyt_cancel_done)

            this@DispatchingActivity.startSplytMainActivity(
                navigationApi,
                bookingLiveData.value?.pickup?.latitude,
                bookingLiveData.value?.pickup?.longitude
            )
        }

        cancelRequestFailedCommand.observe(this@DispatchingActivity) {

            // A failed cancel request only shows a toast and keeps the user on this screen.
            this@DispatchingActivity.toast(StringResources.splyt_cancel_request_failed)
        }
    }

    // region Activity
    override fun initView() {

        setContentView(binding.root)

        setupRipples()
    }

    override fun onPause() {

        super.onPause()
        stopRipples()
    }

    override fun onResume() {

        super.onResume()

        // Fetching the status on every resume lets the screen catch changes that happened while it
        // was in the background.
        viewModel.getBookingStatus()

        startRipples()
    }

    override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {

        // For example, if the last network country is in the roaming list the interface's default
        // registration runs. Otherwise nothing is registered and this screen logs no page views.
        if (roamingRepository.roamingCountries.contains(roamingRepository.lastNetworkCountryIso)) {

            super<PageViewTrackable>.registerLoggingObserver(analyticsAdapter)
        }
    }
    // endregion

    // region PageViewTrackable
    override fun getSupportingScreenTypes(): Set<ScreenType> = setOf(ScreenType.TIARA)
    /**
     * These overrides pass through to the interface defaults and have to be explicit because the
     * base activity also declares registerLoggingObserver.
     */
    override fun getExperiment(): ExperimentInform? = super<PageViewTrackable>.getExperiment()
    override fun getPageViewCustomProperties(): Map<String, String> =
        super<PageViewTrackable>.getPageViewCustomProperties()

    override fun getPageViewMeta(): Map<String, String> = super<PageViewTrackable>.getPageViewMeta()
    override fun getSectionName(): String? = super<PageViewTrackable>.getSectionName()
    // endregion

    // region PageViewTrackable Tiara
    override fun getScreenName(): String = "해외여행_호출중"
    // endregion

    private fun showCancelDialog() {

        // Only the positive button starts the cancel, and its outcome arrives later through
        // cancelDoneCommand or cancelRequestFailedCommand.
        BaseAlertDialog.Builder(this@DispatchingActivity)
            .setMessage(StringResources.splyt_confirm_cancel)
            .setPositiveButton(StringResources.splyt_cancel_booking) { viewModel.cancelBooking() }
            .setNegativeButton(StringResources.splyt_wait)
            .create()
            .show()
    }

    /**
     * Each launching branch starts the target screen and then calls finish, so back navigation
     * does not return to the waiting screen. Any status not listed leaves the user on this screen
     * with the ripples still running.
     */
    private fun navigateByStatus(status: Status, canceled: Canceled?) {
        when (status) {

            Status.CANCELED,
            Status.STOPPED -> {

                // Starting from a non-activity context requires a new task
                val launchFlags =
                    if ((this@DispatchingActivity as Context) is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                Intent(this@DispatchingActivity, CanceledActivity::class.java).run {

                    if (launchFlags != 0) setFlags(launchFlags)
                    startActivity(this)
                    finish()
                }
            }

            Status.DISPATCH_FAILED -> {

                val launchFlags =
                    if ((this@DispatchingActivity as Context) is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                Intent(this@DispatchingActivity, FailActivity::class.java).run {

                    if (launchFlags != 0) setFlags(launchFlags)
                    startActivity(this)
                    finish()
                }
            }

            // All driver-assigned and in-ride statuses lead to the same driving screen.
            Status.WAITING_DRIVER,
            Status.DRIVER_ARRIVING,
            Status.DRIVER_ARRIVED,
            Status.RIDING -> {

                val launchFlags =
                    if ((this@DispatchingActivity as Context) is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                Intent(this@DispatchingActivity, DrivingActivity::class.java).run {

                    if (launchFlags != 0) setFlags(launchFlags)
                    startActivity(this)
                    finish()
                }
            }

            Status.COMPLETED -> {

                val launchFlags =
                    if ((this@DispatchingActivity as Context) is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                Intent(this@DispatchingActivity, CompleteActivity::class.java).run {

                    if (launchFlags != 0) setFlags(launchFlags)
                    startActivity(this)
                    finish()
                }
            }

            Status.ERROR -> {

                // A booking with ERROR status that was canceled by billing is treated as a
                // cancellation. For example, canceledBy == BILLING opens the canceled screen,
                // while any other value or a null cancellation takes the error path.
                if (canceled?.canceledBy == CanceledBy.BILLING) {

                    val launchFlags =
                        if ((this@DispatchingActivity as Context) is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                    Intent(this@DispatchingActivity, CanceledActivity::class.java).run {

                        if (launchFlags != 0) setFlags(launchFlags)
                        startActivity(this)
                        finish()
                    }
                } else {
                    this@DispatchingActivity.toast(StringResources.splyt_common_error)
                    // The error path ends the current booking in the view model and opens the main
                    // screen without coordinates. It then logs who ended the booking, which may be
                    // null.
                    viewModel.finishCurrentBooking()
                    startSplytMainActivity(navigationApi)
                    Timber.e(
                        IllegalStateException("Active booking status is SystemFail, transaction who:${canceled?.canceledBy}")
                    )
                }
            }

            else -> {}
        }
    }
}
