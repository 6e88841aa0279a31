/*
 * Drives the version screen under Robolectric against a config service whose base URL each test
 * chooses, then reads the screen's views. open starts the stub server, registers the theme and
 * starts the host. Only then does it install a Koin module that binds StartupApi to a Retrofit
 * client for that URL and VersionViewModel to a factory, so the activity built afterward resolves
 * both. It then pumps the main looper long enough for the answer or the failure to land before any
 * assertion runs. The update test builds AppUpdateActivity straight from its intent helper and
 * installs no Koin module of its own.
 */
package com.kakao.t.presentation.version

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.user.StartupApi
import app.koin4.HomeKoin
import app.res2.ViewIds
import app.resources8.StringIds
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.presentation.appupdate.AppUpdateActivity
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** App version screen: the installed version next to the latest one the gateway names (only the installed one when the
 * config service fails); the update prompt. */
@RunWith(RobolectricTestRunner::class)
class VersionActivityTest {

    /** The version screen, its config service at [configUrl], once its answer (or failure) has come. */
    private fun open(configUrl: String): VersionActivity {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Theme registration and host start happen before Koin starts and before the activity is
        // built, the same order the update test uses for its own screen.
        ScreenHost.themed(context, VersionActivity::class.java)
        ScreenHost.start(context)
        // Each call starts Koin with a fresh module, so configUrl becomes the Retrofit base URL.
        // Retrofit rejects a base URL that does not end in '/', which is why both callers append
        // one.
        HomeKoin.startHomeKoin(listOf(module {
            single<StartupApi> {
                Retrofit.Builder().baseUrl(configUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(StartupApi::class.java)
            }
            // factory builds a new VersionViewModel for each injection, wired to the StartupApi
            // single above.
            factory { VersionViewModel(get()) }
        }))

        // setup() takes the activity through create, start and resume and makes it visible in one
        // call.
        val screen = Robolectric.buildActivity(VersionActivity::class.java).setup().get()
        // The loop runs 300 rounds of idling the main looper and then sleeping 10 ms, about 3
        // seconds of wall time, so work posted back from a network thread gets run. It never exits
        // early, so each open costs at least that long.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return screen
    }

    @Test
    fun showsInstalledAndLatestVersion() {
        // The gateway URL comes from the app.gateway.url system property, or from port 8080 on
        // this machine when that property is unset.
        val screen = open(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
        val latest = screen.findViewById<TextView>(ViewIds.latest_version)!!
        assertEquals("6.24.1", screen.findViewById<TextView>(ViewIds.current_version)!!.text.toString())
        assertEquals("6.24.1", latest.text.toString())
        // With both versions equal, the latest-version text must not be activated, the up-to-date
        // message must show and the update button must be gone.
        assertFalse(latest.isActivated)
        assertEquals(screen.getString(StringIds.home_event_use_the_latest_version), screen.findViewById<TextView>(ViewIds.message)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(ViewIds.update)!!.visibility)
    }

    @Test
    fun configServiceFailingLeavesTheInstalledVersionAndNoUpdatePrompt() {
        // Nothing answers at the config service's address (a closed port on this machine).
        val screen = open("http://127.0.0.1:1/")
        // The failed request must neither finish the screen nor start another activity, because
        // nextStartedActivity is null here.
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("6.24.1", screen.findViewById<TextView>(ViewIds.current_version)!!.text.toString())
        // Both fields fall back to the installed 6.24.1, so on screen a failure looks the same as
        // an up-to-date answer.
        assertEquals("6.24.1", screen.findViewById<TextView>(ViewIds.latest_version)!!.text.toString())
        assertFalse(screen.findViewById<TextView>(ViewIds.latest_version)!!.isActivated)
        assertEquals(screen.getString(StringIds.home_event_use_the_latest_version), screen.findViewById<TextView>(ViewIds.message)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(ViewIds.update)!!.visibility)
    }

    @Test
    fun updatePromptOpensStoreOrCloses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, AppUpdateActivity::class.java)
        ScreenHost.start(context)
        // false selects the optional prompt, which must show the release note passed as the third
        // argument.
        val optional = Robolectric.buildActivity(AppUpdateActivity::class.java, AppUpdateActivity.getIntent(context, false, "Faster maps")).setup().get()
        assertTrue(ComposeTree.texts(optional).any { "Faster maps" in it })
        // Update now must start an intent whose data string ends with the store details query for
        // the app's package. nextStartedActivity takes that intent off the shadow's queue.
        ComposeTree.click(optional, optional.getString(StringIds.home_update_now))
        assertTrue(shadowOf(optional).nextStartedActivity.dataString!!.endsWith("details?id=com.kakao.taxi"))
        ComposeTree.click(optional, optional.getString(StringIds.home_update_later))
        assertTrue(optional.isFinishing)

        // The two-argument getIntent with true builds the mandatory prompt. None of its texts may
        // contain the Later label, which is read through the optional activity's resources.
        val mandatory = Robolectric.buildActivity(AppUpdateActivity::class.java, AppUpdateActivity.getIntent(context, true)).setup().get()
        assertFalse(ComposeTree.texts(mandatory).any { optional.getString(StringIds.home_update_later) in it })
    }
}
