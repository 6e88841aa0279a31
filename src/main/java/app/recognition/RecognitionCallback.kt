/*
 * Callback interface with three notifications about a recognition attempt.
 */
package app.recognition

interface RecognitionCallback {
    fun recognizeFailed()

    fun recognizeSuccess()

    fun reflection()
}
