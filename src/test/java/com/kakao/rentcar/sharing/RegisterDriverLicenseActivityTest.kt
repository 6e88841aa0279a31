/*
 * A Robolectric test drives the driver-licence screen after the host is themed and started and
 * Koin is given an analytics binding. Tapping next starts the host's ID-card registration for a
 * result, with the rent-a-car licence options passed under the Mavericks argument key. A cancelled
 * result leaves the screen open. A second tap, made once the button's half-second throttle has
 * passed, gets an OK result, and the screen finishes with RESULT_OK. The controller is torn down
 * and the main looper drained whatever the outcome.
 */
package com.kakao.rentcar.sharing

import analytics2.AnalyticsAdapter
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.navigation.IdentificationOptions
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.sharing.presentation.reservation.verify.driverlicense.RegisterDriverLicenseActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The licence screen hands registration to the host's ID-card screen for the rent-a-car
 * product; a cancelled registration keeps the screen open, a registered licence closes it with OK.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterDriverLicenseActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun registerOpensTheIdCardScreenAndClosesOnceRegistered() {
        ScreenHost.themed(context, RegisterDriverLicenseActivity::class.java)
        ScreenHost.start(context)
        // The plugin's container hands the host's analytics to its loggers (RentcarPlugin.onCreate's consumer module).
        KoinStarter.startKoin(context, listOf(module { factory<AnalyticsAdapter> { KoinManager.getKoin().get() } }))
        val controller = Robolectric.buildActivity(RegisterDriverLicenseActivity::class.java,
            RegisterDriverLicenseActivity.getIntent(context)).setup()
        try {
            val screen = controller.get()
            assertTrue(ComposeTree.texts(screen).flatten().contains(context.getString(com.kakao.taxi.R.string.sharing_register_driver_license_title)))

            val next = context.getString(com.kakao.taxi.R.string.common_next)
            ComposeTree.click(screen, next)
            // Robolectric takes each result request off its queue when it is read, so the second
            // tap's request below is a new one.
            val first = shadowOf(screen).nextStartedActivityForResult
            assertEquals("exampleapp://idcard_register", first.intent.dataString)
            assertEquals(IdentificationOptions.DriverLicenseRegister("RENTCAR"), first.intent.getParcelableExtra<IdentificationOptions>(Mavericks.KEY_ARG))
            // A cancelled result with no data intent stands for backing out of the ID-card screen.
            shadowOf(screen).receiveResult(first.intent, Activity.RESULT_CANCELED, null)
            assertFalse(screen.isFinishing)

            // The button ignores taps within half a second of the last one.
            Thread.sleep(600)
            // Sleeping moves the wall clock and idling moves the looper's paused clock by the same
            // span, so whichever clock the throttle reads is past half a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            ComposeTree.click(screen, next)
            val second = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(second.intent, Activity.RESULT_OK, null)
            // An OK result with no data is enough for the screen to finish and hand RESULT_OK
            // back.
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
