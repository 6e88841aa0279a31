/*
 * Exposes one AesEncryptor for classes such as TextCipher to use.
 */
package app.crypto

import app.crypto2.AesEncryptor

interface EncryptorProvider {
    val encryptor: AesEncryptor
}
