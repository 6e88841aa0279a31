package com.kakao.t.platformcore.presenter.pin.family

import android.app.Activity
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
import app.identity.PrilaZaResult
import app.identity.VerificationResult
import app.navigation.Navigation
import app.resources8.StringIds
import com.kakao.t.Application
import com.kakao.t.library.userawarewebview.UserAwareWebViewActivity
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinActivity
import com.kakao.t.platformcore.presenter.pin.PinScreens
import com.kakao.t.platformcore.presenter.verification.IdentityVerificationActivity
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
import stubserver.PaymentRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The family PIN: my info's family account page (a web page) asks the app's family keypad
 * (`webview://family_keypad`) for a new family PIN, entered twice, and receives it; a family's PIN is
 * changed once billing has checked the old one, or reset after the member's identity is verified.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyPinTest {

    /**
     * Register status: no old PIN is asked. A mismatched confirmation (2580, then 2581) must bring
     * the confirm prompt back, and only the third entry, matching the first, ends the screen. The
     * result then carries SuccessSettingPin("2580") and the page gets
     * onFamilyKeypadRegister('2580').
     */
    @Test
    fun familyPageReceivesTheNewFamilyPin() {
        val app = AccountHost.logIn("family-owner")
        val (page, webView) = familyPage(app)
        val keypad = askKeypad(page, webView, "webview://family_keypad?status=register")

        // The scenario is closed by use, so the result has to be read inside the block before the
        // scenario ends.
        val result = ActivityScenario.launchActivityForResult<PinActivity>(Intent(keypad)).use { scenario ->
            scenario.onActivity { screen ->
                val root = screen.window.decorView
                // The title is awaited before any digit is pressed, so the taps start on the
                // setting step and not on a screen still loading; click also waits for each
                // digit's own node.
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.home_family_passcode_setting_title)) }
                // press clicks one digit at a time with exact matching, so "2" matches only a node
                // whose whole text is 2 and not one that merely contains it.
                press(root, "2580")
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.base_passcode_enter_again)) }
                // The second entry differs: the screen says so and asks again with the digits cleared.
                press(root, "2581")
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.home_family_passcode_setting_confirm_subtitle)) }
                press(root, "2580")
            }
            // waitFinishing polls isFinishing so that the result is read only after the screen has
            // ended.
            waitFinishing(scenario)
            scenario.result.resultData
        }
        // The PIN screen puts its outcome as a parcelable under "data"; for register it carries
        // the PIN that was entered twice.
        assertEquals(PrilaZaResult.SuccessSettingPin("2580"), result.getParcelableExtra<PrilaZaResult>("data"))

        // Giving the same intent and result to the page's shadow delivers them as the answer to
        // the request askKeypad captured; the page then evaluates JavaScript on its web view,
        // which the next line polls for.
        shadowOf(page).receiveResult(keypad, Activity.RESULT_OK, result)
        PinScreens.waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        // The callback name follows the request's status, register here, and its argument is the
        // new PIN in quotes.
        assertEquals("onFamilyKeypadRegister('2580');", shadowOf(webView).lastEvaluatedJavascript)
    }

    /**
     * Replace status for family 7, which is created with old PIN 2580. A wrong old PIN (1111) must
     * show billing's message and keep the screen open; 2580 then leads to the new-PIN title, and
     * 3690 entered twice ends it with Success.
     */
    @Test
    fun familyPinIsChangedAfterBillingChecksTheOldOne() {
        val app = AccountHost.logIn("family-owner")
        // The family has to exist with a known PIN before the keypad is asked for, because the
        // request names family_id=7 and the old-PIN step expects 2580 to pass.
        PaymentRoutes.createFamily("7", "Kim family", "2580")
        val (page, webView) = familyPage(app)
        val keypad = askKeypad(page, webView, "webview://family_keypad?status=replace&family_id=7")

        val result = ActivityScenario.launchActivityForResult<PinActivity>(Intent(keypad)).use { scenario ->
            scenario.onActivity { screen ->
                val root = screen.window.decorView
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.home_family_passcode_change_origin_passcode_title)) }
                // A wrong old PIN: billing refuses it and the screen shows billing's message.
                press(root, "1111")
                // The whole message is matched, including the attempt count "(1/5)", so any change
                // in billing's wording or count stops this wait from being reached.
                PinScreens.waitUntil { PinScreens.shows(root, "The family PIN does not match (1/5)") }
                press(root, "2580")
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.home_family_passcode_change_new_passcode_title)) }
                press(root, "3690")
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.base_passcode_enter_again)) }
                press(root, "3690")
            }
            waitFinishing(scenario)
            scenario.result.resultData
        }
        // For replace the result is plain Success without the PIN, so the new PIN is checked on
        // the payment routes instead.
        assertEquals(PrilaZaResult.Success, result.getParcelableExtra<PrilaZaResult>("data"))
        assertEquals("3690", PaymentRoutes.familyPin("7"))

        shadowOf(page).receiveResult(keypad, Activity.RESULT_OK, result)
        PinScreens.waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        // A replace reports 'success' to the page, not the PIN.
        assertEquals("onFamilyKeypadReplace('success');", shadowOf(webView).lastEvaluatedJavascript)
    }

    /**
     * Modify status for family 8: the PIN screen first starts identity verification for a result.
     * The test answers it with a Success holding a hash taken from the verification page, and the
     * new-PIN steps then run as they do for register.
     */
    @Test
    fun forgottenFamilyPinIsResetAfterIdentityVerification() {
        val app = AccountHost.logIn("family-owner")
        PaymentRoutes.createFamily("8", "Lee family", "2580")
        val (page, webView) = familyPage(app)
        val keypad = askKeypad(page, webView, "webview://family_keypad?status=modify&family_id=8")

        val result = ActivityScenario.launchActivityForResult<PinActivity>(Intent(keypad)).use { scenario ->
            scenario.onActivity { screen ->
                // The reset asks for identity verification first; the verified member's hash allows the new PIN.
                var identity: Intent? = null
                // The identity request is started by the PIN screen itself, so it is polled on
                // that screen's shadow inside onActivity.
                PinScreens.waitUntil { identity = shadowOf(screen).nextStartedActivityForResult?.intent; identity != null }
                // resolveActivity maps the intent to the activity it would open, whatever way the
                // intent names its target.
                assertEquals(IdentityVerificationActivity::class.java.name, app.packageManager.resolveActivity(identity!!, 0)!!.activityInfo.name)
                // The result is delivered straight to the PIN screen; IdentityVerificationActivity
                // itself never runs in this test.
                shadowOf(screen).receiveResult(identity!!, Activity.RESULT_OK, Intent().putExtra("data", VerificationResult.Success(verifyIdentity(app))))
                val root = screen.window.decorView
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.home_family_passcode_setting_title)) }
                press(root, "4812")
                PinScreens.waitUntil { PinScreens.shows(root, app.getString(StringIds.base_passcode_enter_again)) }
                press(root, "4812")
            }
            waitFinishing(scenario)
            scenario.result.resultData
        }
        assertEquals(PrilaZaResult.Success, result.getParcelableExtra<PrilaZaResult>("data"))
        // The family's PIN on the payment routes is now the new one and no longer the 2580 it was
        // created with.
        assertEquals("4812", PaymentRoutes.familyPin("8"))

        shadowOf(page).receiveResult(keypad, Activity.RESULT_OK, result)
        PinScreens.waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        // Modify answers through its own callback name, with 'success' as for replace.
        assertEquals("onFamilyKeypadModify('success');", shadowOf(webView).lastEvaluatedJavascript)
    }

    /** The member sends the identity page's form on the stand-in; its success link carries the verified identity's hash. */
    private fun verifyIdentity(app: Application): String {
        // The values hold only letters and digits, so the form is written by hand without URL
        // encoding.
        val form = "name=Lee&birth=19850505&phone=01098765432&success=done&fail=failed"
        // "complete" is resolved against the verification URL, which replaces its last path
        // segment; a base ending in /identity/start gives /identity/complete.
        val answer = (URL(URL(app.stage.identityVerificationWebUrl), "complete").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
        // The first hashid= followed by word characters is taken; if the answer has none, find
        // returns null and the !! fails the test.
        return Regex("hashid=(\\w+)").find(answer)!!.groupValues[1]
    }

    /** My info's family account row opens the family page in the app's user-aware web view. */
    private fun familyPage(app: Application): Pair<Activity, WebView> {
        // Every activity this flow opens, including the PinActivity the tests launch later, is
        // themed through ScreenHost before any of them starts.
        listOf(HomeActivity::class.java, UserAwareWebViewActivity::class.java, PinActivity::class.java).forEach { ScreenHost.themed(app, it) }
        // lateinit because the intent is assigned inside onActivity's lambda and read after the
        // scenario has closed.
        lateinit var intent: Intent
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.MyInfo)).use { scenario ->
            scenario.onActivity { home ->
                val row = app.getString(R.string.setting_menu_manage_family_account)
                // Waits until the family row is both composed and clickable; nodes idles the
                // looper for 100 ms on every call, so each check also moves the UI on.
                AccountHost.waitUntil { nodes(home.window.decorView).any { row in it.texts() && SemanticsActions.OnClick in it.config } }
                // The row is looked up again because the wait's lambda keeps no node; running its
                // OnClick action is what a tap on the row would do.
                nodes(home.window.decorView).first { row in it.texts() && SemanticsActions.OnClick in it.config }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                // The shadow records the activity the row starts instead of launching it.
                intent = shadowOf(home).nextStartedActivity
            }
        }
        assertEquals(UserAwareWebViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // The page is built with Robolectric's controller, outside any scenario, so it stays alive
        // for askKeypad and for the receiveResult calls later.
        val page = Robolectric.buildActivity(UserAwareWebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.web_view)!!
        PinScreens.waitUntil { shadowOf(webView).lastLoadedUrl != null }
        // The assertion's message is the loaded URL, so a failure shows which page was opened.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith(app.stage.familyShareUrl))
        return page to webView
    }

    /** The page's request to the app; the family keypad handler opens the PIN screen for a result. */
    private fun askKeypad(page: Activity, webView: WebView, request: String): Intent {
        // Calling the client directly acts as the page navigating to the request; true means the
        // app handled the URL instead of loading it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        var started: Intent? = null
        // The started intent is polled, with the looper idled in between, until the handler has
        // asked for the PIN screen.
        PinScreens.waitUntil { started = shadowOf(page).nextStartedActivityForResult?.intent; started != null }
        assertEquals(PinActivity::class.java.name, page.packageManager.resolveActivity(started!!, 0)!!.activityInfo.name)
        // The captured intent is both what the tests launch and the key later passed to
        // receiveResult on the page.
        return started!!
    }

    /**
     * "2580" makes four separate clicks, one per digit, each matched exactly.
     */
    private fun press(root: View, digits: String) = digits.forEach { PinScreens.click(root, it.toString(), exact = true) }

    /**
     * isFinishing is read inside onActivity, which gives access to the activity on the main
     * thread.
     */
    private fun waitFinishing(scenario: ActivityScenario<PinActivity>) = PinScreens.waitUntil {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        finishing
    }

    // My info's Compose content stands in a view inside the fragment's Compose view: every Compose root is read.
    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Unlike PinScreens, which reads the unmerged tree, this reads the merged tree after idling
     * 100 ms. A row whose clickable container merges its children therefore carries their texts
     * and its click action on one node.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Text and content description are joined into one list, so `row in texts()` matches either of
     * them, compared whole and not as a substring.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
