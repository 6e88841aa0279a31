/*
 * Converts Compose TtsAnnotation values to Android TtsSpan objects; the generic version
 * smart-casts and delegates to the verbatim one below.
 */
package tts

import android.text.style.TtsSpan
import androidx.compose.ui.text.TtsAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation

fun TtsAnnotation.toSpan(): TtsSpan {
    return when (this) {
        is VerbatimTtsAnnotation -> toSpan()
    }
}

fun VerbatimTtsAnnotation.toSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
