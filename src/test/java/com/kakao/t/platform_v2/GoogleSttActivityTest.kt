/*
 * Launches the voice search activity for a result and plays the speech recognizer's part by hand.
 * Injection supplies a LanguageManager whose display language is fixed to ko. The package manager
 * is given a service answering the RecognitionService interface. The test then reads the
 * recognize-speech request the activity started and checks its action and language. It answers
 * with two hypotheses and expects the activity to finish with OK and the first hypothesis under
 * the result extra.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import language.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** Voice search: the screen asks the speech recognizer (in the display language) and returns the top hypothesis. */
@RunWith(RobolectricTestRunner::class)
class GoogleSttActivityTest {

    @Test
    fun spokenTextComesBackAsResult() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, GoogleSttActivity::class.java)
        ScreenHost.start(context, module {
            // Only the display language getters return a value; every setter and update does
            // nothing.
            single<LanguageManager> {
                object : LanguageManager {
                    override fun updateOldAppLanguage() {}
                    override fun updateSavedDisplayLanguage() {}
                    override fun setAppLanguage(language: String?) {}
                    override fun setAppLanguage(locale: Locale?) {}
                    override fun getDisplayLanguage() = "ko"
                    override fun getSavedDisplayLanguage() = "ko"
                }
            }
        })
        // A speech recognition service is installed on the device.
        val recognizer = ComponentName("com.google.android.tts", "com.google.android.tts.RecognitionService")
        shadowOf(context.packageManager).apply {
            // The service must both exist and declare the RecognitionService intent filter before
            // a lookup for recognition services can find it.
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }

        ActivityScenario.launchActivityForResult(GoogleSttActivity::class.java).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
                // The display language ko is expected to become the ko-KR tag in the request.
                assertEquals("ko-KR", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
                shadowOf(activity).receiveResult(
                    request.intent,
                    Activity.RESULT_OK,
                    Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Pangyo Station", "Pangyo")),
                )
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // Of the two hypotheses, only the first, Pangyo Station, must come back.
            assertEquals("Pangyo Station", scenario.result.resultData.getStringExtra("result"))
        }
    }
}
