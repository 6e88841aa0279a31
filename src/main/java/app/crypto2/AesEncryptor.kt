/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and passes ciphertext around as Base64
 * text. The key is taken from a SHA-256 digest of a 16-byte salt built from the constructor
 * string. Every instance shares one constant IV, so one salt source always turns the same
 * plaintext into the same ciphertext. Null input, or any failure inside either method, gives null.
 */
package app.crypto2

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The salt source must not be empty, because each salt byte is picked by an index modulo its
 * length; for example, "ab" gives a and b repeated eight times.
 */
class AesEncryptor(saltSource: String) {

    // Repeats the UTF-8 bytes of the source to fill 16 bytes
    private val salt = saltSource.toByteArray().let { bytes ->
        ByteArray(16) { bytes[it % bytes.size] }
    }

    private fun deriveKey(): SecretKeySpec {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(salt)
        // Keeping 16 of the 32 digest bytes makes this an AES-128 key, and the key is rebuilt on
        // every call.
        val keyBytes = digest.copyOf(16)
        return SecretKeySpec(keyBytes, "AES")
    }

    fun decrypt(source: String?): String? {
        if (source == null) return null
        return runCatching {
            // The lock is on the class object, so calls on all instances run one at a time.
            synchronized(AesEncryptor::class) {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, deriveKey(), IvParameterSpec(iv))
                // A wrong key, bad padding or malformed Base64 throws here, and runCatching turns
                // that into null.
                val decrypted = cipher.doFinal(Base64.decode(source, Base64.DEFAULT))
                String(decrypted)
            }
        }.getOrNull()
    }

    fun encrypt(source: String?): String? {
        if (source == null) return null
        return runCatching {
            synchronized(AesEncryptor::class) {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, deriveKey(), IvParameterSpec(iv))
                val encrypted = cipher.doFinal(source.toByteArray())
                // Base64.DEFAULT wraps long output and ends it with a newline, which the DEFAULT
                // decoding in decrypt accepts.
                Base64.encodeToString(encrypted, Base64.DEFAULT)
            }
        }.getOrNull()
    }

    companion object {
        private val iv = byteArrayOf(
            (0x0A).toByte(), (0x02).toByte(), (0x03).toByte(), (-0x04).toByte(),
            (0x14).toByte(), (0x49).toByte(), (0x2F).toByte(), (-0x26).toByte(),
            (0x1B).toByte(), (-0x16).toByte(), (0x0B).toByte(), (-0x14).toByte(),
            (-0x16).toByte(), (0x25).toByte(), (0x24).toByte(), (0x36).toByte(),
        )
    }
}
