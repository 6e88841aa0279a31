/*
 * Decrypts a keypad entry's label with RSA. It returns null when the key or label is missing, and
 * logs a warning and returns null if decryption throws.
 */
package app.keypad

import app.util.RsaCrypto
import timber.log.Timber

fun SingleKeypadInfo.getDecryptedLabel(privateKey: String?): String? =
    if (privateKey == null || encryptedLabel == null) null else {
        try {
            RsaCrypto.decryptWithRSA(encryptedLabel, privateKey)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
