/*
 * Logs in a member and loads the notification module afresh. It puts two pushes straight into the
 * notification store and opens Home on its inbox tab. It reads the texts of every nested Compose
 * root through their semantics trees, and taps through their click actions. It checks the ad
 * filter and the read state kept in the store. It then empties the store and unloads the module,
 * so the next test starts clean.
 */
package com.kakao.t.presentation.home.notification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import app.garroto.homeNotificationModule
import app.koin4.HomeKoin
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.runBlocking
import notification2.NotificationStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Home's order tab is the inbox: it lists the pushes the notification center kept, by filter; opening one reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationFragmentTest {

    @Test
    fun listsThePushesByFilterAndReadsTheOneOpened() {
        val app = AccountHost.logIn("inbox-member")
        // The inbox database must live in this test's files (see LoyaltyThemeFragmentTest).
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(homeNotificationModule))
        // Starting after the unload builds a new store that opens its database in this test's
        // files.
        HomeKoin.startHomeKoin(listOf(homeNotificationModule))
        // The store comes from the home Koin instance just started, the one that now holds the new
        // store.
        val store = HomeKoin.homeKoinInstance.koin.get<NotificationStore>()
        // Both adds finish before Home launches, so the tab's first load finds both pushes.
        runBlocking {
            // Each entry has the shape of a push's data: id, code, and a payload holding uri and
            // title. The ids come back as 501L and 502L below; only the "AD" code is expected
            // under the ad filter.
            store.add(mapOf("id" to "501", "code" to "black", "payload" to """{"uri":"kakaot://launch?page=mygrade","title":"Your taxi is here"}"""))
            store.add(mapOf("id" to "502", "code" to "AD", "payload" to """{"uri":"kakaot://launch?page=mygrade","title":"Spring coupon pack"}"""))
        }
        ScreenHost.themed(app, HomeActivity::class.java)
        // The tab argument opens Home directly on the inbox tab.
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.Order2)).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            AccountHost.waitUntil { "Spring coupon pack" in texts(activity) }
            assertTrue(texts(activity).toString(), "Your taxi is here" in texts(activity))

            // The ad filter (marked: it has an unread ad) shows the ad only.
            click(activity, "Home notification filter ad •")
            // Waiting for the other push to go proves the filter applied, not just that the ad
            // shows.
            AccountHost.waitUntil { "Your taxi is here" !in texts(activity) }
            assertTrue("Spring coupon pack" in texts(activity))

            click(activity, "Spring coupon pack")
            // The read mark is written asynchronously after the tap, so the store is polled.
            AccountHost.waitUntil { runBlocking { store.get().single { it.id == 502L }.hasRead } }
            assertTrue(runBlocking { store.get().single { it.id == 502L }.hasRead })
            // Push 501 stays unread: opening one push marks only that one.
            assertFalse(runBlocking { store.get().single { it.id == 501L }.hasRead })
        }
        // Later tests find an empty inbox of their own.
        runBlocking { store.clearAll() }
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(homeNotificationModule))
    }

    /**
     * Walks the whole view tree and keeps every Compose root, nested ones included.
     */
    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * measureAndLayoutForTest is experimental Compose API, hence the opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Runs 100 ms of simulated main-looper time so pending work settles before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The list composes its rows while it is measured: measure the nested Compose roots (nothing draws here).
        roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        // Depth first: each node comes before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Only Text is read, not content descriptions, so a label must match the node's text exactly.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.texts() }

    private fun click(activity: Activity, text: String) {
        // first throws if no clickable node holds the text, and the !! throws if the action is
        // null.
        nodes(activity).first { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the looper so the click's work runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
