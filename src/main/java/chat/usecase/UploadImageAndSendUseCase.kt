/*
 * Uploads an image file first, then sends it to the booking's chat under the key built from the
 * upload response.
 */
package chat.usecase

import app.core2.ChatRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class UploadImageAndSendUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(bookingSrl: Long, file: File) {
        val body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val imageResponse = chatRepository.uploadImage(body)
        // The key joins the access key and the local file name, e.g. "k1" and "a.jpg" give
        // "k1/a.jpg".
        val imageKeys = listOf("${imageResponse.accessKey}/${file.name}")
        chatRepository.sendImages(bookingSrl, imageKeys)
    }
}
