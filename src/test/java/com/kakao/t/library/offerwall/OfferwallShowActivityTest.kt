package com.kakao.t.library.offerwall

import android.app.Activity
import android.widget.TextView
import app.agreement.AgreementService
import app.koin4.HomeKoin
import app.navigation.Navigation
import app.offerwall.OfferwallSdk
import app.offerwall3.AdvertisingApi
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit

/**
 * The offerwall link opens the offerwall; before the ad terms are agreed the offerwall asks for them (declined,
 * nothing opens), after it the member's id comes from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferwallShowActivityTest {

    private fun open(app: Application, adId: Int?) {
        val intent = Navigation.offerwall(app, adId)
        assertEquals(OfferwallShowActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        ScreenHost.themed(app, OfferwallShowActivity::class.java)
        val controller = Robolectric.buildActivity(OfferwallShowActivity::class.java, intent).setup()
        AccountHost.waitUntil { controller.get().isFinishing }
        controller.pause().stop().destroy()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun offerwallAsksForTheAdTermsThenUsesTheMembersId() {
        val app = AccountHost.logIn("offerwall-member")
        val started = shadowOf(app)

        // Ad terms not agreed: the list opens without a user id; taking part asks the app, which opens the terms.
        open(app, null)
        assertEquals(OfferwallSdk.LIST_ACTIVITY, started.nextStartedActivity.component!!.className)
        assertNull(OfferwallSdk.uid)
        OfferwallSdk.offerwallListener!!.requestLogin(app)
        val wrapperIntent = started.nextStartedActivity
        assertEquals(OfferwallAgreementWrapperActivity::class.java.name, wrapperIntent.component!!.className)

        // The ad terms declined (the terms screen left with back): the wrapper finishes, nothing more opens, no id.
        ScreenHost.themed(app, OfferwallAgreementWrapperActivity::class.java)
        val wrapper = Robolectric.buildActivity(OfferwallAgreementWrapperActivity::class.java, wrapperIntent).setup()
        val terms = started.nextStartedActivity
        assertEquals("exampleapp://agreements", terms.data.toString())
        shadowOf(wrapper.get()).receiveResult(terms, Activity.RESULT_CANCELED, null)
        AccountHost.waitUntil { wrapper.get().isFinishing }
        assertTrue(wrapper.get().isFinishing)
        assertNull(started.nextStartedActivity)
        assertNull(OfferwallSdk.uid)
        wrapper.pause().stop().destroy()

        // Agreed: an ad's link gives the SDK the member's id from the server, then the ad (none stands in the inventory).
        runBlocking { HomeKoin.homeKoinInstance.koin.get<AgreementService>().agree(listOf("AD_PRIVACY")) }
        open(app, 7)
        // The gateway's answers come back on the main looper: ask off it and run the looper meanwhile.
        val encoded = CoroutineScope(Dispatchers.IO).async { HomeKoin.homeKoinInstance.koin.get<Retrofit>().create(AdvertisingApi::class.java).encodedId().value }
        AccountHost.waitUntil { encoded.isCompleted }
        assertEquals(encoded.getCompleted(), OfferwallSdk.uid)
        // The SDK asks its own server for the ad, which answers on the main looper.
        AccountHost.waitUntil { started.peekNextStartedActivity() != null }
        val message = started.nextStartedActivity
        ScreenHost.themed(app, VellezoDialogActivity::class.java)
        val dialog = Robolectric.buildActivity(VellezoDialogActivity::class.java, message).setup()
        AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("참여할 수 없는 광고입니다.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.pause().stop().destroy()
    }
}
