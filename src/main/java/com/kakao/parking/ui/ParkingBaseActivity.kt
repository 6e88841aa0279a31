package com.kakao.parking.ui

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.distinctUntilChanged
import base.ui.BaseActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.data.model.ParkingInOutLog
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.presentation.parkingpass.registration.ParkingPassRegistrationFragment
import contract.ErrorCapable
import contract.LoadingCapable
import app.koin.KoinHost
import dialog.BaseAlertDialog
import event.ParkingEventListener
import androidx.activity.viewModels
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import parkingpick.ParkingPickViewModel
import popup.PopupProvider
import app.ui.util.colorize
import app.ui.util.progressDialog
import app.ui.util.showSafely
import com.kakao.taxi.R

abstract class ParkingBaseActivity : BaseActivity(), LoadingCapable, ErrorCapable,
    ParkingEventListener, KoinHost, AndroidScopeComponent {

    private val progressDialog: Dialog by lazy { progressDialog(this) }

    private val popupProvider: PopupProvider = PopupProvider()

    val parkingPickViewModel: ParkingPickViewModel by viewModels()

    override val scope: Scope by activityScope()

    private var pendingDialog: Dialog? = null

    private var isPaused: Boolean = false

    open fun confirmAuto(ok: () -> Unit) {
        popupProvider.showPlusPopup(this@ParkingBaseActivity, {}, ok)
    }

    /** As [confirmAuto], with [cancel] run when the popup is dismissed. */
    fun confirmAuto(cancel: (() -> Unit)?, ok: () -> Unit) {
        popupProvider.showPlusPopup(this@ParkingBaseActivity, cancel ?: {}, ok)
    }

    /** As [confirmOnSitePick], with [cancel] run when the popup is dismissed. */
    fun confirmOnSitePick(isNearBy: Boolean?, cancel: (() -> Unit)?, ok: () -> Unit) {
        isNearBy ?: return
        if (isNearBy) {
            popupProvider.showFindMyCarPopup(this@ParkingBaseActivity, cancel ?: {}, ok)
        } else {
            popupProvider.showAutoPopup(this@ParkingBaseActivity, cancel ?: {}, ok)
        }
    }

    open fun confirmOnSitePick(isNearBy: Boolean?, ok: () -> Unit) {
        // A null isNearBy shows no popup, so ok is never called.
        isNearBy ?: return

        if (isNearBy) {
            popupProvider.showFindMyCarPopup(this@ParkingBaseActivity, {}, ok)
        } else {
            popupProvider.showAutoPopup(this@ParkingBaseActivity, {}, ok)
        }
    }

    override fun hideLoading(){
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    fun isPossibleAddPick() {

        // A configured max count is used directly; otherwise it is fetched and getMultiPickInfo
        // runs only in the callback. The current plugin configures none, so it is fetched.
        val compatibleMaxCount: Int? = null

        if (compatibleMaxCount != null)
            parkingPickViewModel.getMultiPickInfo(compatibleMaxCount)
        else {
            ParkingPlugin.pluginContext.activeCallApi.getMaxCount {
                parkingPickViewModel.getMultiPickInfo(it)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // An orientation already requested by the manifest or subclass is kept; only the
        // unspecified default takes the configured value, which the current plugin keeps in the
        // manifest's entry of this activity.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = packageManager.getActivityInfo(componentName, 0).screenOrientation
        }

        super.onCreate(savedInstanceState)

        // distinctUntilChanged drops repeated values, so a repeated true does not make showLoading
        // dismiss and re-show the dialog.
        parkingPickViewModel.loadingViewCommand
            .distinctUntilChanged()
            .observe(this) { show ->
                if (show) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
    }

    override fun onDestroy() {
        // The progress dialog is dismissed before the window goes away, so it is not left attached
        // to a destroyed activity.
        hideLoading()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        // isPaused is cleared first so the pending dialog is shown rather than deferred again.
        // Only the last deferred dialog is kept; earlier ones were overwritten.
        isPaused = false

        pendingDialog?.showOrDeferDialog()
        pendingDialog = null

        ParkingPlugin.pluginContext.userApi.bind(this)
        ParkingPlugin.pluginContext.locationApi.bind(this)

        super.onResume()
    }

    // Shows the dialog now, or keeps it to be shown in onResume while the activity is paused.
    protected fun Dialog.showOrDeferDialog(): Dialog {
        if (isPaused) {
            pendingDialog = this@showOrDeferDialog
        } else {
            showSafely(this@showOrDeferDialog)
        }
        return this@showOrDeferDialog
    }

    override fun showError(message: String, title: String?) {
        // No dialog is built once the activity is finishing.
        if (isFinishing) {
            return
        }

        BaseAlertDialog.AlertDialogBuilder(this@ParkingBaseActivity)
            .setTitle(title?.let { title.colorize(ContextCompat.getColor(this@ParkingBaseActivity, R.color.r1)) } ?: "")
            .setMessage(message)
            .setPositiveButton(R.string.base_confirm)
            .create()
            .showOrDeferDialog()
    }

    override fun showLoading() {
        if (isFinishing) return
        // A dialog already showing is dismissed first, so showing it again does not stack.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        showSafely(progressDialog)
    }

    /** Opens the parking home and closes this screen. */
    fun gotoParkingHome() {
        ParkingNavigator(this@ParkingBaseActivity).navigateParkingHome()
        finish()
    }

    /**
     * On a screen that started its own task (see ParkingPlugin.isClearTask) nothing lies below
     * it, so back leads to the parking home instead of closing the app.
     */
    fun applyClearTask(clearTask: Boolean) {
        if (!clearTask) return
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                gotoParkingHome()
            }
        })
    }

    fun showOnSiteApply(parkingInOutLogList: List<ParkingInOutLog>) {
        startActivity(PickCreateAndReadyOnSiteActivity.getIntent(this@ParkingBaseActivity, parkingInOutLogList))
    }

    fun showOnSitePlusApply(parkingInOutLog: ParkingInOutLog) {
        startActivity(ParkingPassRegistrationFragment.newIntent(this@ParkingBaseActivity, parkingInOutLog))
    }


    companion object {
        /** Set while a parking screen has handed over to the route guidance. */
        var isNaviShow: Boolean = false
    }
}
