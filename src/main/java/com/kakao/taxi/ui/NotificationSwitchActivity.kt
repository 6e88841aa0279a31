/*
 * Opens the screen for a taxi call named in a notification intent, then closes itself. An empty or
 * missing callId finishes at once. Otherwise the call is fetched on lifecycleScope and passed
 * either to RidingCompletedActivity, after logging an analytics event, or to showStatusActivity.
 * isSafeReturnFail only sets the shared TaxiCallFlags.showSafeReturnFailDialog flag before the
 * fetch.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.error.getDefaultMessage
import app.location8.showStatusActivity
import app.retry.TaxiCallFlags
import app.taxi.TaxiClient
import app.taxi.tiara.addNewTiaraEvent
import app.util.toast
import analytics2.AnalyticsEvent
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationSwitchActivity : AppCompatActivity() {
    companion object {
        /**
         * isSafeReturnFail defaults to false, so callers that omit it leave the shared safe-return
         * flag untouched here.
         */
        fun newIntent(
            context: Context,
            callId: String,
            isRating: Boolean,
            isSafeReturnFail: Boolean = false
        ): Intent =
            Intent(context, NotificationSwitchActivity::class.java)
                .putExtra("callId", callId)
                .putExtra("isRating", isRating)
                .putExtra("isSafeReturnFail", isSafeReturnFail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("create notificationSwitchActivity")
        val callId = intent.getStringExtra("callId")
        val isRating = intent.getBooleanExtra("isRating", false)
        val isSafeReturnFail = intent.getBooleanExtra("isSafeReturnFail", false)

        // isNullOrEmpty smart-casts callId to a non-null String, which the getCall call in the
        // else branch relies on.
        if (callId.isNullOrEmpty()) {
            finish()
        } else {
            if (isSafeReturnFail) {
                // The flag is set before the fetch and nothing here clears it, so it stays true
                // even when getCall fails.
                TaxiCallFlags.showSafeReturnFailDialog = true
            }
            lifecycleScope.launch {
                runCatching { TaxiClient.taxi.getCall(callId) }
                    .onSuccess {
                        // isRating selects the post-ride screen. Because getBooleanExtra falls
                        // back to false, an intent without the extra sends the call to
                        // showStatusActivity.
                        if (isRating) {
                            addNewTiaraEvent(
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = "택시_푸시_평가유도",
                                    sectionName = "택시"
                                )
                            )
                            startActivity(RidingCompletedActivity.newIntentFromPush(this@NotificationSwitchActivity, it))
                        } else {
                            this@NotificationSwitchActivity.showStatusActivity(it)
                        }
                        // Both branches finish only after the next screen has been started, so
                        // this activity never remains visible on success.
                        finish()
                    }
                    .onFailure { throwable ->
                        toast(this@NotificationSwitchActivity, throwable.getDefaultMessage(this@NotificationSwitchActivity, false))

                        // Gateway codes 4017 and 4043 close the screen; anything else is reported as no network
                        when ((throwable as? GatewayException)?.code) {
                            4017,
                            4043,
                            -> finish()

                            else -> TaxiPlugin.navigationApi.networkNotConnected()
                        }
                    }
            }
        }
    }
}
