/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using a key derived from the
 * constructor string and an IV shared by every instance. encrypt returns Base64 text that decrypt
 * turns back into the UTF-8 string. Both return null for null input or on any exception.
 */
package auth2

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class TokenEncryptor(uuid: String) {

    /**
     * Repeats the string's bytes cyclically to fill 16 bytes, so "abcd" gives "abcdabcdabcdabcd";
     * an empty string makes the modulo divide by zero.
     */
    private val salt = uuid.toByteArray().run { ByteArray(16) { get(it % size) } }

    fun decrypt(source: String?): String? {
        if (source == null) return null

        try {
            // Locks on the class, so calls from all instances run one at a time.
            synchronized(TokenEncryptor::class) {
                // AES-128 key: the first 16 bytes of the salt's SHA-256 digest.
                val keyBytes = MessageDigest.getInstance("SHA-256")
                    .digest(salt)
                    .copyOf(16)

                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    SecretKeySpec(keyBytes, "AES"),
                    IvParameterSpec(iv)
                )

                return String(cipher.doFinal(Base64.decode(source, Base64.DEFAULT)), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            return null
        }
    }

    fun encrypt(source: String?): String? {
        if (source == null) return null

        try {
            synchronized(TokenEncryptor::class) {
                val keyBytes = MessageDigest.getInstance("SHA-256")
                    .digest(salt)
                    .copyOf(16)

                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    SecretKeySpec(keyBytes, "AES"),
                    IvParameterSpec(iv)
                )

                return Base64.encodeToString(cipher.doFinal(source.toByteArray()), Base64.DEFAULT)
            }
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        private val iv = byteArrayOf(10, 2, 3, -4, 20, 73, 47, -38, 27, -22, 11, -20, -22, 37, 36, 54)
    }
}
