/*
 * Wraps another ObjectConverter so its String output is encrypted before storing and decrypted
 * before parsing.
 */
package converter

import app.crypto2.AesEncryptor

class EncryptedConverter<T>(
    private val objectConverter: ObjectConverter<T>,
    private val encryptor: AesEncryptor
) : ObjectConverter<T> {

    override fun marshall(obj: T?): String {
        // A null result from encrypt becomes an empty string.
        return encryptor.encrypt(objectConverter.marshall(obj)).orEmpty()
    }

    override fun unmarshall(marshalled: String): T? {
        // Empty input, such as a failed encryption, reads back as null without calling decrypt.
        if (marshalled.isEmpty()) return null
        return encryptor.decrypt(marshalled)?.let { objectConverter.unmarshall(it) }
    }

}
