/*
 * Handles the car scheme. action=current sends the cached last vehicle to the page's onCurrentCar
 * callback. A result parameter then closes the hosting activity, with OK on success and CANCELED
 * otherwise.
 */
package com.kakao.pay.library.userawarewebview.view

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.session.SessionState

class CarSchemeHandler(val localCache: SessionState) : SchemeHandler {
    companion object {}

    override val host: String = "car"
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // action
        when (uri.getQueryParameter("action")) {
            "current" -> {
                fragment.evaluateSafely(
                    String.format("onCurrentCar('%s');", localCache.lastVehicleMyCar)
                )
            }
        }
        // result
        if (uri.getQueryParameter("action") == "current" && uri.getQueryParameter("result") == null) return
        // This is reached whenever action is not current or a result is given. A URI with neither
        // still cancels and finishes the activity. With no attached activity, nothing happens.
        fragment.activity?.apply {
            when (uri.getQueryParameter("result")) {
                "success" -> {
                    // On success, the activity's own launch intent is handed back as the result
                    // data.
                    setResult(Activity.RESULT_OK, intent)
                    fragment.requestToFinishActivity()
                }
                else -> {
                    setResult(Activity.RESULT_CANCELED)
                    fragment.requestToFinishActivity()
                }
            }
        }
    }
}
