/*
 * Checks that a member who opens the version screen from my info is sent to the maintenance
 * screen, and that its inquiry button opens the customer centre. It resolves the version screen
 * from the navigation intent and builds it while a system property is set. It then polls the main
 * looper until some activity is started. The started intent is used to build the maintenance
 * screen, whose button must start a view intent for the configured customer-centre URL.
 */
package com.kakao.t.presentation.maintenance

import android.content.Intent
import android.os.Looper
import android.view.View
import app.config.ServerUrls
import app.koin.KoinManager
import app.navigation.Navigation
import app.res2.ViewIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The back end is down for maintenance (the gateway answers 503); the app version screen, opened
 * by my info's version link, asks the gateway for the latest version and the app opens the maintenance
 * screen instead, whose inquiry opens the customer centre.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnderMaintenanceActivityTest {

    @Test
    fun gatewayUnderMaintenanceOpensTheMaintenanceScreen() {
        // The returned app is the context that every later intent, package lookup and shadow in
        // this test comes from.
        val app = AccountHost.logIn("maintenance-member")
        ScreenHost.themed(app, UnderMaintenanceActivity::class.java)
        // My info's version link (MyInfoFragmentTest) names the version screen.
        val version = Navigation.versionInfo(app)
        // resolveActivity with flags 0 returns null when no activity matches the intent, so the !!
        // stops the test here if the link names no registered screen.
        val screen = app.packageManager.resolveActivity(version, 0)!!.activityInfo
        assertEquals("com.kakao.t.presentation.version.VersionActivity", screen.name)
        // The version screen's class is only known once the intent is resolved, so it is passed to
        // themed here rather than beside the maintenance screen.
        ScreenHost.themed(app, Class.forName(screen.name).asSubclass(android.app.Activity::class.java))
        // The property is set before setup runs the screen's create, start and resume, and the
        // finally clears it even when next times out, so it cannot leak into later tests.
        System.setProperty("stubserver.maintenance", "true")
        val maintenance = try {
            Robolectric.buildActivity(Class.forName(screen.name).asSubclass(android.app.Activity::class.java), version).setup()
            // Starts are read from the application's shadow, not from the built activity's.
            next { shadowOf(app).nextStartedActivity }
        } finally {
            System.clearProperty("stubserver.maintenance")
        }
        assertEquals(UnderMaintenanceActivity::class.java.name, maintenance.component!!.className)

        // The started intent is passed on so the maintenance screen gets the same data and extras
        // it was sent.
        val closed = Robolectric.buildActivity(UnderMaintenanceActivity::class.java, maintenance).setup().get()
        closed.findViewById<View>(ViewIds.btn_inquiry)!!.performClick()
        val inquiry = shadowOf(closed).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, inquiry.action)
        assertEquals(KoinManager.koin.get<ServerUrls>().customerCenter, inquiry.data)
    }

    /**
     * Each of the 300 rounds moves the looper 100 ms and then sleeps 20 ms of real time for work
     * on other threads. That gives up to 30 s of looper time and about 6 s of wall clock, and a
     * timeout reports the latest toast, or null if none was shown.
     */
    private fun next(started: () -> Intent?): Intent {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            started()?.let { return it }
            Thread.sleep(20)
        }
        error("nothing started; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }
}
