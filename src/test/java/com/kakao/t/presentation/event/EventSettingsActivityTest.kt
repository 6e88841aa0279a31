package com.kakao.t.presentation.event

import android.content.Context
import android.os.Looper
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementService
import app.agreement3.AgreementRepositoryImpl
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.home.promo.Agreement2
import app.koin4.HomeKoin
import app.resources8.StringIds
import agreement.event.EventSettingsViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.google.gson.GsonBuilder
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.time.ZonedDateTime

/**
 * Marketing notification settings: the switches follow the user's consents on the gateway; turning one on records
 * the consent, turning it off withdraws it; a change the gateway refuses leaves the switch as the consent stands.
 */
@RunWith(RobolectricTestRunner::class)
class EventSettingsActivityTest {

    @Test
    fun switchingEventNotificationOnRecordsConsent() {
        val agreements = agreements()
        // The stand-in is shared by the tests of a run: the user starts with no marketing consent.
        runBlocking { listOf("EVENT_NOTI", "EVENT_USE", "TARGETED_ADVERTISING").forEach { agreements.withdrawAgreement(it) } }
        val screen = Robolectric.buildActivity(EventSettingsActivity::class.java).setup().get()
        waitUntil { ComposeTree.toggles(screen).size == 3 }
        assertEquals(List(3) { ToggleableState.Off }, ComposeTree.toggles(screen))

        ComposeTree.toggle(screen, 0)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(StringIds.home_settings_event_noti_agree)))
        val records = runBlocking { agreements.getAgreementRecord("KAKAOT_EVENT_NOTIFICATION_SETTINGS") }
        assertTrue(records.isAgreed("EVENT_NOTI") is Agreement2.Agreed)
        assertEquals(Agreement2.NotAgreed, records.isAgreed("EVENT_USE"))
        // The switch redraws from the recorded consent after the toast.
        waitUntil { ComposeTree.toggles(screen) == listOf(ToggleableState.On, ToggleableState.Off, ToggleableState.Off) }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off, ToggleableState.Off), ComposeTree.toggles(screen))
    }

    /** Event notifications agreed earlier: the switch shows it, and turning it off withdraws the consent on the gateway. */
    @Test
    fun switchingEventNotificationOffWithdrawsConsent() {
        val agreements = agreements()
        runBlocking {
            agreements.agree(listOf("EVENT_NOTI"))
            listOf("EVENT_USE", "TARGETED_ADVERTISING").forEach { agreements.withdrawAgreement(it) }
        }
        val screen = Robolectric.buildActivity(EventSettingsActivity::class.java).setup().get()
        // The switches show (all off) before the consents have loaded: wait for the loaded ones.
        waitUntil { ComposeTree.toggles(screen) == listOf(ToggleableState.On, ToggleableState.Off, ToggleableState.Off) }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off, ToggleableState.Off), ComposeTree.toggles(screen))

        ComposeTree.toggle(screen, 0)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(StringIds.home_settings_event_noti_disagree)))
        val records = runBlocking { agreements.getAgreementRecord("KAKAOT_EVENT_NOTIFICATION_SETTINGS") }
        assertEquals(Agreement2.NotAgreed, records.isAgreed("EVENT_NOTI"))
        assertEquals(List(3) { ToggleableState.Off }, ComposeTree.toggles(screen))
    }

    /** A change the gateway refuses (it is down for maintenance): the error is told and the switch shows the consent kept. */
    @Test
    fun refusedChangeTurnsTheSwitchBack() {
        val agreements = agreements()
        runBlocking { listOf("EVENT_NOTI", "EVENT_USE", "TARGETED_ADVERTISING").forEach { agreements.withdrawAgreement(it) } }
        val screen = Robolectric.buildActivity(EventSettingsActivity::class.java).setup().get()
        // The switches show (all off) before the consents have loaded: wait for the screen's own first load.
        val viewModel = EventSettingsActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(screen).let { (it as Lazy<*>).value as EventSettingsViewModel }
        waitUntil { withState(viewModel) { it.agreementRecord is Success } }
        ShadowToast.reset()

        System.setProperty("stubserver.maintenance", "true")
        try {
            ComposeTree.toggle(screen, 1)
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            System.clearProperty("stubserver.maintenance")
        }
        assertEquals(screen.getString(StringIds.base_error_common), ShadowToast.getTextOfLatestToast())
        waitUntil { ComposeTree.toggles(screen) == List(3) { ToggleableState.Off } }
        assertEquals(List(3) { ToggleableState.Off }, ComposeTree.toggles(screen))
        assertEquals(Agreement2.NotAgreed, runBlocking { agreements.getAgreementRecord("KAKAOT_EVENT_NOTIFICATION_SETTINGS") }.isAgreed("EVENT_USE"))
    }

    /** The consents on the stand-in gateway, as the settings screen reaches them through the home Koin. */
    private fun agreements(): AgreementRepositoryImpl {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val gateway = Retrofit.Builder().baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter()).create()))
            .build()
        val agreements = AgreementRepositoryImpl(gateway.create(AgreementApi::class.java), gateway.create(AgreementRecordApi::class.java))
        ScreenHost.themed(context, EventSettingsActivity::class.java)
        ScreenHost.start(context)
        HomeKoin.startHomeKoin(listOf(module { single { agreements } binds arrayOf(AgreementService::class, app.facade.AgreementService::class) }))
        return agreements
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
