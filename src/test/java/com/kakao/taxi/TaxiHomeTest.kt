/*
 * Opens the taxi home from the plugin's create-call intent under Robolectric. Each test starts the
 * stub server and the host, then creates and initialises the plugin before building
 * TaxiHomeActivity. waitFor pumps the main looper until the fragment tagged "main" is a
 * SearchFragment. The second test grants the microphone and registers a recognition service,
 * clicks the search's mic button, and looks for a for-result start whose data is the voice search
 * URI. It withdraws the permission in finally.
 */
package com.kakao.taxi

import android.Manifest
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.speech.RecognitionService
import android.view.View
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.ui.home.SearchFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The taxi plugin's entry opens the taxi home at the place search.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiHomeTest {

    @Test
    fun entryOpensTheTaxiHome() {
        StubServer.start()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        val plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        // The returned intent must be non-null and must target TaxiHomeActivity.
        val intent = plugin.getCreateCallActivityIntent(-1, null)!!
        assertEquals(TaxiHomeActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            // This passes once a SearchFragment holds the "main" tag; otherwise waitFor times out
            // after 20 s.
            waitFor { controller.get().supportFragmentManager.findFragmentByTag("main") as? SearchFragment }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun micOpensTheVoiceSearchWhenTheMicrophoneIsAllowed() {
        StubServer.start()
        ScreenHost.start(RuntimeEnvironment.getApplication())
        val plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val app = RuntimeEnvironment.getApplication()
        // The microphone is allowed and the device has a speech recognizer, so the voice search may open.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A resolve entry for RecognitionService.SERVICE_INTERFACE means a query for a speech
        // recognizer finds one on the shadow package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = app.packageName; name = "Recognizer" } }
        )

        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, plugin.getCreateCallActivityIntent(-1, null)!!).setup()
        try {
            // The test also waits for the fragment to be resumed, not just added, before it
            // clicks.
            val search = waitFor {
                (controller.get().supportFragmentManager.findFragmentByTag("main") as? SearchFragment)?.takeIf { it.isResumed }
            }
            search.getBinding().destination.findViewById<View>(R.id.btn_mic)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // Each call to nextStartedActivityForResult removes one entry from the queue. The
            // sequence ends at null, and firstOrNull scans until it finds the voice search data
            // string.
            val voice = generateSequence { shadowOf(controller.get()).nextStartedActivityForResult }
                .firstOrNull { it.intent.dataString == "exampleapp://voicerecog" }
            assertNotNull("the voice search opened", voice)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            // The grant is withdrawn even when an assertion fails.
            shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
