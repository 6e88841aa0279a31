package com.kakao.t.presentation.network

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.navigation.Navigation
import app.res2.ViewIds
import com.kakao.t.Application
import com.kakao.t.StartTest
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.t.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The app starts while the network is down: the splash's call for the member gets no answer and the
 * network error screen opens; its retry does nothing while the device is offline and restarts the app once it
 * is online again.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, apart from StartTest's (same shadow): the app's Koin singletons outlive a test in its sandbox (the
// permission gate keeps the first test's application, whose starts no later test sees). The package named only sets it apart.
@Config(application = Application::class, shadows = [StartTest.PlayServicesInstalled::class],
    instrumentedPackages = ["com.google.android.gms.common"])
class NetworkErrorActivityTest {

    @Test
    fun startingOfflineShowsTheNetworkErrorAndRetryRestartsOnceOnline() {
        // This test's device (with Play services) is a sandbox of its own: where the other tests' stand-in server
        // already holds the port, it serves this one too; else this one starts and stops it.
        val own = runCatching { StubServer.start() }.isSuccess
        try {
            offlineStart()
        } finally {
            if (own) StubServer.stop()
        }
    }

    private fun offlineStart() {
        val app = AccountHost.logIn("offline-member")
        ScreenHost.themed(app, NetworkErrorActivity::class.java)
        System.setProperty("stubserver.unreachable", "true")
        val error = try {
            next(Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup().get())
        } finally {
            System.clearProperty("stubserver.unreachable")
        }
        assertEquals(NetworkErrorActivity::class.java.name, error.component!!.className)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val screen = Robolectric.buildActivity(NetworkErrorActivity::class.java, error).setup().get()
        screen.findViewById<View>(ViewIds.btn_retry)!!.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)

        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The retry button takes one tap in 500 ms (wall clock).
        Thread.sleep(600)
        screen.findViewById<View>(ViewIds.btn_retry)!!.performClick()
        assertEquals(Navigation.restart().data, shadowOf(screen).nextStartedActivity.data)
    }

    private fun next(from: Activity): Intent {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("${from.javaClass.simpleName} started nothing; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
