/*
 * Encrypts and decrypts strings through the provider's encryptor, which is read again on each
 * call.
 */
package app.crypto

class TextCipher(private val encryptorProvider: EncryptorProvider) {

    fun decrypt(encrypted: String): PlainText {
        // A null decrypt result becomes an empty PlainText.
        return PlainText(encryptorProvider.encryptor.decrypt(encrypted) ?: "")
    }

    fun encrypt(source: PlainText): String? {
        return encryptorProvider.encryptor.encrypt(source.plainText)
    }

}
