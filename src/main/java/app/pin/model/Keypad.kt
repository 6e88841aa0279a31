/*
 * Holds a keypad session key, its keys, labels and public key.
 */
package app.pin.model

data class Keypad(
    val sessionKey: String,
    val keys: List<String>,
    val labels: List<String>,
    val publicKey: String
)
