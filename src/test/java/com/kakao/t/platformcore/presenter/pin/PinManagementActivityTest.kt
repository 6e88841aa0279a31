package com.kakao.t.platformcore.presenter.pin

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
import com.kakao.t.platformcore.presenter.pin.management.PinManagementActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.usecase.LoadKeypad
import payment4.PaymentProviders.PaymentMethodType2

/** PIN management: with a PIN set, turning "skip the PIN" off asks once more and then turns it off at the billing server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinManagementActivityTest {

    @Test
    fun turnEasyPayOff() {
        val repository = PinScreens.repository()
        runBlocking {
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
            repository.updatePinSetting(true)
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, PinManagementActivity::class.java)
        ScreenHost.start(context, module { single { repository } })

        ActivityScenario.launch(PinManagementActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                PinScreens.click(root, context.getString(com.kakao.taxi.R.string.base_passcode_skip))
                PinScreens.click(root, context.getString(com.kakao.taxi.R.string.base_yes))
            }
            PinScreens.waitUntil { !runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay }
        }
        assertTrue(runBlocking { repository.pinInformation() }.exists)
        assertFalse(runBlocking { repository.pinStatus(PaymentMethodType2.CARD) }.easyPay)
    }
}
