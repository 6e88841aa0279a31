package com.kakao.t.platform_v2.deviceidentity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementService
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.deviceauth.DeviceAuthService
import app.agreement3.AgreementRepositoryImpl
import app.deviceauth.DeviceAuthRepository
import app.deviceauth.DeviceAuthState
import app.favoriteplace.DeviceIdentityViewModel
import com.airbnb.mvrx.withState
import app.koin.KoinManager
import app.navigation.DeviceIdentificationArgs
import app.navigation.DeviceIdentityContract
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.DeviceIdentityActivity
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import stubserver.PaymentRoutes

/**
 * Device authentication: with the identity verified, the user texts the one-time message from the phone and the device counts
 * as verified; checked before the text was sent, it is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdentityActivityTest {

    @Test
    fun verifiesDeviceWithSentText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        ActivityScenario.launchActivityForResult<DeviceIdentityActivity>(screen(app)).use { scenario ->
            val sms = openMessagingApp(app, scenario)
            // The user sends the text in the messaging app and comes back.
            scenario.moveToState(Lifecycle.State.CREATED)
            PaymentRoutes.receiveSms(sms.data!!.schemeSpecificPart, sms.getStringExtra("sms_body"))
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity -> PaymentSheet.waitUntil { activity.isFinishing } }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    /** Back from the messaging app without sending the text: the check is refused with the server's reason, the device stays unverified. */
    @Test
    fun checkBeforeTheTextWasSentIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        ActivityScenario.launchActivityForResult<DeviceIdentityActivity>(screen(app)).use { scenario ->
            openMessagingApp(app, scenario)
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity ->
                val messageId = app.resources.getIdentifier("tv_message", "id", app.packageName)
                PaymentSheet.waitUntil {
                    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(messageId)?.text?.toString() ==
                        "The device check text has not arrived"
                }
                assertFalse(activity.isFinishing)
            }
        }
        assertEquals(DeviceAuthState.DEVICE_NOT_AUTHENTICATED, runBlocking { KoinManager.koin.get<DeviceAuthRepository>().getAuthState() })
    }

    /**
     * The host as the screen finds it, on a phone not yet authenticated; the identity check on the account pages is done
     * (the page posts the entries).
     */
    private fun start(app: Application) {
        PaymentSheet.startScreens(app)
        PaymentRoutes.newDevice()
        ScreenHost.start(app, module {
            single { DeviceAuthRepository(get<Retrofit>().create(DeviceAuthService::class.java)) }
            single<AgreementService> { AgreementRepositoryImpl(get<Retrofit>().create(AgreementApi::class.java), get<Retrofit>().create(AgreementRecordApi::class.java)) }
        })
        ScreenHost.themed(app, DeviceIdentityActivity::class.java)
        val form = "name=Kim&birth=19900101&phone=01012345678&success=webview://success&fail=webview://failure"
        (java.net.URL(app.stage.accountWebViewDomain + "/identity/verification/complete").openConnection() as java.net.HttpURLConnection)
            .run { requestMethod = "POST"; doOutput = true; outputStream.use { it.write(form.toByteArray()) }; inputStream.readBytes() }
    }

    private fun screen(app: Application) = DeviceIdentityContract().createIntent(app, DeviceIdentificationArgs("device"))

    /** Taps send: the messaging app opens with the text to send; answers its intent. */
    private fun openMessagingApp(app: Application, scenario: ActivityScenario<DeviceIdentityActivity>): Intent {
        var sms: Intent? = null
        scenario.onActivity { activity ->
            val send = activity.findViewById<android.view.View>(app.resources.getIdentifier("btn_send_sms", "id", app.packageName))!!
            PaymentSheet.waitUntil { send.isShown }
            send.performClick()
            PaymentSheet.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            sms = shadowOf(activity).nextStartedActivity
            // The view model marks the text as to be checked in a state update of its own, after the messaging app
            // opened: only then does the screen's return check it.
            val model = (DeviceIdentityActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(activity) as Lazy<*>).value
            PaymentSheet.waitUntil { withState(model as DeviceIdentityViewModel) { it.smsVerifyNeeded } }
        }
        return sms!!
    }
}
