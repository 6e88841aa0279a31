/*
 * Answers the location scheme with the current position, calling the page's onUpdatedLocation
 * callback with two unquoted numbers.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.location5.LocationResultProvider
import com.kakao.t.library.core.model.Location

class LocationSchemeHandler(
    private val locationProvider: LocationResultProvider
) : SchemeHandler {
    companion object {}

    override val host: String = "location"
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // If the provider returns a failure, a Location(0.0, 0.0) is used instead, so the page
        // receives onUpdatedLocation(0.0,0.0);.
        val (lat, lng) = locationProvider.getCurrentLocation()
            .getOrElse {
                Location(0.toDouble(), 0.toDouble())
            }
        fragment.evaluateSafely(
            String.format(
                "onUpdatedLocation(%s,%s);",
                lat,
                lng
            )
        )
    }
}
