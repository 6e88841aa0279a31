/*
 * Robolectric tests run the business profile screen against a local stub HTTP gateway. start()
 * brings up the stub and builds one Retrofit client at the gateway URL, taken from a system
 * property with a localhost default. It then starts the home Koin with repositories that share one
 * ZenriRaHolder and one BizOneAccountRepository. Each test opens the screen from the My info entry
 * point and polls with waitUntil, because the data arrives from HTTP calls off the main thread.
 * The leave test reads the gateway's profile directly to check what it holds, and rejoins in
 * finally because the stub's state carries over to later tests.
 */
package com.kakao.t.presentation.biz.info

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.user.BizOneAccountApi
import app.biz.BizRegistrationRepositoryImpl
import app.biz.convert.ProfileRepositoryImpl
import app.biz.convert.ZenriRaHolder
import app.config.ServerUrls
import app.dialog.OptionDialog
import app.facade.BizOneAccountRepository
import app.home2.BizOneAccountCheckUseCase
import app.home2.BizOneDisconnector
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.navigation.EntryPoint
import app.navigation.Navigation
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rentcar.biz.api.BizApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.AccountRoutes
import stubserver.StubServer

/** The business profile shows the company; its manager verifies and is then offered the card registration; leaving it. */
@RunWith(RobolectricTestRunner::class)
class ZenriRaInfoActivityTest {

    @Test
    fun managerVerifiesAndIsOfferedTheCardRegistration() {
        // start() must run before launch so the screen finds its Koin bindings.
        val context = start()

        ActivityScenario.launch<ZenriRaInfoActivity>(Navigation.zenriRa(context, EntryPoint.MY_INFO)).use { scenario ->
            scenario.onActivity { screen ->
                waitUntil { screen.findViewById<TextView>(R.id.corp_name)!!.text.isNotEmpty() }
                assertEquals("T Logistics Co.", screen.findViewById<TextView>(R.id.corp_name)!!.text.toString())
                assertEquals(screen.getString(StringIds.home_biz_admin_officer), screen.findViewById<TextView>(R.id.account_type)!!.text.toString())
                // Before verification only the manager group is visible and the card group is
                // hidden.
                assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.connect_manager_group)!!.visibility)
                assertEquals(View.GONE, screen.findViewById<View>(R.id.register_card_group)!!.visibility)

                // The click calls the gateway, so the toast and the group swap are polled rather
                // than asserted at once.
                screen.findViewById<Button>(R.id.connect_manager_button)!!.performClick()
                waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(StringIds.home_biz_verfication_complete) }
                waitUntil { screen.findViewById<View>(R.id.register_card_group)!!.visibility == View.VISIBLE }
                assertEquals(View.GONE, screen.findViewById<View>(R.id.connect_manager_group)!!.visibility)
                assertEquals(screen.getString(StringIds.home_biz_status_normal), screen.findViewById<TextView>(R.id.status)!!.text.toString())
            }
        }
    }

    /**
     * Leaving the business profile: its link first asks (nothing is sent yet); confirmed, the gateway drops the profile
     * (`DELETE /biz/connect`) and the app says so and restarts on My info, where the screen was opened from.
     */
    @Test
    fun leavingTheProfileAsksFirstThenRestartsWithoutIt() {
        val context = start()
        // This is a lambda so each call fetches the gateway's raw JSON anew, bypassing the app's
        // cache; "GUEST" marks a dropped profile.
        val profile = { java.net.URL(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/biz/profile/detail").readText() }
        // finally restores the membership even when an assertion fails.
        try {
            ActivityScenario.launch<ZenriRaInfoActivity>(Navigation.zenriRa(context, EntryPoint.MY_INFO)).use { scenario ->
                scenario.onActivity { screen ->
                    waitUntil { screen.findViewById<TextView>(R.id.corp_name)!!.text.isNotEmpty() }
                    screen.findViewById<TextView>(R.id.disconnect)!!.performClick()
                    // The safe cast keeps the poll from throwing while the latest dialog is null
                    // or of another type.
                    waitUntil { (ShadowDialog.getLatestDialog() as? OptionDialog)?.isShowing == true }
                    val dialog = ShadowDialog.getLatestDialog() as OptionDialog
                    // The message is found by walking the dialog's view tree, since only the
                    // buttons are reachable as fields.
                    assertTrue(texts(dialog.window!!.decorView).contains(screen.getString(StringIds.home_biz_disconnect_confirm)))
                    assertEquals(screen.getString(StringIds.base_cancel), dialog.negativeButton.text.toString())
                    // Still not GUEST while the dialog is open, so opening it alone sent nothing.
                    assertFalse(profile().contains("\"status\":\"GUEST\""))

                    dialog.positiveButton.performClick()
                    waitUntil { ShadowToast.getTextOfLatestToast() == screen.getString(StringIds.home_biz_disconnected) }
                    assertTrue(profile().contains("\"status\":\"GUEST\""))
                    // Only the intent data is compared, and it must equal the restart link for the
                    // My info tab.
                    assertEquals(Navigation.restart(Navigation.HomeTab.MyInfo).data, shadowOf(screen).nextStartedActivity.data)
                }
            }
        } finally {
            // The member joins the company again with its invitation code, as the run's other tests find it.
            runBlocking { HomeKoin.homeKoinInstance.koin.get<app.account.AccountService>().connect(AccountRoutes.BIZ_INVITATION_CODE) }
        }
    }

    /** The app's business profile pieces on the stand-in gateway. */
    private fun start(): Context {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Retrofit requires a base URL ending in "/", so one is appended to the property value.
        val gateway = Retrofit.Builder().baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Both repositories below get this same holder, so they read and write one shared cache.
        val cache = ZenriRaHolder()
        ScreenHost.themed(context, ZenriRaInfoActivity::class.java)
        ScreenHost.start(context)
        // One instance backs both factories below.
        val bizOne = BizOneAccountRepository(gateway.create(BizOneAccountApi::class.java))
        HomeKoin.startHomeKoin(listOf(module {
            single { KoinManager.koin.get<analytics2.AnalyticsAdapter>() }
            // Assumes the application context is the app's Application class; any other class
            // would fail the cast.
            single<ServerUrls> { (context as Application).stage }
            single<app.biz.convert.BizService> { ProfileRepositoryImpl(gateway.create(BizApi::class.java), cache) }
            single<app.account.AccountService> {
                BizRegistrationRepositoryImpl(gateway.create(api.BizService::class.java), (context as Application).stage, context, cache)
            }
            // factory creates a new use case on each lookup, all wrapping the same repository.
            factory { BizOneAccountCheckUseCase(bizOne) }
            factory { BizOneDisconnector(bizOne) }
        }))
        return context
    }

    /**
     * A Button is a TextView, so button labels are collected too; groups are walked child by child
     * in order. A dialog with a message and two buttons yields three strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This loops up to 500 rounds: run queued main-looper work, check, then sleep 10 ms so
     * background calls can progress. That is about 5 s in all before it fails.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // The failure comes from here, not from the caller's own assertion.
        throw AssertionError("condition not met")
    }
}
