/*
 * Robolectric tests drive two exit screens and check what each leaves behind: the intent it
 * starts, whether it finishes, and the analytics events it logs. The security threat screen is
 * built from an intent that carries a route, and the test clicks the positive button of the dialog
 * it shows. The network error screen's retry button is clicked once with no network capabilities
 * set and once with internet set. The setup in host() clears the shared event list before each
 * test.
 */
package com.kakao.t.presentation.antivirus

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.security.ParcelableRoute
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.network.NetworkErrorActivity
import app.res2.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Security threat exit and network error screens: each leaves the app the way its buttons say. */
@RunWith(RobolectricTestRunner::class)
class SecurityThreatExitActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun host() {
        ScreenHost.themed(context, SecurityThreatExitActivity::class.java)
        ScreenHost.themed(context, NetworkErrorActivity::class.java)
        ScreenHost.start(context)
        // Screens that resolve AnalyticsAdapter through the home Koin get the instance held by
        // KoinManager's container.
        HomeKoin.startHomeKoin(listOf(module { single<AnalyticsAdapter> { KoinManager.koin.get() } }))
        // Clearing here means the list asserted at the end holds only events logged by this test's
        // clicks.
        ScreenHost.events.clear()
    }

    @Test
    fun malwareOpensAppSettingsAndRootingExits() {
        val malware = Robolectric.buildActivity(
            SecurityThreatExitActivity::class.java,
            SecurityThreatExitActivity.newIntent(context, ParcelableRoute.NamedRoute("com.bad.app")),
        ).setup().get()
        (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
        // nextStartedActivity pops the first intent this activity started, or null if it started
        // none.
        val settings = shadowOf(malware).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The route's name becomes the package URI, so "com.bad.app" gives "package:com.bad.app".
        assertEquals("package:com.bad.app", settings.dataString)
        assertTrue(malware.isFinishing)

        // getLatestDialog now returns this second activity's dialog, not the first one.
        val rooted = Robolectric.buildActivity(
            SecurityThreatExitActivity::class.java,
            SecurityThreatExitActivity.newIntent(context, ParcelableRoute.ThirdRoute),
        ).setup().get()
        (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
        assertTrue(rooted.isFinishing)
        // Events of other types are filtered out; the pairs must match in click order, with no
        // "id" on the first event and "rooting" on the second.
        assertEquals(
            listOf("보안_보안위협감지팝업_삭제하기" to null, "보안_보안위협감지팝업_앱종료" to "rooting"),
            ScreenHost.events.filterIsInstance<AnalyticsEvent.TiaraEvent>().map { it.page to it.parameters["id"] },
        )
    }

    @Test
    fun networkErrorRetryRestartsWhenOnline() {
        val offline = retry()
        // Before any capability is set, the retry click starts no activity.
        assertNull(shadowOf(offline).nextStartedActivity)

        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // This gives the active network the INTERNET capability, so the next retry sees it as
        // online.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
        assertEquals("kakaot://launch", shadowOf(retry()).nextStartedActivity.dataString?.substringBefore('?'))
    }

    /**
     * Each call builds and resumes a fresh activity, then clicks retry, so the second call sees
     * the capabilities set just before it.
     */
    private fun retry() = Robolectric.buildActivity(NetworkErrorActivity::class.java, NetworkErrorActivity.newIntent(context))
        .setup().get().also { it.findViewById<View>(ViewIds.btn_retry)!!.performClick() }
}
