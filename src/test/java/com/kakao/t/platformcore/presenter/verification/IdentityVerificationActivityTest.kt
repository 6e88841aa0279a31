/*
 * Checks IdentityVerificationActivity under Robolectric against the pages served for the app's
 * identity verification URL. The success test reads the loaded page's hidden fields and posts the
 * form itself. It then takes the redirect target from the answer's location.replace call, hands it
 * to the web view client and expects a Success result. The Back test expects Canceled, then gives
 * that result to PIN management's re-set flow to show that no PIN screen follows and the existing
 * PIN still verifies. start must run before any screen is launched.
 */
package com.kakao.t.platformcore.presenter.verification

import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.VerificationResult
import app.identity.VerificationType
import app.resources8.StringIds
import app.webview2.AdditionalHeaderProvider
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.platformcore.presenter.pin.PinScreens
import com.kakao.t.platformcore.presenter.pin.PinScreens.press
import com.kakao.t.platformcore.presenter.pin.management.PinManagementActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.usecase.LoadKeypad

/**
 * Identity verification: the screen opens the account page, the user sends the form, the page's success link ends the
 * screen with the result; Back on the page ends it as Canceled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentityVerificationActivityTest {

    /**
     * Verification type with PURPOSE_IDENTITY; only the result's class is asserted, not the
     * identity it carries.
     */
    @Test
    fun pageSuccessReturnsVerifiedIdentity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)

        val intent = IdentityVerificationContract().createIntent(app, IdentityVerificationArgs(VerificationType.Verification, IdentityVerificationArgs.PURPOSE_IDENTITY))
        ActivityScenario.launchActivityForResult<IdentityVerificationActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))!!
                PaymentSheet.waitUntil { shadowOf(web).lastLoadedUrl != null }
                val page = URL(shadowOf(web).lastLoadedUrl).readText()
                // The user fills in the page's form and sends it; the page then moves on to the link it answers with.
                val hidden = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page).associate { it.groupValues[1] to it.groupValues[2] }
                // The typed fields are added after the hidden ones, so a hidden field with the
                // same name is overridden by the typed value.
                val form = (hidden + mapOf("name" to "Kim", "birth" to "19900101", "phone" to "01012345678"))
                    .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                // The form goes to "complete" resolved against the page URL, which replaces the
                // URL's last segment.
                val answer = (URL(URL(shadowOf(web).lastLoadedUrl), "complete").openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"; doOutput = true
                    outputStream.use { it.write(form.toByteArray()) }
                    inputStream.bufferedReader().readText()
                }
                // The answer writes & as &amp; inside the link, so it is unescaped before the link
                // is used as a URL.
                val next = Regex("location.replace\\(\"([^\"]+)\"\\)").find(answer)!!.groupValues[1].replace("&amp;", "&")
                // Handing the link to the client acts as the page's redirect; true means the app
                // intercepted it, and that ends the screen.
                assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next))
                // Polling isFinishing makes sure the result is only read after the activity has
                // ended.
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            // parseResult turns the code and data back into a VerificationResult; a null result
            // fails at the !! below.
            val result = IdentityVerificationContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
            assertEquals(VerificationResult.Success::class, result!!::class)
        }
    }

    /** Back on the page ends the screen as Canceled; PIN management's re-set, handed that, opens no PIN screen. */
    @Test
    fun backOnThePageCancelsAndThePinResetStops() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        val contract = IdentityVerificationContract()
        // Validation type with purpose "identity"; the result is kept after the scenario closes so
        // it can be replayed to PIN management.
        val canceled = ActivityScenario.launchActivityForResult<IdentityVerificationActivity>(
            contract.createIntent(app, IdentityVerificationArgs(VerificationType.Validation, "identity"))
        ).use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))!!
                PaymentSheet.waitUntil { shadowOf(web).lastLoadedUrl != null }
                @Suppress("DEPRECATION") activity.onBackPressed() // the Back key, as the system hands it to the screen
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            scenario.result
        }
        // The cancel must come back as Canceled, not as null or as a failure.
        assertEquals(VerificationResult.Canceled, contract.parseResult(canceled.resultCode, canceled.resultData))

        // The member asked PIN management to re-set the PIN, which opened this page; the page's answer comes back.
        val repository = PinScreens.repository()
        // A PIN 135790 is created from two freshly loaded keypads, one per entry, so there is an
        // existing PIN to check at the end.
        runBlocking {
            val first = LoadKeypad(repository)(true)
            val again = LoadKeypad(repository)(true)
            repository.createPin(first.sessionKey, first.press("135790"), again.sessionKey, again.press("135790"))
        }
        // Touch exploration is turned on before PIN management starts, so the screen starts in the
        // mode a screen reader uses.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        ScreenHost.themed(app, PinManagementActivity::class.java)
        // PIN management gets this test's repository and a LoadKeypad built on it, so its keypads
        // and the PIN created above share one store.
        ScreenHost.start(app, module {
            single { repository }
            single { LoadKeypad(get()) }
        })
        // lastClickTime is a static field shared by every test in the process, so it is reset
        // before the clicks below.
        Class.forName("app.text.styled.ComposeExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ActivityScenario.launch(PinManagementActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // Two clicks, first the re-set entry and then the verify-identity choice; each
                // click waits for its text to appear.
                PinScreens.click(root, app.getString(StringIds.base_passcode_resetup_passcode))
                PinScreens.click(root, app.getString(com.kakao.taxi.R.string.base_call_dispatch_verify_identity))
                val identity = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(IdentityVerificationActivity::class.java.name, app.packageManager.resolveActivity(identity, 0)!!.activityInfo.name)
                // The earlier Canceled result is replayed as the answer to the identity request.
                shadowOf(activity).receiveResult(identity, canceled.resultCode, canceled.resultData)
                PinScreens.idle()
                // After idling, nothing further was started for a result, so no PIN screen
                // followed the cancel.
                assertNull(shadowOf(activity).nextStartedActivityForResult)
                assertFalse(activity.isFinishing)
            }
        }
        // The PIN stays the one the member had.
        val keypad = runBlocking { LoadKeypad(repository)(true) }
        // The original 135790 still verifies on a fresh keypad, so the cancelled re-set changed
        // nothing.
        assertTrue(runBlocking { repository.verifyPin(keypad.sessionKey, keypad.press("135790"), false) }.success)
    }

    /** The screen's collaborators as the app gives them; the page gets the headers it is asked to carry. */
    private fun start(app: Application) {
        // Payment screens are started first, then a header provider is registered, then the
        // activity's theme is set.
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single<AdditionalHeaderProvider> {
                object : AdditionalHeaderProvider {
                    /**
                     * The request is ignored; whatever extra headers the caller asks for are
                     * returned unchanged.
                     */
                    override suspend fun create(request: Request, additionalHeaders: Map<String, String>) = additionalHeaders
                }
            }
        })
        ScreenHost.themed(app, IdentityVerificationActivity::class.java)
    }
}
