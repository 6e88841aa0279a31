package com.kakao.t

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.presentation.launcher.LauncherActivity
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.permission.PermissionRequestActivity
import com.kakao.t.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The app starts as a device starts it. The manifest's launcher intent opens the
 * launcher, which asks for the essential permissions first; once they are granted it goes on to
 * Login (no account yet), logging in with the account app.login.user names goes on to Splash,
 * and Splash opens Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StartTest.PlayServicesInstalled::class])
class StartTest {

    @Test
    fun launcherAsksPermissionsLogsInAndReachesHome() {
        // This test's device (with Play services) is a sandbox of its own: where the other tests'
        // stand-in server already holds the port, it serves this one too; else this one starts and stops it.
        val own = runCatching { StubServer.start() }.isSuccess
        try {
            reachHome()
        } finally {
            if (own) StubServer.stop()
        }
    }

    private fun reachHome() {
        System.setProperty("app.login.user", "jiwoo")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The auth server of the login stand-in is the stand-in server on this machine; the device is online.
        System.setProperty(AuthSdk.AUTH_URL_SETTING, System.getProperty("app.gateway.url")!!)
        AuthSdk.init(app, AuthSdk.Stage.PRODUCTION, AuthSdk.APP_NAME_KAKAOT)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LauncherActivity::class.java.name, launch.component!!.className)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        val toPermissions = next(launcher)
        assertEquals(PermissionRequestActivity::class.java.name, resolve(toPermissions))

        val permissions = Robolectric.buildActivity(PermissionRequestActivity::class.java, toPermissions).setup()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
        )
        permissions.pause().resume()
        val toLauncher = next(permissions.get())
        assertEquals(LauncherActivity::class.java.name, resolve(toLauncher))

        val toLogin = next(Robolectric.buildActivity(LauncherActivity::class.java, toLauncher).setup().get())
        assertEquals(LoginActivity::class.java.name, resolve(toLogin))

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.findViewById<android.view.View>(com.kakao.taxi.R.id.kakao)!!.performClick()
        val toSplash = next(login)
        assertEquals(SplashActivity::class.java.name, resolve(toSplash))

        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        val toHome = next(splash)
        assertEquals(toHome.component?.className + " " + toHome.extras?.keySet(), "kakaot://home", toHome.dataString)
    }

    private fun resolve(intent: Intent): String =
        intent.component?.className ?: ApplicationProvider.getApplicationContext<Application>()
            .packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    /** The test device has current Play services (Robolectric's device has no Play services app). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesInstalled {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** Runs the main looper (and the background work it waits for) until [from] starts a screen. */
    private fun next(from: Activity): Intent {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("${from.javaClass.simpleName} started nothing; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }

}
