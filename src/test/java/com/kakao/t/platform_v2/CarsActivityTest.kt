/*
 * Launches the car screen from its navigation intent under Robolectric and checks the URL its web
 * view loads. ScreenHost first registers the activity's theme and starts injection with these
 * bindings: server URLs taken from the application's stage, a build info, and empty scheme handler
 * lists. The active network is then marked online. After launch and a main looper idle, the web
 * view's last loaded URL must be the gateway's car page with the caller's extras as query
 * parameters.
 */
package com.kakao.t.platform_v2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.ServerUrls
import app.di3.baseWebviewSchemeHeaders
import app.di3.extraWebviewSchemeHeaders
import app.endpoint.UrlConfig
import app.location5.BuildInfo
import app.navigation.Navigation
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.t.Application
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** "my vehicles" opens the car page of the web gateway with the extras the caller gave. */
@RunWith(RobolectricTestRunner::class)
class CarsActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Read from a system property so the expected URL follows whichever gateway the run is pointed
     * at; the other screen tests read the same property with the same default.
     */
    private val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")

    @Test
    fun vehicleLinkOpensTheCarPage() {
        ScreenHost.themed(context, CarsActivity::class.java)
        ScreenHost.start(context, module {
            single<ServerUrls> { (context as Application).stage } binds arrayOf(UrlConfig::class)
            single { BuildInfo(false, false, true, "6.24.1", "1931", false) }
            single(baseWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
            single(extraWebviewSchemeHeaders) { emptyList<SchemeHandler>() }
        })
        // Gives the active network the internet capability before launch, so the screen finds the
        // device online.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)

        // In the expected URL, enterPoint "home" becomes entryPoint=home and needAutoPayGuide
        // becomes autopayGuide=true, and the blank id adds no parameter at all.
        ActivityScenario.launch<CarsActivity>(Navigation.vehicle(context, enterPoint = "home", id = " ", needAutoPayGuide = true)).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity {
                assertEquals("$gateway/service/car/?entryPoint=home&autopayGuide=true", shadowOf(it.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
            }
        }
    }
}
