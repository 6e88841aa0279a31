/*
 * Launches AmlAuthActivity for a result through AmlAuthContract and fills in the CDD form inside
 * it. The AmlRepository is built on a Retrofit instance that neither this module nor ScreenHost's
 * essentials define, so it resolves from what PaymentSheet.startScreens or the application loaded
 * first. The test waits for the fragment tagged cdd and its prefilled first address line, then
 * types the detail and email. It submits once the button is enabled and expects RESULT_OK, parsed
 * as AmlStatus.CDD.
 */
package com.kakao.t.platform_v2.aml

import aml.charge.AmlChargeApi
import aml2.AmlRepository
import aml2.AmlRepositoryImpl
import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.AmlAuthContract
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** AML due diligence opened from a web page: the user completes the CDD form, the server confirms, the page gets CDD. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmlAuthActivityTest {

    @Test
    fun cddFormConfirmsCustomer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module { single<AmlRepository> { AmlRepositoryImpl(get<Retrofit>().create(AmlChargeApi::class.java)) } })
        ScreenHost.themed(app, AmlAuthActivity::class.java)
        val contract = AmlAuthContract()
        ActivityScenario.launchActivityForResult<AmlAuthActivity>(contract.createIntent(app, true)).use { scenario ->
            scenario.onActivity { activity ->
                fun text(name: String) = activity.findViewById<TextView>(app.resources.getIdentifier(name, "id", app.packageName))!!
                // The account's home address is filled in; the user adds the detail and an email.
                PaymentSheet.waitUntil { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("cdd")?.view != null && text("tie_address_1").text.isNotEmpty() }
                // The views are looked up by resource name through getIdentifier, and their text
                // is set directly on the main thread inside onActivity.
                text("tie_address_desc").text = "101-1203"
                text("tie_email").text = "kim@example.com"
                // Waits instead of clicking at once, because performClick on a disabled button
                // does nothing.
                PaymentSheet.waitUntil { text("btn_submit").isEnabled }
                text("btn_submit").performClick()
                // The wait runs inside onActivity, so the result below is read only after the
                // screen has begun finishing.
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // parseResult turns the result code and data back into an AmlStatus, and CDD is the
            // status expected once the form is confirmed.
            assertEquals(AmlAuthContract.AmlStatus.CDD, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }
}
