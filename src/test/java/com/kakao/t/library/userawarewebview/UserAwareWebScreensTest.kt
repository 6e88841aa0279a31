/*
 * Checks that the account web screens (coupons, use history, T points and promotions) turn a deep
 * link into the right gateway page URL and toolbar title. The @Before step themes the four screens
 * and starts a Koin graph holding the stage URLs, build info and empty scheme-handler lists. It
 * also marks the active network as having internet. open() builds a screen with the link as intent
 * data, idles the main looper, and returns the screen with its WebView's last loaded URL. The
 * tests then drive the WebView's client callbacks through its shadow. One test overrides the
 * network setting to see the offline dialog close the screen.
 */
package com.kakao.t.library.userawarewebview

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.config.AppCredentials
import app.config.ServerUrls
import app.di3.baseWebviewSchemeHeaders
import app.di3.extraWebviewSchemeHeaders
import app.endpoint.UrlConfig
import app.identity.FileOpenParam
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.location5.BuildInfo
import app.biz.PromotionUrlRepository
import app.promotion.PromotionRemoteDataSource
import com.kakao.t.presentation.promotion.PromotionActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import app.resources8.StringIds
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.t.Application
import com.kakao.t.platform_v2.HistoryActivity
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.TPointActivity
import com.kakao.t.presentation.coupon.CouponActivity
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The account web pages (coupons, use history, points, promotions): each opens the gateway page its link asks for;
 * offline, a page closes after telling so.
 */
@RunWith(RobolectricTestRunner::class)
class UserAwareWebScreensTest {
    /**
     * Read when the test instance is created, so it is the application context of each test's
     * fresh Robolectric environment.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Used when the system property is not set; every expected page URL is built on it, so it has
     * to match the stage's gateway.
     */
    private val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")

