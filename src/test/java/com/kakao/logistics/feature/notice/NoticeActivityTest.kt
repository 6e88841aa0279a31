/*
 * Builds the two containers that `NoticeActivity` needs. The host container gets stage URLs, build
 * info and empty web-view scheme handler lists. The logistics container gets an order repository
 * over Retrofit to the gateway. The test then marks the active network as online and opens the
 * notice screen twice. The first time is as a biz product notice, checking the URL its web view
 * loads. The second time is with an unknown notice type, which must finish the screen during
 * setup.
 */
package com.kakao.logistics.feature.notice

import activecount.OrderRepository
import analytics2.AnalyticsAdapter
import app.data.repository2.OrderRepositoryImpl
import app.dradavex.DradaVexDataSource
import app.dradavex.OrderRepositoryImpl as OrderRemoteSource
import app.logistics.LogisticsPreferences
import app.util.ContextResources
import logistics.remote.api.DebugApi
import logistics.remote.api.OrderApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.config.ServerUrls
import app.endpoint.UrlConfig
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import app.location5.BuildInfo
import app.version2.AppVersion
import app.di3.baseWebviewSchemeHeaders
import app.di3.extraWebviewSchemeHeaders
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Notices: the product notice opens its page (with the biz flag for biz orders); an unknown notice closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticeActivityTest {

    @Test
    fun productNoticeOpensItsPage() {
        val host = ApplicationProvider.getApplicationContext<Application>()
        val buildInfo = BuildInfo(false, false, true, "1.0.0", "1", false)
        ScreenHost.themed(host, NoticeActivity::class.java)
        ScreenHost.start(host, module {
            // The stage is registered once and bound to `UrlConfig` as well, so lookups of either
            // type get the same object.
            single<ServerUrls> { host.stage } binds arrayOf(UrlConfig::class)
            single { buildInfo }
            single(baseWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
            single(extraWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
        })
        // The logistics container is separate from the host's. Anything it shares, such as the
        // analytics adapter below, is fetched from the host container on first use.
        LogisticsKoin.startLogisticsKoin(listOf(module {
            single { AppVersion(buildInfo) }
            single<ServerUrls> { host.stage }
            single<AnalyticsAdapter> { KoinManager.koin.get() }
            single<OrderRepository> {
                val retrofit = Retrofit.Builder().baseUrl(host.stage.gatewayUrl + "/").addConverterFactory(GsonConverterFactory.create()).build()
                val debug = DradaVexDataSource(retrofit.create(DebugApi::class.java), AppVersion(buildInfo), host.stage, buildInfo)
                // `OrderRepositoryImpl` here is the imported data-layer class, while
                // `OrderRemoteSource` is the aliased `app.dradavex` one. Both get resources over
                // the same host context.
                OrderRepositoryImpl(ContextResources(host), OrderRemoteSource(ContextResources(host), retrofit.create(OrderApi::class.java), debug), LogisticsPreferences(host))
            }
        }))
        val manager = host.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given the INTERNET capability, so any check of its capabilities
        // finds it online.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)

        // The `true` argument is the biz flag. The expected URL below carries `noti=1` for it.
        val biz = Robolectric.buildActivity(NoticeActivity::class.java, NoticeActivity.createIntent(host, true, NoticeActivity.NoticeType.QUICK_PRODUCT_NOTICE)).setup()
        // Idling runs work the screen posted during setup, so the web view's load has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${host.stage.serviceWebviewDomain}/quick/metters.html?noti=1", shadowOf(biz.get().findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
        biz.pause().stop().destroy()

        // `putExtra` replaces any value already under "noticeType", so the screen receives "NONE"
        // whatever `createIntent` put there.
        val unknown = Robolectric.buildActivity(NoticeActivity::class.java, NoticeActivity.createIntent(host, false, NoticeActivity.NoticeType.QUICK_PRODUCT_NOTICE).putExtra("noticeType", "NONE")).setup()
        assertTrue(unknown.get().isFinishing)
        // The screen is already finishing, so it is destroyed without being paused and stopped.
        unknown.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
