/*
 * Delegates keypad retrieval to KeypadDataSource. keypad() takes an optional public key, and
 * keypadImage() takes a session key; both results are returned unchanged.
 */
package app.booking.repository

import app.booking5.KeypadDataSource
import app.booking8.Keypad
import app.booking8.KeypadImage

class KeypadRepository(
    private val keypadDataSource: KeypadDataSource
) {
    suspend fun keypad(labelPublicKey: String?): Keypad {
        return keypadDataSource.keypad(labelPublicKey)
    }

    suspend fun keypadImage(sessionKey: String): KeypadImage {
        return keypadDataSource.keypadImage(sessionKey)
    }
}