    @Before
    fun host() {
        listOf(CouponActivity::class.java, HistoryActivity::class.java, TPointActivity::class.java, PromotionActivity::class.java).forEach { ScreenHost.themed(context, it) }
        ScreenHost.start(context, module {
            // The stage object is registered once and bound to both ServerUrls and UrlConfig, so
            // both lookups resolve to the same URLs.
            single<ServerUrls> { (context as Application).stage } binds arrayOf(UrlConfig::class)
            single { BuildInfo(false, false, true, "6.24.1", "1931", false) }
            // Both scheme-handler lists are empty, so any web scheme answered in a test comes from
            // the screens' own handling, not from these.
            single(baseWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
            single(extraWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
        })
        // Without internet capability on the active network, the screens take the offline path;
        // the offline test replaces this capability set with an empty one.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
    }

    /**
     * The URL is null when nothing was loaded, for example when the screen stopped at the network
     * check.
     */
    private fun open(screen: Class<out Activity>, link: String): Pair<Activity, String?> {
        val activity = Robolectric.buildActivity(screen, Intent(context, screen).setData(Uri.parse(link))).setup().get()
        // Idling runs the work that setup() posted, so a synchronous page load is already
        // recorded.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to shadowOf(activity.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
    }

    @Test
    fun couponPageKeepsCodeAndSort() {
        val (screen, url) = open(CouponActivity::class.java, "kakaot://coupon?code=A1&sort=")
        // An empty sort value is dropped and the code is kept: "code=A1&sort=" gives "?code=A1".
        assertEquals("$gateway/service/coupon?code=A1", url)
        assertEquals(screen.getString(StringIds.home_coupon), (screen as CouponActivity).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
    }

    @Test
    fun pageGetsItsAnswerFromTheAppsSchemeHandlers() {
        val (coupons, _) = open(CouponActivity::class.java, "kakaot://coupon?code=A1")
        val webView = coupons.findViewById<WebView>(R.id.web_view)!!
        // A true return means the app's client took the request-app-key scheme instead of letting
        // the WebView navigate.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "webview://request_appkey"))
        waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        // The reply is JavaScript that calls the page's callback with the app key from the Koin
        // graph.
        assertEquals("onResultAppKey('${KoinManager.koin.get<AppCredentials>().appKey}');", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun historyOpensTheRideDetail() {
        // Product and id are joined as "taxi-42" in a detail URL with direct=true. Without an id,
        // the second link opens the history list filtered to the product.
        assertEquals("$gateway/service/history/detail?id=taxi-42&direct=true", open(HistoryActivity::class.java, "kakaot://history?product=taxi&id=42").second)
        assertEquals("$gateway/service/history/?landingFilter=bike", open(HistoryActivity::class.java, "kakaot://history?product=bike").second)
    }

    @Test
    fun pointsOpenWebOrMall() {
        val (points, url) = open(TPointActivity::class.java, "kakaot://tpoint/event/list?code=7&x=1")
        // The path after tpoint is kept; code is passed on but x is not.
        assertEquals("$gateway/billing/apps/exampleapp/tpoint/event/list?code=7", url)
        assertEquals(points.getString(StringIds.home_tpoint), points.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        // The gift link with tab=point goes to the mall's point page, and there x is passed on.
        assertEquals("$gateway/billing/apps/exampleapp/tpoint/mall/point?x=1", open(TPointActivity::class.java, "kakaot://tpoint_gift?tab=point&x=1").second)
    }

    @Test
    fun pageTitleShowsInTheToolbar() {
        val (points, _) = open(TPointActivity::class.java, "kakaot://tpoint/event/list?code=7")
        val webView = points.findViewById<WebView>(R.id.web_view)!!
        // The toolbar title follows the title the page reports, replacing the screen's default
        // title.
        shadowOf(webView).webChromeClient!!.onReceivedTitle(webView, "Point events")
        assertEquals("Point events", points.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
    }

    /** A page's file input opens the app's file picker, and the picked file goes back to the page. */
    @Test
    fun fileInputGetsThePickedFile() {
        val (points, _) = open(TPointActivity::class.java, "kakaot://tpoint/event/list?code=7")
        val webView = points.findViewById<WebView>(R.id.web_view)!!
        var received: List<Uri>? = null
        // A true return means the screen takes the chooser; the callback stores what the page
        // would receive.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback<Array<Uri>> { received = it?.toList() }, null))
        val picker = shadowOf(points).nextStartedActivityForResult.intent
        assertEquals("exampleapp://attachment_chooser", picker.data.toString())
        val file = Uri.parse("content://files/receipt.pdf")
        // The picker's answer comes back as a FileOpenParam under the "mavericks:arg" extra. The
        // screen hands its URIs to the page's callback unchanged.
        shadowOf(points).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("mavericks:arg", FileOpenParam(listOf(file))))
        assertEquals(listOf(file), received)
    }

    @Test
    fun promotionOpensItsPage() {
        // The promotion page URL and title are fetched from the stub server, so it is started and
        // the promotion repository is built on a Gson Retrofit pointed at the gateway.
        StubServer.start()
        val retrofit = Retrofit.Builder().baseUrl("$gateway/").addConverterFactory(GsonConverterFactory.create()).build()
        HomeKoin.startHomeKoin(listOf(module { single { PromotionUrlRepository(retrofit.create(PromotionRemoteDataSource::class.java)) } }))
        val (promotion, _) = open(PromotionActivity::class.java, "kakaot://promotion?id=spring-ride")
        val webView = shadowOf(promotion.findViewById<WebView>(R.id.web_view)!!)
        // The URL arrives only after the server answers, so the test waits instead of reading
        // open()'s result.
        waitUntil { webView.lastLoadedUrl != null }
        assertEquals("$gateway/service/promotion/spring-ride", webView.lastLoadedUrl)
        assertEquals("Spring ride event", promotion.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)

        // For this id the screen finishes on its own instead of loading a page.
        val (ended, _) = open(PromotionActivity::class.java, "kakaot://promotion?id=winter-sale")
        waitUntil { ended.isFinishing }
        assertTrue(ended.isFinishing)
    }

    /** Offline, a page (here the coupons) is not loaded: the screen says so and closes once the message is confirmed. */
    @Test
    fun offlineThePageClosesAfterTheNetworkMessage() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // A capability set without internet makes the screen show the network message instead of
        // loading.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val (coupons, url) = open(CouponActivity::class.java, "kakaot://coupon")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(coupons.getString(StringIds.base_network_exception_common),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(url)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { coupons.isFinishing }
        assertTrue(coupons.isFinishing)
    }

    /**
     * Idles the main looper and polls every 10 ms for up to 20 seconds. On timeout it returns
     * without failing, so each caller follows it with its own assertion.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
