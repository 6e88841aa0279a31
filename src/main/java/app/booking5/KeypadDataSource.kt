/*
 * Fetches keypad data from KeypadService and maps it to domain models: the keypad for an optional
 * label public key, and the keypad image for a session key.
 */
package app.booking5

import app.booking8.Keypad
import app.booking8.KeypadImage
import app.jalleto.api.KeypadService
import com.kakao.mdrt.data.model.remote.KeypadImageDto
import com.kakao.mdrt.data.model.remote.toKeypad
import com.kakao.mdrt.data.model.remote.toKeypadImage

class KeypadDataSource(
    private val keypadService: KeypadService
) {

    suspend fun keypad(labelPublicKey: String?): Keypad {
        return keypadService.keypad(labelPublicKey).toKeypad()
    }

    suspend fun keypadImage(sessionKey: String): KeypadImage {
        // The raw response is wrapped in KeypadImageDto before it is mapped to KeypadImage.
        return KeypadImageDto(keypadService.keypadImage(sessionKey)).toKeypadImage()
    }
}
