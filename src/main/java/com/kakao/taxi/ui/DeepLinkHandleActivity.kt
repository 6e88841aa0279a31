/*
 * Routes an incoming deep link to a taxi screen and then closes itself, without setting any
 * content view of its own. The autopay-cancel path opens PrePayComplainActivity directly. Any
 * other path with a call id first fetches the call on lifecycleScope, then opens either
 * RatingActivity or ComplainActivity. A missing call id just finishes.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.error.getDefaultMessage
import app.taxi.TaxiClient
import app.ui.util.toast
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class DeepLinkHandleActivity : AppCompatActivity() {
    companion object {
        const val KEY_PATH = "path"
        const val KEY_CALL_ID = "call_id"

        /**
         * Packs the two extras that onCreate reads back under KEY_PATH and KEY_CALL_ID.
         */
        fun newIntent(context: Context, path: String, callId: String): Intent {
            return Intent(context, DeepLinkHandleActivity::class.java)
                .putExtra(KEY_PATH, path)
                .putExtra(KEY_CALL_ID, callId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val path = intent.getStringExtra(KEY_PATH)
        // A missing call id becomes an empty string, so the isNotEmpty check below sends it to the
        // plain finish branch at the end.
        val callId = intent.getStringExtra(KEY_CALL_ID) ?: ""
        Timber.d("DeepLinkHandler callId : $callId")

        // The autopay-cancel path is checked first and needs neither a call id nor a network
        // request.
        if (path == TaxiDeepLinkHandler.DeepLinkData.DeepLinkPath.AUTOPAY_CANCEL.path) {
            startActivity(Intent(this, PrePayComplainActivity::class.java))
            finish()
        } else if (callId.isNotEmpty()) {
            lifecycleScope.launch {
                // runCatching turns any exception from getCall into the onFailure branch instead
                // of crashing the coroutine. The fetched call is passed only to the rating screen;
                // the complain screen gets just the call id.
                runCatching { TaxiClient.taxi.getCall(callId) }
                    .onSuccess {
                        if (path == TaxiDeepLinkHandler.DeepLinkData.DeepLinkPath.RATING.path) {
                            startActivity(
                                RatingActivity.newIntent(
                                    this@DeepLinkHandleActivity,
                                    it,
                                    callId,
                                    true,
                                    "history"
                                )
                            )
                        } else {
                            // Any path other than the rating one, when a call id is present, opens
                            // the complain screen.
                            startActivity(
                                ComplainActivity.newIntent(
                                    this@DeepLinkHandleActivity,
                                    callId,
                                    "1"
                                )
                            )
                        }
                        // finish runs only after the chosen screen is started, so this routing
                        // activity leaves the back stack once the next screen opens.
                        finish()
                    }
                    .onFailure { throwable ->
                        this@DeepLinkHandleActivity.toast(throwable.getDefaultMessage(this@DeepLinkHandleActivity, false))

                        // Gateway codes 4017 and 4043 close the screen; anything else is reported as no network
                        when ((throwable as? GatewayException)?.code) {
                            4017,
                            4043,
                            -> finish()

                            else -> TaxiPlugin.navigationApi.networkNotConnected()
                        }
                    }
            }
        } else {
            finish()
        }
    }
}
