package com.kakao.t.platform_v2.deviceidentity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementService
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.deviceauth.DeviceAuthService
import app.agreement3.AgreementRepositoryImpl
import app.deviceauth.DeviceAuthRepository
import app.navigation.DeviceIdentificationArgs
import app.navigation.DeviceIdentityContract
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.DeviceIdentityActivity
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.PaymentRoutes

/** Device authentication: with the identity verified, the user texts the one-time message from the phone and the device counts as verified. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdentityActivityTest {

    @Test
    fun verifiesDeviceWithSentText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single { DeviceAuthRepository(get<Retrofit>().create(DeviceAuthService::class.java)) }
            single<AgreementService> { AgreementRepositoryImpl(get<Retrofit>().create(AgreementApi::class.java), get<Retrofit>().create(AgreementRecordApi::class.java)) }
        })
        ScreenHost.themed(app, DeviceIdentityActivity::class.java)
        // The identity check on the account pages is done (the page posts the entries).
        val form = "name=Kim&birth=19900101&phone=01012345678&success=webview://success&fail=webview://failure"
        (java.net.URL(app.stage.accountWebViewDomain + "/identity/verification/complete").openConnection() as java.net.HttpURLConnection)
            .run { requestMethod = "POST"; doOutput = true; outputStream.use { it.write(form.toByteArray()) }; inputStream.readBytes() }

        val intent = DeviceIdentityContract().createIntent(app, DeviceIdentificationArgs("device"))
        ActivityScenario.launchActivityForResult<DeviceIdentityActivity>(intent).use { scenario ->
            var sms: Intent? = null
            scenario.onActivity { activity ->
                val send = activity.findViewById<android.view.View>(app.resources.getIdentifier("btn_send_sms", "id", app.packageName))!!
                PaymentSheet.waitUntil { send.isShown }
                send.performClick()
                PaymentSheet.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                sms = shadowOf(activity).nextStartedActivity
            }
            // The user sends the text in the messaging app and comes back.
            scenario.moveToState(Lifecycle.State.CREATED)
            PaymentRoutes.receiveSms(sms!!.data!!.schemeSpecificPart, sms!!.getStringExtra("sms_body"))
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity -> PaymentSheet.waitUntil { activity.isFinishing } }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }
}
