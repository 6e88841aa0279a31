/*
 * Base activity that turns off decor fitting of system windows on create, forwards creation and
 * key events to ActivityEventDelegate, and owns one progress dialog that is built on first use and
 * shown or hidden through showLoading and hideLoading. The dialog is dismissed when the activity
 * stops while finishing and again in onDestroy, after which the reference is dropped. Subclasses
 * can also ask for an update-recommendation dialog when the app fails a minimum version check.
 */
package com.kakao.logistics.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.WindowCompat
import base.ui.BaseActivity
import app.koin.holder.LogisticsKoinComponent
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.logistics.strings.ActivityEventDelegate
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import app.fragment.UpdateDialogs
import app.version2.AppVersion

abstract class LogisticsBaseActivity : BaseActivity(), LogisticsKoinComponent, UpdateDialogs {
    private var loadingDialog: Dialog? = null

    private val versionChecker: AppVersion by inject()

    private val scopeService: Navigation by inject()

    // ----------------------------------------------------------------------------
    // MARK: - Lifecycle
    // ----------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableFitsSystemWindows()
        ActivityEventDelegate.onActivityCreate(this)
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
        // Dropped only after the dismissal above, so the destroyed activity no longer holds its
        // dialog.
        loadingDialog = null
    }

    /**
     * The delegate sees the key first; because of the short-circuit, default handling runs only
     * when the delegate returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = ActivityEventDelegate.onActivityKeyDown(activity = this, keyCode = keyCode, event = event) ||
            super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = ActivityEventDelegate.onActivityKeyUp(activity = this, keyCode = keyCode, event = event) ||
            super.onKeyUp(keyCode, event)

    override fun onStop() {
        super.onStop()

        // Only a finishing activity dismisses here; one that is merely backgrounded keeps its
        // dialog for when it returns.
        if (isFinishing) {
            hideLoading()
        }
    }

    fun showLoading(cancelable: Boolean = false, onCancel: (() -> Unit)? = null) {
        if (isFinishing) return
        // A second call while showing changes nothing, so the first call's cancelable flag and
        // listener stay in effect.
        if (dialog.isShowing) return
        dialog.setCancelable(cancelable)
        // With a null onCancel, the reused dialog keeps whatever cancel listener an earlier call
        // set.
        onCancel?.let { dialog.setOnCancelListener { di -> onCancel() } }
        dialog.showSafely()
    }

    fun hideLoading() {
        // Checking the field first stops the dialog getter from creating a dialog just to dismiss
        // it.
        if (loadingDialog != null && dialog.isShowing) {
            dialog.dismissSafely()
        }
    }

    private fun disableFitsSystemWindows() {
        if (window.decorView.findViewById<View>(android.R.id.content) != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

    // Creates the progress dialog on first use
    private val dialog: Dialog get() = loadingDialog ?: progressDialog(this).also { loadingDialog = it }

    // ----------------------------------------------------------------------------
    // MARK: - 버전체크
    // ----------------------------------------------------------------------------
    protected fun recommendUpdateIfOutdated(minVersion: String?) {
        // The recommendation appears only when checkMinVersion returns false.
        if (!versionChecker.checkMinVersion(minVersion)) {
            showRecommendUpdateDialog()
        }
    }

}
