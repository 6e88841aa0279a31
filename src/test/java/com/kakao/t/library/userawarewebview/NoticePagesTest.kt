/*
 * Checks that the notices open in the user-aware web view. The test starts the home screen on its
 * my info tab and searches every Compose root's semantics tree for the notice row, which it
 * clicks. It then keeps the intent the click started. Each intent (that one, a notice by id, and
 * the business notice list) goes to page(), which builds the web view screen and returns the URL
 * its WebView last loaded. That URL is matched against the prefix the app's stage gives for that
 * page.
 */
package com.kakao.t.library.userawarewebview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Notices: my info's notice row opens the notice list in the app's user-aware web view; a notice named by
 * its id (as the payment methods screen's T point banner names one) opens that notice, and the business notices
 * open their own list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticePagesTest {

    @Test
    fun myInfoOpensTheNoticesAndANoticeOpensItsPage() {
        // The signed-in app; its stage supplies every URL prefix the assertions expect.
        val app = AccountHost.logIn("notice-reader")
        listOf(HomeActivity::class.java, UserAwareWebViewActivity::class.java).forEach { ScreenHost.themed(app, it) }
        // Assigned inside the onActivity lambda and read after the scenario has closed, so it
        // cannot be a local val.
        lateinit var notices: Intent
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.MyInfo)).use { scenario ->
            scenario.onActivity { home ->
                val row = app.getString(R.string.home_notice)
                // The Compose content may not exist right after launch; each nodes() call also
                // moves the main looper on by 100 ms, so waiting lets it compose.
                AccountHost.waitUntil { nodes(home.window.decorView).any { row in it.texts() && SemanticsActions.OnClick in it.config } }
                // The row must match both its text and OnClick; in the merged tree a clickable row
                // carries its children's text, while a bare text node has no click action.
                nodes(home.window.decorView).first { row in it.texts() && SemanticsActions.OnClick in it.config }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                // The click starts another activity, which the shadow only records; the intent is
                // kept for page().
                notices = shadowOf(home).nextStartedActivity
            }
        }
        // Only the prefix is checked, so anything the screen appends to the stage URL does not
        // fail it.
        assertTrue(page(app, notices).startsWith(app.stage.noticeListUrl))
        assertTrue(page(app, IntentFactory.notice(app, "1062")).startsWith(app.stage.getNoticeDetailUrl("1062", true)))
        assertTrue(page(app, IntentFactory.bizNotice(app)).startsWith(app.stage.bizNoticeListUrl))
    }

    /** The screen the app resolves the intent to, and the page it loads. */
    private fun page(app: Application, intent: Intent): String {
        // First proves the manifest routes the intent to this screen; the screen is then built
        // directly with the same intent.
        assertEquals(UserAwareWebViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(UserAwareWebViewActivity::class.java, intent).setup().get()
        val webView = shadowOf(screen.findViewById<WebView>(R.id.web_view)!!)
        // The load may arrive after setup(), so the last loaded URL is polled until it is set.
        AccountHost.waitUntil { webView.lastLoadedUrl != null }
        return webView.lastLoadedUrl
    }

    // My info's Compose content stands in a view inside the fragment's Compose view: every Compose root is read.
    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Both the Text entries' plain strings and the content descriptions are collected, so a row
     * labelled only by description still matches.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
