/*
 * Generates 2048-bit RSA key pairs as Base64 strings, and encrypts or decrypts Base64 text with
 * RSA/ECB/PKCS1Padding. Key generation unwraps the JCA encodings through Bouncy Castle into bare
 * PKCS#1 structures: PKCS#8 for the private key, X.509 SubjectPublicKeyInfo for the public key.
 * The parse helpers read those same PKCS#1 forms back into KeyFactory specs, so keys from
 * generatePKCS1PaddingRSAKeyPair feed directly into encryptWithRSA and decryptWithRSA. No state is
 * kept between calls.
 */
package app.util

import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.pkcs.RSAPrivateKey
import org.bouncycastle.asn1.pkcs.RSAPublicKey
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher

object RsaCrypto {
    /**
     * Convert an in-memory PrivateKey instance to raw PKCS#1 private key bytes
     */
    private fun toPkcs1Bytes(privateKey: PrivateKey): ByteArray {
        // privateKey.encoded is a PKCS#8 PrivateKeyInfo; parsePrivateKey extracts the inner
        // RSAPrivateKey, which is re-read here to get its PKCS#1 DER bytes.
        val bcPrivateKeyInfo = PrivateKeyInfo.getInstance(privateKey.encoded)
        val bcRSAPrivKey = bcPrivateKeyInfo.parsePrivateKey()
        val bcPKCS1PrivKey = bcRSAPrivKey.toASN1Primitive() as ASN1Sequence
        val bcPKCS1PrivKeyStruct = RSAPrivateKey.getInstance(bcPKCS1PrivKey)
        return bcPKCS1PrivKeyStruct.encoded
    }

    /**
     * Convert an in-memory PublicKey instance to raw PKCS#1 public key bytes
     */
    private fun encodePublicKey(publicKey: PublicKey): ByteArray {
        // publicKey.encoded is an X.509 SubjectPublicKeyInfo; the returned bytes are the inner
        // PKCS#1 RSAPublicKey without the algorithm wrapper.
        val bcPublicKeyInfo = SubjectPublicKeyInfo.getInstance(publicKey.encoded)
        val bcRSAPublicKey = bcPublicKeyInfo.parsePublicKey()
        val bcX509PublicKeyStruct = RSAPublicKey.getInstance(bcRSAPublicKey)
        return bcX509PublicKeyStruct.encoded
    }

    private fun parsePrivateKey2(base64PrivateKey: String): PrivateKey {
        val pKCS1PrivateKeyStructure = RSAPrivateKey.getInstance(Base64.getDecoder().decode(base64PrivateKey))
        // Only the modulus and private exponent are carried over, so the CRT fields of the PKCS#1
        // structure go unused by the resulting key.
        val privateKeySpec = RSAPrivateKeySpec(
                pKCS1PrivateKeyStructure.modulus,
                pKCS1PrivateKeyStructure.privateExponent
        )
        return KeyFactory.getInstance("RSA", BouncyCastleProvider())
                .generatePrivate(privateKeySpec)
    }

    private fun parsePublicKey2(base64PublicKey: String): PublicKey {
        // Expects bare PKCS#1 RSAPublicKey bytes, as produced by encodePublicKey.
        val x509PublicKeyStructure = RSAPublicKey.getInstance(Base64.getDecoder().decode(base64PublicKey))
        val publicKeySpec = RSAPublicKeySpec(
                x509PublicKeyStructure.modulus,
                x509PublicKeyStructure.publicExponent
        )
        return KeyFactory.getInstance("RSA", BouncyCastleProvider())
                .generatePublic(publicKeySpec)
    }

    @Throws(Exception::class)
    fun decryptWithRSA(encryptedText: String, base64PrivateKey: String): String {
        val privateKey = parsePrivateKey2(base64PrivateKey)
        val rsaCipherModePadding = "RSA/ECB/PKCS1Padding"
        val cipher = Cipher.getInstance(rsaCipherModePadding)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        val decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText))
        // String(bytes) here and toByteArray in encryptWithRSA both use the default charset, so
        // text round-trips between them.
        return String(decryptedBytes)
    }

    @Throws(Exception::class)
    fun encryptWithRSA(plainText: String, base64PublicKey: String): String {
        val publicKey = parsePublicKey2(base64PublicKey)
        val rsaCipherModePadding = "RSA/ECB/PKCS1Padding"
        val cipher = Cipher.getInstance(rsaCipherModePadding)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key allows at most 245 plaintext
        // bytes; longer input makes doFinal throw.
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        return Base64.getEncoder().encodeToString(encryptedBytes)
    }

    @Throws(Exception::class)
    fun generatePKCS1PaddingRSAKeyPair(): Pair<String, String> {
        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", BouncyCastleProvider())
        keyPairGenerator.initialize(2048)
        val keyPair = keyPairGenerator.generateKeyPair()
        val privateKeyPKCS1 = Base64.getEncoder()
                .encodeToString(toPkcs1Bytes(keyPair.private))
        val publicKeyX509 = Base64.getEncoder()
                .encodeToString(encodePublicKey(keyPair.public))
        // first is the private key, second the public key, both Base64 of PKCS#1 DER.
        return Pair(privateKeyPKCS1, publicKeyX509)
    }
}
