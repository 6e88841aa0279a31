/*
 * Opened from a notification, this screen passes the call id and optional dispatch status from its
 * intent to the view model, then either closes or routes to the page that matches the call's
 * status. Observers for both outcomes are attached before syncCall starts. The routing event
 * carries a pair of call and status, and the activity finishes after showing that page.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import app.extension.showPageWithCallStatus
import app.wheel.call.CallViewModel4
import app.wheel.call.DispatchStatus2
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationHandleActivity : WheelBaseActivity() {
    private val viewModel: CallViewModel4 by viewModel()

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        // The as? cast gives null when the extra is missing or of another type, so the view model
        // gets null instead of the code throwing.
        viewModel.syncCall(
            intent.getStringExtra(KEY_CALL),
            intent.getSerializableExtra(KEY_NEW_TIARA_TYPE) as? DispatchStatus2
        )
    }

    private fun observeViewModel(viewModel: CallViewModel4) =
        viewModel.run {
            finishActivity.observe(this@NotificationHandleActivity) { finish() }

            goToPageWithCallStatus.observe(this@NotificationHandleActivity) {
                this@NotificationHandleActivity.goToPageWithCallStatus(it.first, it.second)
            }
        }

    fun goToPageWithCallStatus(call: WheelCall, newTiaraType: DispatchStatus2?) {
        showPageWithCallStatus(call, newTiaraType)
        // Finishing after showing the page means this activity never stays in the back stack once
        // routing is done.
        finish()
    }

    companion object {
        const val KEY_CALL = "call"
        const val KEY_NEW_TIARA_TYPE = "key_new_tiara_type"

        /**
         * A null callId is stored as a null extra, and getStringExtra in onActivityCreate reads it
         * back as null.
         */
        fun newIntent(context: Context, callId: String?, newTiaraType: DispatchStatus2? = null): Intent {
            return Intent(context, NotificationHandleActivity::class.java)
                .putExtra(KEY_CALL, callId)
                .putExtra(KEY_NEW_TIARA_TYPE, newTiaraType)
        }
    }
}
