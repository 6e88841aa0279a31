/*
 * Encrypts each string with an RSA public key given as NO_WRAP Base64 X.509 data and returns each
 * ciphertext as NO_WRAP Base64 in input order. Cipher setup and encryption run while holding this
 * instance's lock.
 */
package app.usecase7

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptor {
    operator fun invoke(values: List<String>, key: String): List<String> {
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)))
        return synchronized(this) {
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
                .apply { init(Cipher.ENCRYPT_MODE, publicKey) }
                .let {
                    values.map { value ->
                        Base64.encodeToString(it.doFinal(value.toByteArray()), Base64.NO_WRAP)
                    }
                }
        }
    }
}
