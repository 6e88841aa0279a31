/*
 * Opens the app's voice recognition screen through an internal view intent and returns the
 * recognised text, or null. When the device has no speech recognizer, it shows a toast instead of
 * launching.
 */
package app.navigation

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.SpeechRecognizer
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.resources8.StringIds
import app.ui.util.toast

class VoiceRecognitionContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        context.internalViewIntent(Uri.parse("exampleapp://voicerecog"))

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        when (resultCode) {
            // Only RESULT_OK reads the "result" extra; other codes, a null intent or a missing
            // extra give null.
            RESULT_OK ->
                intent
                    ?.getStringExtra("result")

            else ->
                null
        }

    /**
     * A non-null SynchronousResult makes the launcher deliver null at once without starting the
     * activity; returning null lets createIntent run.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Unit,
    ): SynchronousResult<String?>? =
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            context.toast(context.getString(StringIds.speech_not_available))
            SynchronousResult(null)
        } else {
            null
        }
}
