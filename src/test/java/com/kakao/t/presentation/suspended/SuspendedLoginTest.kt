/*
 * Checks that a member flagged as suspended by the gateway lands on the suspended screen after
 * logging in, and that its button opens the customer centre. It starts the server, grants the
 * app's permissions and reports the network as online. It then names the same account in two
 * system properties and points the auth SDK at the gateway before initialising it. The test taps
 * the login screen's kakao button and polls until an activity is started. That intent must name
 * the suspended screen and carry the gateway's reason.
 */
package com.kakao.t.presentation.suspended

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.ServerUrls
import app.koin.KoinManager
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.authsdk.AuthSdk
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.presentation.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A member the operator suspended logs in and lands on the suspended screen, with the gateway's reason; its
 * button opens the customer centre.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuspendedLoginTest {

    @Test
    fun suspendedMemberLogsInToTheSuspendedScreen() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A package that requests no permissions has a null array, so orEmpty turns the spread
        // into a grant of nothing.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets a capability set holding only INTERNET, which is enough for a
        // check that the device is online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Both properties name suspended-member, so the account that logs in is the one the
        // gateway is told to refuse as suspended.
        System.setProperty("app.login.user", "suspended-member")
        System.setProperty("stubserver.suspended", "suspended-member")
        try {
            // The auth URL must be set before init, which is called right after it. The !! stops
            // the test here if app.gateway.url is not set for the JVM.
            System.setProperty(AuthSdk.AUTH_URL_SETTING, System.getProperty("app.gateway.url")!!)
            AuthSdk.init(app, AuthSdk.Stage.PRODUCTION, AuthSdk.APP_NAME_KAKAOT)

            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<android.view.View>(com.kakao.taxi.R.id.kakao)!!.performClick()
            // next returns the first activity the login screen starts within its polling window,
            // or fails with the latest toast.
            val next = next(login)
            assertEquals(SuspendedActivity::class.java.name, next.component!!.className)
            // The reason extra must match the gateway's text exactly, and the next line checks
            // that the composed screen shows the same string.
            assertEquals("The account suspended-member is suspended.", next.getStringExtra("reason"))
            val suspended = Robolectric.buildActivity(SuspendedActivity::class.java, next).setup().get()
            assertTrue(ComposeTree.texts(suspended).any { "The account suspended-member is suspended." in it })
            // The suspended member's way out: the customer centre.
            ComposeTree.click(suspended, suspended.getString(StringIds.home_suspended_customer_center))
            // The intent is read right after the click, so the button must start the activity
            // without posting work to the looper.
            val inquiry = shadowOf(suspended).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, inquiry.action)
            assertEquals(KoinManager.koin.get<ServerUrls>().customerCenter, inquiry.data)
        } finally {
            // Only the suspension flag is cleared here, so a failing assertion does not leave the
            // server refusing this account for later tests.
            System.clearProperty("stubserver.suspended")
        }
    }

    /**
     * The timing is the same as elsewhere: 300 rounds of 100 ms looper time plus 20 ms real sleep,
     * up to 30 s of looper time or about 6 s of wall clock.
     */
    private fun next(from: Activity): Intent {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("${from.javaClass.simpleName} started nothing; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
