/*
 * Prepares turn-by-turn guidance to a destination passed in the launching Intent, behind a blank,
 * non-animated screen. onCreate reads the extras, runs a location-service availability check
 * (re-run whenever the user declines), then fetches the current coordinate. onLocationResolved
 * then calls startNaviWithLocation, which fetches the coordinate again, requests a guide route
 * and, on success, opens NaviGuideActivity and finishes. Any failure ends in a toast or error
 * dialog and finish(). A single lazily created loading dialog is shared by these steps and
 * dismissed in finish and onDestroy.
 */
package com.kakao.navi.presentation.screen.naviguideprepare

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import base.ui.BaseActivity

import com.kakao.navi.NaviPlugin
import com.kakao.navi.model.LocationItem
import com.kakao.navi.presentation.screen.naviguide.NaviGuideActivity
import com.kakao.navi.util.UserDeclinedException

import io.reactivex.Flowable

import io.reactivex.android.schedulers.AndroidSchedulers

import app.ui.util.toast

import com.kakao.navi.preference.NaviPreference

import api.subscribeApi

import com.kakao.navi.util.checkLocationServiceAvailable
import com.kakao.navi.util.getCurrentCoordinate
import com.kakao.navi.util.showErrorDialog

import app.ui.util.progressDialog
import app.ui.util.showSafely

import com.kakao.taxi.R.string as StringResources

class NaviGuidePrepareActivity : BaseActivity() {

    /**
     * Stays null when the "trans_id_for_biz" extra is absent; passed unchanged into the
     * NaviGuideActivity intent.
     */
    var transIdForBiz: String? = null
    private var endLocation: LocationItem? = null
    private var loadingDialog: Dialog? = null

    private fun showLoadingDialog() {
        // Creates the progress dialog on first use and caches it, so later calls reuse the same
        // instance.
        showSafely(loadingDialog ?: progressDialog(this).also { loadingDialog = it })
    }

    private fun hideLoadingDialog() {
        // Only hides, keeping the instance for reuse; finish and onDestroy dismiss it for good.
        loadingDialog?.hide()
    }

    override fun finish() {
        loadingDialog?.dismiss()
        super.finish()
    }

    override fun onDestroy() {
        // Dismiss here too, for when the activity is destroyed without finish.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no transition and an empty View, the user only sees the loading dialog, toasts and
        // error dialogs.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(View(this))
        intent?.let {
            // A missing end location leaves the field null, which onLocationResolved turns into an
            // error and finish().
            if (it.hasExtra(KEY_END_LOCATION)) {
                endLocation = it.getParcelableExtra(KEY_END_LOCATION)
            }
            if (it.hasExtra("trans_id_for_biz")) {
                transIdForBiz = it.getStringExtra("trans_id_for_biz")
            }
        }
        // Order matters: availability is confirmed before any coordinate is requested, and results
        // are observed on the main thread for toast and finish.
        checkLocationServiceAvailable(NaviPlugin.pluginContext.locationApi.bind(this))
                // Retry the availability check when the user declines; other errors are passed on.
                .retryWhen { err ->
                    err.flatMap {
                        when (it) {
                            is UserDeclinedException -> Flowable.just(Unit)
                            else -> Flowable.error(it)
                        }
                    }
                }
                .andThen(getCurrentCoordinate(NaviPlugin.pluginContext.locationApi))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The coordinate emitted by this chain is not used here;
                        // startNaviWithLocation fetches its own.
                        onLocationResolved()
                    },
                    {
                        // Reached for any error other than a user decline, from either the
                        // availability check or the coordinate request.
                        toast(StringResources.base_error_common)
                        finish()
                    }
                )
                .bind()
    }

    private fun onLocationResolved() {
        endLocation.let {
            if (it != null) startNaviWithLocation(it)
            else {
                toast(StringResources.base_error_common)
                finish()
            }
        }
    }

    private fun startNaviWithLocation(location: LocationItem) {
        showLoadingDialog()
        // The first callback gets the current coordinate as the route start; the second runs on
        // failure and closes the screen.
        NaviPlugin.pluginContext.locationApi.bind(this)
            .getCurrentCoordinate(
                {
                    val option = NaviPreference(this)
                    // Requests the "FAST" route option, taking the hi-pass flag and car class from
                    // stored preferences.
                    NaviPlugin.instance
                        .requestGuide(it, location, null, "FAST", option.isUseHipass, option.carClass, null, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose { hideLoadingDialog() }
                        .doOnError { hideLoadingDialog() }
                        .subscribeApi {
                            success {
                                startActivity(
                                    NaviGuideActivity.getIntent(applicationContext, location.name, transIdForBiz)
                                )
                                finish()
                            }
                            handleUnconsumedException {
                                // The error dialog's callback finishes the activity once the user
                                // closes it.
                                showErrorDialog(this@NaviGuidePrepareActivity, it, { finish() })
                            }
                        }
                },
                {
                    hideLoadingDialog()
                    finish()
                })
    }

    companion object {
        const val KEY_END_LOCATION = "end_location"

        fun newIntentWithLocation(context: Context, endLocationItem: LocationItem): Intent {
            return Intent(context, NaviGuidePrepareActivity::class.java).putExtra(KEY_END_LOCATION, endLocationItem)
        }
    }

}
