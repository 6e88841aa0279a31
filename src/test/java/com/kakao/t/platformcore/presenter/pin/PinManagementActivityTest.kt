/*
 * Tests PinManagementActivity's easy-pay toggle against the repository it is given. Both tests
 * first create PIN 135790 through two keypad sessions and call updatePinSetting, then bind only
 * that repository in Koin and launch the screen. The outcome is read back with
 * repository.pinStatus(CARD).easyPay and polled until it flips. The assertions therefore follow
 * the billing state rather than how the toggle looks.
 */
package com.kakao.t.platformcore.presenter.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.PrilaZaResult
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
import com.kakao.t.platformcore.presenter.pin.management.PinManagementActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import payment.usecase.LoadKeypad
import payment4.PaymentProviders.PaymentMethodType2

/**
 * PIN management: with a PIN set, turning "skip the PIN" off asks once more and then turns it off at the billing server;
 * turning it back on asks for the PIN first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinManagementActivityTest {

    /**
     * Starts from updatePinSetting(true). Clicking skip and then answering yes must end with
     * easyPay false while the PIN still exists.
     */
    @Test
    fun turnEasyPayOff() {
        val repository = PinScreens.repository()
        runBlocking {
            // createPin takes two keypad sessions, one per entry, with the same digits pressed on
            // each keypad.
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
            // This test passes true and ends expecting easyPay false; the second test passes false
            // and ends expecting true.
            repository.updatePinSetting(true)
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, PinManagementActivity::class.java)
        // Only the repository is bound, so the screen reads and writes PIN settings through the
        // same instance that the checks below query.
        ScreenHost.start(context, module { single { repository } })

        ActivityScenario.launch(PinManagementActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // Tapping skip brings up a question first, and base_yes answers it; only then is
                // easy pay expected to change.
                PinScreens.click(root, context.getString(com.kakao.taxi.R.string.base_passcode_skip))
                PinScreens.click(root, context.getString(com.kakao.taxi.R.string.base_yes))
            }
            // The change is not asserted straight after the clicks; pinStatus is polled until
            // easyPay reads false.
            PinScreens.waitUntil { !runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay }
        }
        // Turning easy pay off leaves the PIN itself in place.
        assertTrue(runBlocking { repository.pinInformation() }.exists)
        assertFalse(runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay)
    }

    /** Easy pay turned back on: the PIN screen asks for the PIN first; only once it is confirmed does billing turn easy pay on. */
    @Test
    fun turningEasyPayOnAsksForThePinFirst() {
        val repository = PinScreens.repository()
        runBlocking {
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
            repository.updatePinSetting(false)
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, PinManagementActivity::class.java)
        ScreenHost.start(context, module { single { repository } })

        ActivityScenario.launch(PinManagementActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                PinScreens.click(activity.window.decorView, context.getString(com.kakao.taxi.R.string.base_passcode_skip))
                // nextStartedActivityForResult stays null until the screen starts an activity for
                // a result, so the wait loops until a request appears.
                var asked: ShadowActivity.IntentForResult? = null
                PinScreens.waitUntil { asked = shadowOf(activity).nextStartedActivityForResult; asked != null }
                // The app's internal link to the PIN screen.
                assertEquals(PinActivity::class.java.name, activity.packageManager.resolveActivity(asked!!.intent, 0)!!.activityInfo.name)
                // While the PIN screen's answer is pending, easy pay is still off, because the
                // screen has only asked.
                assertFalse(runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay)
                // The member confirms the PIN there.
                shadowOf(activity).receiveResult(asked!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
            }
            // Once RESULT_OK with PrilaZaResult.Success has been delivered, pinStatus is polled
            // until billing reports easy pay on.
            PinScreens.waitUntil { runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay }
        }
    }
}
