package tts

import android.text.style.TtsSpan
import speech.SpeechContent
import speech.VerbatimContent

fun SpeechContent.toSpan(): TtsSpan {
    // Smart cast makes this call the VerbatimContent overload, so it doesn't recurse.
    return when (this) {
        is VerbatimContent -> toSpan()
    }
}

fun VerbatimContent.toSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
