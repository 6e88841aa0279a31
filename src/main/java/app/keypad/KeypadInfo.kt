/*
 * Pairs a session key and an optional label key with per-key keypad entries.
 */
package app.keypad

data class KeypadInfo(val sessionKey: String, val labelPrivateKey: String?, val keys: List<SingleKeypadInfo>)
