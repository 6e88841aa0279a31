/*
 * Walks a PIN reset across three screens, passing results and intents between them by hand.
 * PinManagementActivity starts identity verification, and the test feeds back a verified result.
 * It then captures the intent the screen starts next. That intent is launched in its own
 * ActivityScenario for PinActivity, where a new PIN is typed twice. The outcome is checked by
 * verifying the new PIN with the repository.
 */
package com.kakao.t.platformcore.presenter.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.accessibility.AccessibilityManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.PrilaZaResult
import app.identity.VerificationResult
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
import com.kakao.t.platformcore.presenter.pin.management.PinManagementActivity
import com.kakao.t.platformcore.presenter.verification.IdentityVerificationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.usecase.LoadKeypad

/**
 * Resetting the PIN: PIN management's re-set asks for identity verification; once the member is
 * verified, the PIN screen takes a new PIN twice, which the billing server then holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinResetTest {

    /**
     * The reset replaces an existing PIN 135790; only the new PIN 864213 is verified at the end.
     */
    @Test
    fun verifiedMemberSetsANewPin() {
        val repository = PinScreens.repository()
        runBlocking {
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        // Called for each of the two activities this test launches.
        ScreenHost.themed(context, PinManagementActivity::class.java)
        ScreenHost.themed(context, PinActivity::class.java)
        // One repository serves both screens and the final check.
        ScreenHost.start(context, module {
            single { repository }
            single { LoadKeypad(get()) }
        })

        // The use block returns the captured intent, so toPin is the intent the management screen
        // built itself. That scenario is closed before the intent is launched.
        val toPin = ActivityScenario.launch(PinManagementActivity::class.java).use { scenario ->
            lateinit var next: Intent
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // The re-set row is clicked first, then the verify-identity button it leads to.
                PinScreens.click(root, context.getString(StringIds.base_passcode_resetup_passcode))
                PinScreens.click(root, context.getString(com.kakao.taxi.R.string.base_call_dispatch_verify_identity))
                // Robolectric records the started-for-result intent instead of opening it.
                // Resolving it through the package manager checks that it targets
                // IdentityVerificationActivity.
                val identity = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(IdentityVerificationActivity::class.java.name, context.packageManager.resolveActivity(identity, 0)!!.activityInfo.name)
                // The identity screen (IdentityVerificationActivityTest) hands back the verified member's hash.
                shadowOf(activity).receiveResult(identity, Activity.RESULT_OK, Intent().putExtra("data", VerificationResult.Success("5e1f")))
                // Lets the screen handle the verification result, so that its next started
                // activity has been recorded by the time it is read.
                PinScreens.idle()
                next = shadowOf(activity).nextStartedActivityForResult.intent
            }
            next
        }

        // Launching the captured intent keeps whatever extras the management screen put on it.
        ActivityScenario.launchActivityForResult<PinActivity>(toPin).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                "864213".forEach { PinScreens.click(root, it.toString(), exact = true) }
                // The second entry is typed only after the confirmation prompt shows.
                PinScreens.waitUntil { PinScreens.shows(root, context.getString(StringIds.base_passcode_enter_again)) }
                "864213".forEach { PinScreens.click(root, it.toString(), exact = true) }
            }
            PinScreens.waitUntil {
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            assertEquals(PrilaZaResult.Success, scenario.result.resultData.getParcelableExtra<PrilaZaResult>("data"))
        }
        val keypad = runBlocking { LoadKeypad(repository)(true) }
        // A fresh keypad session verifies 864213, showing that the server now holds the new PIN.
        assertTrue(runBlocking { repository.verifyPin(keypad.sessionKey, keypad.press("864213"), false) }.success)
    }
}
