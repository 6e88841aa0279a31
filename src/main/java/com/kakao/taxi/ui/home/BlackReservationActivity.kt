/*
 * Shows a booking page in a web view, with a toolbar that displays the page URL and can reload the
 * page or open it in a browser. The URL comes from an intent extra, which is read once and falls
 * back to a fixed address. onCreate sets up the toolbar and the JavaScript bridge, tunes the web
 * view, then loads the page with an access-token header. Geolocation is granted only to the
 * booking URL's own origin.
 */
package com.kakao.taxi.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import base.ui.BaseWebViewActivity
import app.webview.ActivityChromeClient
import base.ui.webview.BaseWebView

import com.kakao.taxi.R.id as IdResources
import com.kakao.taxi.R.layout as LayoutIds
import com.kakao.taxi.TaxiPlugin

import kotlinx.coroutines.launch
import app.auth.kakao.getKakaoAccessToken

class BlackReservationActivity : BaseWebViewActivity() {

    companion object {
        const val BOOKING_URL = "bookingUrl"
        /**
         * When bookingUrl is null the extra is left out, so the activity uses its default URL.
         */
        fun startReservationActivity(context: Context, bookingUrl: String?) {
            Intent(context, BlackReservationActivity::class.java)
                .apply {
                    bookingUrl?.let {
                        putExtra(BOOKING_URL, it)
                    }
                }.also {
                    context.startActivity(it)
                }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        findViewById<BaseWebView>(IdResources.blackReservationWebView)!!.apply {
            settings.apply {
                // Appends the app version to the existing user agent; for example, agent "X" and
                // version 1.2 give "X/KakaoTApp v1.2".
                userAgentString = "$userAgentString/KakaoTApp v${TaxiPlugin.buildInfo.versionName}"
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
        }

        // Running in lifecycleScope ties the token lookup and page load to the activity lifecycle;
        // a missing token is sent as an empty header value.
        lifecycleScope.launch {
            findViewById<BaseWebView>(IdResources.blackReservationWebView)!!.loadUrl(
                getBookingUrl(),
                mapOf("X-KAKAOT-ACCESS-TOKEN" to getKakaoAccessToken().orEmpty())
            )
        }
    }


    private fun setupToolbar() {
        findViewById<Toolbar>(IdResources.toolbar)!!.title = "블랙 예약"
        findViewById<Toolbar>(IdResources.toolbar)!!.subtitle = getBookingUrl()
        findViewById<Toolbar>(IdResources.toolbar)!!.setNavigationOnClickListener { finish() }
        findViewById<Toolbar>(IdResources.toolbar)!!.setOnMenuItemClickListener {
            when (it.itemId) {
                IdResources.refresh -> findViewById<BaseWebView>(IdResources.blackReservationWebView)!!.reload()
                IdResources.open_with_browser -> startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getBookingUrl())
                    )
                )
                else -> return@setOnMenuItemClickListener false
            }
            // Only the refresh and open-with-browser items reach this line and report the click as
            // handled; any other id returns false above.
            return@setOnMenuItemClickListener true
        }

        // This is registered in onCreate before the page load, so pages can call Android.close()
        // to finish the activity.
        findViewById<BaseWebView>(IdResources.blackReservationWebView)!!.addJavascriptInterface(JsBridge(this), "Android")
    }

    override fun onCreateView(): View =
        layoutInflater.inflate(LayoutIds.taxi_black_reservation_activity, null, false)

    private class JsBridge(private val activity: AppCompatActivity) {
        @JavascriptInterface
        fun close() {
            activity.finish()
        }
    }

    /**
     * Lazy so that the intent is read on first use, after the activity has received it, rather
     * than when the object is constructed.
     */
    private val bookingUrlHolder = lazy {
        intent.getStringExtra(BOOKING_URL) ?: "https://booking.example"
    }

    private fun getBookingUrl() = bookingUrlHolder.value

    override fun onCreateWebChromeClient(): WebChromeClient {
        return object : ActivityChromeClient(this, true) {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Location is granted only when the origin's scheme, host and port match the booking
                // URL, and the decision is retained for that origin.
                val booking = Uri.parse(getBookingUrl())
                val requested = Uri.parse(origin)
                val allowed = requested.scheme == booking.scheme &&
                    requested.host == booking.host &&
                    requested.port == booking.port
                callback.invoke(origin, allowed, true)
            }
        }
    }
}
