package auth2

/**
 * Turns the app's hidden strings back into text. The decoding itself is not part of this tree, so
 * nothing is decoded here: asking for a hidden string fails.
 */
object Deobfuscator {
    fun unobfuscate(encoded: String): String =
        throw UnsupportedOperationException("hidden strings are not decoded in this build")
}
