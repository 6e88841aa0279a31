/*
 * Builds the secure keypad in four steps: it may create an RSA key pair, fetches the keypad with
 * the public key, fetches images by the keypad's session key, and pairs each key with the image at
 * the same index. Labels are decrypted only when a private key exists.
 */
package app.usecase7

import app.booking.repository.KeypadRepository
import app.booking7.SecureKeypadInfo
import app.composable.SecureKeyItem
import app.util.RsaCrypto
import timber.log.Timber

class KeypadUseCase(private val keypadRepository: KeypadRepository) {
    suspend operator fun invoke(isTouchExplorationEnabled: Boolean): SecureKeypadInfo {
        // An RSA key pair is only requested when labels have to be decrypted for touch exploration
        val keypair = if (isTouchExplorationEnabled) {
            // If key generation fails, the error is logged and no keys are used, so the keypad is
            // still fetched, just without labels.
            try {
                RsaCrypto.generatePKCS1PaddingRSAKeyPair()
            } catch (e: Exception) {
                Timber.w(e)
                null to null
            }
        } else {
            null to null
        }
        val (privateKey, publicKey) = keypair

        val keypad = keypadRepository.keypad(publicKey)

        val keyImages = keypadRepository.keypadImage(keypad.sessionKey).images

        // Keys and images are paired by index, so differing counts end the call with an
        // IllegalStateException.
        if (keypad.keys.size != keyImages.size) {
            error("keyImages size not matched: keys=${keypad.keys.size}, images=${keyImages.size}")
        }

        val keyItems = mutableListOf<SecureKeyItem>()
        for (i in keypad.keys.indices) {
            val rawKey = keypad.keys[i]
            val image = keyImages[i]

            // Positions 9 and 11 carry fixed values instead of the server keys
            val key = when (i) {
                9 -> ""
                11 -> "-1"
                else -> rawKey
            }

            // With no private key, the label stays null. A decryption failure is logged and leaves
            // only that key's label null.
            val label = privateKey?.let {
                try {
                    RsaCrypto.decryptWithRSA(keypad.labels[i], it)
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }

            keyItems.add(SecureKeyItem(bitmap = image, secureKey = key, label = label))
        }

        return SecureKeypadInfo(keypad, keyItems)
    }
}
