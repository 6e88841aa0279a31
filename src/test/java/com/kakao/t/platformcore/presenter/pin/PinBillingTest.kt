package com.kakao.t.platformcore.presenter.pin

import android.app.Activity
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.PinAction
import app.identity.PrilaZaResult
import app.identity.ProviderType
import app.pin.model.PinStatus
import app.renvelix.PinRepository
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.usecase.LoadKeypad

/**
 * The payment PIN a payment asks for (`PinAction.EnterPin`, as the payment screens open it): a wrong PIN is
 * refused with the error and a fresh keypad, and the right one then confirms the payment; the fifth wrong PIN in a
 * row locks the PIN and asks for a reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinBillingTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The member's PIN is 135790, asked at each payment (no easy pay); the stand-in is shared, so it is set here. */
    private fun memberWithPin(): PinRepository {
        val repository = PinScreens.repository()
        runBlocking {
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
            repository.updatePinSetting(false)
        }
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        ScreenHost.themed(context, PinActivity::class.java)
        ScreenHost.start(context, module {
            single { repository }
            single { LoadKeypad(get()) }
        })
        return repository
    }

    private fun paymentPin() = PinActivity.getIntent(context, PinAction.EnterPin(ProviderType.Card2, isSkippable = false))

    @Test
    fun wrongPinIsRefusedAndTheRightOneConfirmsThePayment() {
        val repository = memberWithPin()
        ActivityScenario.launchActivityForResult<PinActivity>(paymentPin()).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                "246802".forEach { PinScreens.click(root, it.toString(), exact = true) }
                PinScreens.waitUntil { PinScreens.shows(root, context.getString(StringIds.billing_pin_enter_pin_error_count_msg).replace("{n}", "1")) }
                assertEquals(1, runBlocking { repository.pinInformation() }.failedAttemptCount)
                "135790".forEach { PinScreens.click(root, it.toString(), exact = true) }
            }
            PinScreens.waitUntil {
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(PrilaZaResult.Success, scenario.result.resultData.getParcelableExtra<PrilaZaResult>("data"))
        }
        assertEquals(0, runBlocking { repository.pinInformation() }.failedAttemptCount)
    }

    @Test
    fun fifthWrongPinInARowLocksThePin() {
        val repository = memberWithPin()
        // Four wrong PINs were typed at earlier payments.
        runBlocking {
            repeat(4) {
                val keypad = LoadKeypad(repository)(true)
                repository.verifyPin(keypad.sessionKey, keypad.press("000000"), false)
            }
        }
        try {
            ActivityScenario.launchActivityForResult<PinActivity>(paymentPin()).use { scenario ->
                scenario.onActivity { activity ->
                    val root = activity.window.decorView
                    "246802".forEach { PinScreens.click(root, it.toString(), exact = true) }
                    PinScreens.waitUntil { PinScreens.shows(root, context.getString(StringIds.base_passcode_enter_password_error_more_than_five)) }
                }
            }
            assertEquals(PinStatus.LOCKED, runBlocking { repository.pinInformation() }.status)
        } finally {
            // The stand-in is shared by the run: the locked PIN is removed, as at the run's start.
            runBlocking { repository.deletePin() }
        }
    }
}
