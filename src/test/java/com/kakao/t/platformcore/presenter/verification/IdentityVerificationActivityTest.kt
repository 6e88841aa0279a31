package com.kakao.t.platformcore.presenter.verification

import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.VerificationResult
import app.identity.VerificationType
import app.webview2.AdditionalHeaderProvider
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Identity verification: the screen opens the account page, the user sends the form, the page's success link ends the screen with the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentityVerificationActivityTest {

    @Test
    fun pageSuccessReturnsVerifiedIdentity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single<AdditionalHeaderProvider> {
                object : AdditionalHeaderProvider {
                    override suspend fun create(request: Request, additionalHeaders: Map<String, String>) = additionalHeaders
                }
            }
        })
        ScreenHost.themed(app, IdentityVerificationActivity::class.java)

        val intent = IdentityVerificationContract().createIntent(app, IdentityVerificationArgs(VerificationType.Verification, IdentityVerificationArgs.PURPOSE_IDENTITY))
        ActivityScenario.launchActivityForResult<IdentityVerificationActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val web = activity.findViewById<WebView>(app.resources.getIdentifier("web_view", "id", app.packageName))!!
                PaymentSheet.waitUntil { shadowOf(web).lastLoadedUrl != null }
                val page = URL(shadowOf(web).lastLoadedUrl).readText()
                // The user fills in the page's form and sends it; the page then moves on to the link it answers with.
                val hidden = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page).associate { it.groupValues[1] to it.groupValues[2] }
                val form = (hidden + mapOf("name" to "Kim", "birth" to "19900101", "phone" to "01012345678"))
                    .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                val answer = (URL(URL(shadowOf(web).lastLoadedUrl), "complete").openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"; doOutput = true
                    outputStream.use { it.write(form.toByteArray()) }
                    inputStream.bufferedReader().readText()
                }
                val next = Regex("location.replace\\(\"([^\"]+)\"\\)").find(answer)!!.groupValues[1].replace("&amp;", "&")
                assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next))
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            val result = IdentityVerificationContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
            assertEquals(VerificationResult.Success::class, result!!::class)
        }
    }
}
