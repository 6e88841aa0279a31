/*
 * Wraps the chat calls of the roaming booking API and a separate image upload API, mapping their
 * DTOs to app models. Sending calls return nothing, while fetching calls turn a null API result
 * into NullPointerException via !!.
 */
package app.core2

import app.chat.ChatImage
import app.model.CommonAttrs
import app.model.Message2
import com.kakao.splyt.data.model.remote.toCommonAttrs
import com.kakao.splyt.data.model.remote.chat.toChatImage
import com.kakao.splyt.data.model.remote.chat.toMessage
import okhttp3.RequestBody
import roaming.api.ChatImageApi
import roaming.api.RoamingBookingApi

class ChatRepository(
  private val roamingService: RoamingBookingApi,
  private val uploadService: ChatImageApi
) {
  suspend fun getSimpleMessages(): CommonAttrs = roamingService.getCommonAttrs()!!.toCommonAttrs()

  suspend fun receiveMessages(
    bookingSrl: Long,
    language: String
  ): List<Message2> = roamingService.getChats(
    bookingId = bookingSrl,
    language = language
  )!!.map { dto -> dto.toMessage() }

  suspend fun sendImages(
    bookingSrl: Long,
    urls: List<String>
  ): Unit = roamingService.postChatFile(
    bookingId = bookingSrl,
    imageUrls = urls.toTypedArray()
  )

  suspend fun sendMessage(
    bookingSrl: Long,
    language: String,
    message: String
  ): Unit = roamingService.postChatText(
    bookingSrl = bookingSrl,
    language = language,
    text = message
  )

  suspend fun sendTemplateMessage(
    bookingSrl: Long,
    templateId: String
  ): Unit = roamingService.postChatTemplate(
    bookingSrl = bookingSrl,
    templateId = templateId
  )

  /**
   * Posts the body as given, so its content type and parts come from the caller.
   */
  suspend fun uploadImage(body: RequestBody): ChatImage = uploadService.upload(body)!!.toChatImage()
}
