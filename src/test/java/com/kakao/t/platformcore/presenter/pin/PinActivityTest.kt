/*
 * Drives PinActivity through PIN setup under Robolectric, then checks the result with the
 * repository itself rather than with the screen alone. Each test builds a repository with
 * PinScreens.repository() and binds it, together with a LoadKeypad built on it, in a Koin module
 * passed to ScreenHost.start. It then turns on touch exploration, launches the activity for a
 * result, and types each digit by clicking the key whose text matches exactly. It waits for the
 * confirmation prompt and then for the activity to finish. Finally it loads a new keypad and calls
 * verifyPin with the typed digits.
 */
package com.kakao.t.platformcore.presenter.pin

import android.app.Activity
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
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
 * Registering the payment PIN on its screen: the secure keypad comes from the billing server (keys
 * read out by TalkBack), the PIN is typed twice, and the server then holds it; a second PIN unlike the first is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinActivityTest {

    /**
     * The same six digits on both passes make the second entry match the first, so the flow ends
     * in success.
     */
    @Test
    fun registerPinOnTheKeypad() {
        // The module below hands this same instance to the screen, so pinInformation and verifyPin
        // at the end see what the screen wrote.
        val repository = PinScreens.repository()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Switched on before the activity is launched, so the screen runs with touch exploration
        // on from the start.
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        ScreenHost.themed(context, PinActivity::class.java)
        // LoadKeypad(get()) resolves the repository bound just above, so keypad loading and PIN
        // calls go through one instance.
        ScreenHost.start(context, module {
            single { repository }
            single { LoadKeypad(get()) }
        })

        // PinAction.PinSetting selects registration. Launching for a result lets the test read the
        // result code and data after the activity finishes, and use closes the scenario.
        ActivityScenario.launchActivityForResult<PinActivity>(PinActivity.getIntent(context, PinAction.PinSetting())).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                "246802".forEach { PinScreens.click(root, it.toString(), exact = true) }
                // Waiting for this prompt holds back the second six clicks until the screen has
                // moved on to the confirmation step.
                val again = context.getString(StringIds.base_passcode_enter_again)
                PinScreens.waitUntil { PinScreens.shows(root, again) }
                "246802".forEach { PinScreens.click(root, it.toString(), exact = true) }
            }
            // onActivity only reads isFinishing on the main thread, and the poll repeats until the
            // screen finishes itself.
            PinScreens.waitUntil {
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            // What a caller receives is RESULT_OK with PrilaZaResult.Success under the "data"
            // extra.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(PrilaZaResult.Success, scenario.result.resultData.getParcelableExtra<PrilaZaResult>("data"))
        }
        assertTrue(runBlocking { repository.pinInformation() }.exists)
        // Every verifyPin here pairs a keypad's sessionKey with that same keypad's press output,
        // so a fresh keypad is loaded for the check.
        val keypad = runBlocking { LoadKeypad(repository)(true) }
        assertTrue(runBlocking { repository.verifyPin(keypad.sessionKey, keypad.press("246802"), false) }.success)
    }

    /** The PIN typed differently the second time: the server's refusal shows over a fresh keypad, on which the PIN is confirmed. */
    @Test
    fun secondPinDifferentFromTheFirstIsRefused() {
        val repository = PinScreens.repository()
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        ScreenHost.themed(context, PinActivity::class.java)
        ScreenHost.start(context, module {
            single { repository }
            single { LoadKeypad(get()) }
        })

        ActivityScenario.launchActivityForResult<PinActivity>(PinActivity.getIntent(context, PinAction.PinSetting())).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                "135792".forEach { PinScreens.click(root, it.toString(), exact = true) }
                // Both the prompt and a non-empty key order must be present before the order is
                // captured. The capture is what lets the later wait recognise a new keypad.
                PinScreens.waitUntil { PinScreens.shows(root, context.getString(StringIds.base_passcode_enter_again)) && PinScreens.keyOrder(root).isNotEmpty() }
                val keys = PinScreens.keyOrder(root)
                "135793".forEach { PinScreens.click(root, it.toString(), exact = true) }
                // The refusal counts as shown only when "PINs differ" is visible and the key order
                // is non-empty and differs from the captured one. In other words, a new keypad has
                // replaced the first.
                PinScreens.waitUntil { PinScreens.shows(root, "PINs differ") && PinScreens.keyOrder(root).let { it.isNotEmpty() && it != keys } }
                "135792".forEach { PinScreens.click(root, it.toString(), exact = true) }
            }
            PinScreens.waitUntil {
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            // Only the result data is checked here; the first test also asserts RESULT_OK.
            assertEquals(PrilaZaResult.Success, scenario.result.resultData.getParcelableExtra<PrilaZaResult>("data"))
        }
        // Verifying 135792 shows that the first PIN is the one kept, and that the mismatched
        // 135793 never replaced it.
        val keypad = runBlocking { LoadKeypad(repository)(true) }
        assertTrue(runBlocking { repository.verifyPin(keypad.sessionKey, keypad.press("135792"), false) }.success)
    }
}
