/*
 * Turns the call given by the intent into a screen to open, then closes itself. onActivityCreate
 * reads the call id, deep-link data and page type that newIntent stored, and passes them to
 * CallSyncViewModel.syncCall. The view model answers through four observed events: finish, open a
 * call-status page, show home, or start the home screen with a route extra. Every branch shown
 * ends with finish(), except the home notification.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.via.DriverDeepLinkHandler
import app.extension.getWheelHomeIntent
import app.extension.showPageWithCallStatus
import app.extension.showRatingDriver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.wheel.call.CallStatusPage
import app.wheel.call.CallSyncViewModel

class DeepLinkHandleActivity : WheelBaseActivity() {
    private val viewModel by viewModel<CallSyncViewModel>()

    companion object {
        const val KEY_CALL = "call"
        const val KEY_DEEPLINK_DATA = "key_deeplink_data"
        const val KEY_HISTORY_SCHEME_TYPE = "key_history_scheme_type"

        // Each argument may be null; a null stored here reads back as null in onActivityCreate.
        fun newIntent(
            context: Context,
            callId: String?,
            deepLinkData: DriverDeepLinkHandler.DeepLinkData? = null,
            deepLinkSchemeType: CallStatusPage? = null,
        ): Intent = Intent(context, DeepLinkHandleActivity::class.java)
            .putExtra(KEY_CALL, callId)
            .putExtra(KEY_DEEPLINK_DATA, deepLinkData)
            .putExtra(KEY_HISTORY_SCHEME_TYPE, deepLinkSchemeType)
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        viewModel.syncCall(
            callId = intent.getStringExtra(KEY_CALL),
            deepLinkData = (intent.getParcelableExtra<Parcelable>(KEY_DEEPLINK_DATA) as? DriverDeepLinkHandler.DeepLinkData),
            callStatusPage = (intent.getSerializableExtra(KEY_HISTORY_SCHEME_TYPE) as? CallStatusPage)
        )
    }

    private fun observeViewModel(viewModel: CallSyncViewModel) {
        viewModel.finishActivity.observe(this) {
            finish()
        }

        viewModel.goToPageWithCallStatus.observe(this) {
            goToPageWithCallStatus(it.first, it.second)
        }

        viewModel.goToHomeNotification.observe(this) {
            WheelPlugin.navigationApi.home(true)
        }

        viewModel.goToWheelHome.observe(this) {
            startActivity(
                WheelPlugin.applicationContext.getWheelHomeIntent()
                    .putExtra("extra_route", it)
            )
            finish()
        }
    }

    fun goToPageWithCallStatus(call: WheelCall, deepLinkSchemeType: CallStatusPage?) {
        // Rating and AutoPayCancel open their own screens; null and every other page fall back to
        // the general call-status page.
        when (deepLinkSchemeType) {
            CallStatusPage.Rating -> {
                showRatingDriver(call, RatingDriverActivity.RatingDriverLauncher.History)
            }
            CallStatusPage.AutoPayCancel -> {
                startActivity(PrePayComplainActivity.newIntent(this@DeepLinkHandleActivity, call))
            }
            else -> {
                showPageWithCallStatus(call)
            }
        }

        // Runs after whichever screen was started, so this activity closes once it has routed.
        finish()
    }
}
