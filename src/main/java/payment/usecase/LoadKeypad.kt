/*
 * Loads a shuffled PIN keypad and builds twelve entries, each an encrypted key value, an optional
 * label and its slice of one keypad image. The keypad response must come first, since its session
 * key fetches the image and its public key encrypts every key value. A local RSA pair is made only
 * when touch exploration is on; its public half goes with the keypad request and its private half
 * comes back in the result.
 */
package payment.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.keypad.KeypadInfo
import app.keypad.SingleKeypadInfo
import app.renvelix.PinRepository
import app.util.RsaCrypto
import timber.log.Timber
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class LoadKeypad(
  private val pinRepository: PinRepository,
) {
  /**
   * Returns Base64 RSA/PKCS1 ciphertext of the UTF-8 text, or null if decoding the key or
   * encrypting throws.
   */
  private fun encryptWithPublicKey(
    txt: String,
    publicKey: String,
  ): String? {
    try {
      val publicBytes = android.util.Base64.decode(publicKey, android.util.Base64.NO_WRAP)
      val keySpec = X509EncodedKeySpec(publicBytes)
      val keyFactory = KeyFactory.getInstance("RSA")
      val pubKey = keyFactory.generatePublic(keySpec)
      synchronized(this) {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        return android.util.Base64.encodeToString(
          cipher.doFinal(txt.toByteArray(Charsets.UTF_8)),
          android.util.Base64.NO_WRAP,
        )
      }
    } catch (e: Exception) {
      return null
    }
  }

  suspend operator fun invoke(isTouchExplorationEnabled: Boolean): KeypadInfo {
    val rsa = if (isTouchExplorationEnabled) {
      try {
        RsaCrypto.generatePKCS1PaddingRSAKeyPair()
      } catch (e: Exception) {
        // A key generation failure is logged and then handled like the disabled case.
        Timber.Forest.w(e)
        null to null
      }
    } else {
      null to null
    }

    val privateKey = rsa.first

    val publicKey = rsa.second
    // 가상(무작위 배출) 패드를 통해 키패드 api 호출
    val keypad = pinRepository.keypad(publicKey)
    // 가상패드 api 를 통해 받은 sessionkey 로 키패드 이미지 호출
    val sessionKey = keypad.sessionKey
    val keypadImage = pinRepository.keypadImage(sessionKey)
    // 키 매핑을 위한 keypad.keys 값을 encrypt 하기 위한 publicKey
    val serverPublicKey = keypad.publicKey

    val image = keypadImage.byteStream().use { BitmapFactory.decodeStream(it) }
    val keypadInfo = mutableListOf<SingleKeypadInfo>()

    //화면의 각 키가 어떤 값인지를 매핑
    for (i in 0..11) {
      val keyInfo = keypad.keys[i].let {
        encryptWithPublicKey(it, serverPublicKey)
      }!!
      // Keys must have at least twelve entries, but labels may be shorter, giving a null label.
      val keyLabel = keypad.labels.getOrNull(i)
      // Slices are 177 by 96 pixels from the top edge, side by side, so key 3 starts at x 531 and
      // the image needs a width of at least 2124.
      val iv =
        Bitmap.createBitmap(image, i * 177, 0, 177, 96)
      keypadInfo.add(SingleKeypadInfo(keyInfo, keyLabel, iv))
    }

    return KeypadInfo(sessionKey, privateKey, keypadInfo)
  }
}
