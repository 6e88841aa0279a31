/*
 * Covers the withdrawal web page from both ends: reaching it from the suspended screen and leaving
 * it through links the page loads. Each test logs a member in through AccountHost, binds an empty
 * scheme-handler list in Koin when none is bound, builds WithdrawalActivity and waits for its
 * WebView to load a URL. A page action is simulated by calling the shadow's
 * WebViewClient.shouldOverrideUrlLoading with a URL, and the resulting intent is polled from the
 * activity's started-activity queue. nodes and texts walk the Compose semantics trees under a view
 * so the suspended screen's deregister link can be found and clicked.
 */
package com.kakao.t.presentation.withdrawal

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
import app.auth2.LocalAuthCache
import app.koin.KoinManager
import app.di3.baseWebviewSchemeHeaders
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import org.koin.dsl.module
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.t.platformcore.presenter.TPointActivity
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.suspended.SuspendedActivity
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.identity.IntentFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The suspended screen's deregister link opens the withdrawal page; when the page is done the member is logged
 * out. The page's T point refund link leaves the withdrawal for the refunds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class WithdrawalActivityTest {

    @Test
    fun deregisterOpensTheWithdrawalPageAndLogsOut() {
        // The value logIn returns serves as the context for the theme registration and the intents
        // below.
        val app = AccountHost.logIn("leaving-member")
        // The US default locale goes with the lang=en-US query expected in the page URL below.
        Locale.setDefault(Locale.US)
        ScreenHost.themed(app, WithdrawalActivity::class.java)
        val suspended = Robolectric.buildActivity(SuspendedActivity::class.java,
            Intent(app, SuspendedActivity::class.java).putExtra("reason", "The account leaving-member is suspended.")).setup().get()
        // The Compose content is not there right after setup, so the test polls until a node
        // carrying the deregister text exists.
        AccountHost.waitUntil { nodes(suspended.window.decorView).any { "Home suspended deregister" in it.texts() } }
        // Several nodes may carry the text, so only one that also has an OnClick action is used;
        // its action is invoked directly rather than through touch events.
        nodes(suspended.window.decorView).first { "Home suspended deregister" in it.texts() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Robolectric only records the started intent, so the test builds the withdrawal activity
        // from it by hand.
        val next = shadowOf(suspended).nextStartedActivity
        assertEquals(WithdrawalActivity::class.java.name, next.component!!.className)

        // The web view's scheme handlers (webview.di.WebViewModule) are not in the app's graph yet: the page gets none.
        if (KoinManager.koin.getOrNull<List<SchemeHandler>>(baseWebviewSchemeHeaders) == null) {
            // The null check stops the second test from loading a duplicate binding once the first
            // test has added it.
            KoinManager.loadModules(listOf(module { single(baseWebviewSchemeHeaders) { emptyList<SchemeHandler>() } }))
        }
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java, next).setup().get()
        val webView = withdrawal.findViewById<WebView>(R.id.web_view)!!
        // The WebView loads after setup returns, so the last loaded URL is polled. It must equal
        // the gateway property plus the deactivate path with the locale tag.
        AccountHost.waitUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(System.getProperty("app.gateway.url") + "/service/deactivate?lang=en-US", shadowOf(webView).lastLoadedUrl)

        // The page ends the withdrawal by asking the app to restart: the member is logged out and only the login screen stays.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "webview://restart_app")
        var login: Intent? = null
        // The assignment inside the condition keeps the first intent found. nextStartedActivity
        // also removes it from the queue, so it cannot be read twice.
        AccountHost.waitUntil { login = shadowOf(withdrawal).nextStartedActivity; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        // The flags must be exactly CLEAR_TASK plus NEW_TASK, so the login screen replaces the
        // whole task and nothing else stays.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login!!.flags)
        // Logout is checked through the LocalAuthCache single in the app's Koin graph.
        assertFalse(KoinManager.koin.get<LocalAuthCache>().isLoggedIn)
        // Both screens are finished and the looper drained so that no pending work spills into the
        // next test.
        withdrawal.finish()
        suspended.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A member with T points left: the withdrawal page's refund link opens the T point refunds and leaves the withdrawal. */
    @Test
    fun pointsRefundLinkOpensTheRefundsAndClosesTheWithdrawal() {
        // This member opens the withdrawal screen directly, without passing through the suspended
        // screen.
        val app = AccountHost.logIn("points-member")
        ScreenHost.themed(app, WithdrawalActivity::class.java)
        if (KoinManager.koin.getOrNull<List<SchemeHandler>>(baseWebviewSchemeHeaders) == null) {
            KoinManager.loadModules(listOf(module { single(baseWebviewSchemeHeaders) { emptyList<SchemeHandler>() } }))
        }
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java, Intent(app, WithdrawalActivity::class.java)).setup().get()
        val webView = withdrawal.findViewById<WebView>(R.id.web_view)!!
        AccountHost.waitUntil { shadowOf(webView).lastLoadedUrl != null }

        // The intent started from this link must carry the data IntentFactory.tPoint builds for
        // the refund path, and the package manager must resolve it to TPointActivity.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "kakaot://launch?page=tpoint&tab=refund")
        var refunds: Intent? = null
        AccountHost.waitUntil { refunds = shadowOf(withdrawal).nextStartedActivity; refunds != null }
        assertEquals(IntentFactory.tPoint(app, path = "refund").data, refunds!!.data)
        assertEquals(TPointActivity::class.java.name, app.packageManager.resolveActivity(refunds!!, 0)!!.activityInfo.name)
        // Opening the refunds also finishes the withdrawal screen.
        assertTrue(withdrawal.isFinishing)
    }

    private fun nodes(view: View): List<SemanticsNode> {
        // roots collects every ViewRootForTest in the view tree depth first, including nested
        // ones, since Compose semantics are reached only through those roots.
        fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // all flattens a node and its descendants, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(view).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * The Text property holds a list of annotated strings; a node without it yields an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
