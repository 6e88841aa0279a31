package com.kakao.t.platformcore.presenter.pin.setting

import app.di3.RetrofitQualifiers
import app.koin.KoinManager
import analytics2.CompositeAnalyticsAdapter
import androidx.test.core.app.ApplicationProvider
import app.keypad.KeypadInfo
import app.keypad.getDecryptedLabel
import app.renvelix.PinPreferences
import app.renvelix.PinRepository
import com.airbnb.mvrx.withState
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import payment.usecase.LoadKeypad
import pin.remote.PinApi
import retrofit2.Retrofit
import stubserver.StubServer

/**
 * Registering the payment PIN: the setting view model loads the secure keypad (RSA key exchange with
 * the billing stand-in), checks the PIN, loads a second keypad for the confirmation and creates it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinSettingTest {

    private fun repository(): PinRepository {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app's own PIN gateway client (its network module's, as the app's Koin makes it).
        return PinRepository(PinPreferences(app), KoinManager.koin.get<Retrofit>(RetrofitQualifiers.kotlin).create(PinApi::class.java))
    }

    private fun <T> PinSettingViewModel.await(pick: (PinSettingState) -> T?): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            withState(this) { pick(it) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: " + withState(this) { it })
    }

    /** The app reads the key labels with its private key (as for TalkBack) to find the digits. */
    private fun KeypadInfo.press(pin: String) =
        pin.map { d -> keys.first { it.getDecryptedLabel(labelPrivateKey) == d.toString() }.encryptedValue }

    @Test
    fun registerPinThroughTheSecureKeypad() = runBlocking {
        val repository = repository()
        val viewModel = PinSettingViewModel(
            PinSettingState(), null, true, CompositeAnalyticsAdapter(emptySet()), LoadKeypad(repository), repository,
        )
        val first = viewModel.await { (it.scene as? SettingScene.SettingPinScene)?.takeIf { s -> s.keypadInfo != null } }
        viewModel.verifyPin(first, first.keypadInfo!!.press("135790"))

        val confirm = viewModel.await { (it.scene as? SettingScene.SettingPinConfirmScene)?.takeIf { s -> s.keypadInfo != null } }
        viewModel.verifyPin(confirm, confirm.keypadInfo!!.press("135790"))
        viewModel.await { it.action.takeIf { a -> a == PinSettingAction.Success } }

        assertTrue(repository.pinInformation().exists)
        val keypad = LoadKeypad(repository)(true)
        assertTrue(repository.verifyPin(keypad.sessionKey, keypad.press("135790"), false).success)
        val wrong = LoadKeypad(repository)(true)
        assertEquals(1, repository.verifyPin(wrong.sessionKey, wrong.press("000000"), false).failedAttemptCount)
    }
}
