/*
 * Runs the platform speech recognizer and hands its first transcription back to the caller under
 * the "result" extra. On a fresh start, onCreate hides the keyboard, waits 200 ms and then calls
 * startRecognition. That method builds the recognizer intent with a localized prompt and a ko-KR
 * or en-US language, and launches it through speechLauncher. Each outcome ends the activity:
 * unavailable recognition, a failed launch and the launcher callback all call finish.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.koin.KoinManager
import app.error.getDefaultMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import language.LanguageManager
import app.resources8.StringIds
import app.ui.util.hideKeyboard
import app.ui.util.toast
import java.util.Locale

/**
 * __Google STT api를 호출하기 위한 Activity__
 */
class GoogleSttActivity : BaseActivity() {


    private val sttServiceLazy = lazy { KoinManager.getKoin().get<LanguageManager>() }
    private val sttService: LanguageManager by sttServiceLazy




    private val speechLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == Activity.RESULT_OK) {
                // Only the first candidate of EXTRA_RESULTS is used. A missing list or an empty
                // string leaves the result unset, so the caller gets the default canceled result.
                val result = res.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
                if (!result.isNullOrEmpty()) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
                }
            }
            finish()
        }


    private fun startRecognition(c: Context) {
        val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // check stt availability
        if (!SpeechRecognizer.isRecognitionAvailable(c)) {
            val msg = getString(StringIds.speech_not_available)
            toast(msg)
            finish() // close this activity if STT is not available
        } else {
            i.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )

            // The prompt string is resolved through a context built from a copy of the current
            // configuration with the default locale applied.
            val locale = Locale.getDefault()
            val conf = Configuration(c.resources.configuration).apply {
                setLocale(locale)
            }
            val localizedContext = c.createConfigurationContext(conf)

            i.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                localizedContext.resources.getString(StringIds.home_voice_search_please_speak)
            )

            // Any display language other than "ko" falls back to US English, for both the
            // recognized language and the language preference.
            if (sttService.getDisplayLanguage() == "ko") {
                i.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    "ko-KR"
                )
                i.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                    "ko-KR"
                )
            } else {
                i.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    "en-US"
                )
                i.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                    "en-US"
                )
            }


            // ActivityNotFoundException means no activity handles the recognizer intent. Any other
            // exception is shown through its default message. Both cases close the activity.
            try {
                speechLauncher.launch(i)
            } catch (e: ActivityNotFoundException) {
                val msg = c.getString(StringIds.turn_on_google_speech_service)
                c.toast(msg)
                finish()
            } catch (e: Exception) {
                c.toast(e.getDefaultMessage(this@GoogleSttActivity, false))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped when state is restored, so recognition is not launched again after
        // recreation. The recognizer opens 200 ms after hideKeyboard.
        if (savedInstanceState == null) lifecycleScope.launch {
            hideKeyboard()
            delay(200)
            startRecognition(this@GoogleSttActivity)
        }
    }

}
