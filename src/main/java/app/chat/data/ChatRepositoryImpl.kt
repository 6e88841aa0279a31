/*
 * Implements ChatService by forwarding each call to ChatApi under an app-specific path prefix and
 * mapping each response DTO to an entity with toEntity. The prefix is fixed once at construction
 * from the app type, and getChannelInform also routes its arguments into app-specific fields.
 * Sending an image takes three network steps in order: fetch an upload URL, upload the file bytes
 * as multipart form data to that URL, then post an image message pointing at the same URL. Text
 * messages go straight to the last step.
 */
package app.chat.data

import chat2.ChatApi
import app.channel.ChannelInform
import app.channel.ChatContent
import app.channel.ChatInform
import app.channel.ChatPage
import app.chat.mapper.toEntity
import app.chat3.ChatService
import chat.dto.ChatMessageDto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.BufferedInputStream
import java.io.FileInputStream

class ChatRepositoryImpl(
    private val appThatUseChat: ChatInform.ChatAppType,
    private val service: ChatApi
) : ChatService {

    /**
     * Chosen once per instance and passed as the path prefix to every ChatApi call below, so a
     * KAKAOT repository always uses "chat" and a PICKER one always uses "tchat-service/v1".
     */
    private val chatPath: String = when (appThatUseChat) {
        ChatInform.ChatAppType.KAKAOT -> "chat"
        ChatInform.ChatAppType.PICKER -> "tchat-service/v1"
    }

    override suspend fun getChannelInform(
        productCode: String,
        callId: String
    ): ChannelInform {
        // These are declared without initializers, so the exhaustive when below must assign all
        // four on every branch, and a new app type fails to compile until it is handled here.
        val kakaoProductCode: String?
        val kakaoCalleeUid: String?
        val pickerProductCode: String?
        val pickerCalleeUid: String?

        // Only the parameters belonging to the calling app are filled in
        when (appThatUseChat) {
            ChatInform.ChatAppType.KAKAOT -> {
                kakaoProductCode = productCode
                kakaoCalleeUid = callId
                pickerProductCode = null
                pickerCalleeUid = null
            }
            ChatInform.ChatAppType.PICKER -> {
                kakaoProductCode = null
                kakaoCalleeUid = null
                pickerProductCode = productCode
                pickerCalleeUid = callId
            }
        }

        // For example, PICKER with productCode "P1" and callId "C9" sends productCode and callId
        // as null and sends providerProductCode "P1" and providerCallId "C9"; channelSubType is
        // "call" for both app types.
        return service.getChannelInform(
            appDependentPath = chatPath,
            channelSubType = "call",
            productCode = kakaoProductCode,
            callId = kakaoCalleeUid,
            providerProductCode = pickerProductCode,
            providerCallId = pickerCalleeUid
        ).toEntity()
    }

    /**
     * size may be null and is forwarded unchanged.
     */
    override suspend fun getChatPage(channelId: String, size: Int?): ChatPage {
        return service.getChatPage(
            appDependentPath = chatPath,
            channelId = channelId,
            size = size
        ).toEntity()
    }

    override suspend fun getChat(channelId: String, messageId: String): ChatContent {
        return service.getSingleChat(
            appDependentPath = chatPath,
            channelId = channelId,
            messageId = messageId
        ).toEntity()
    }

    override suspend fun sendTextMessage(channelId: String, textMessage: String): ChatContent {
        return sendChatMessage(channelId, createTextMessage(textMessage))
    }

    override suspend fun sendImageMessage(channelId: String, localFilePath: String) : ChatContent {
        // The server supplies both the upload url and the file name, and the same url later
        // becomes the image reference in the sent message.
        val chatPresignedUrlDto = service.getChatImageUploadUrl(chatPath)

        // coroutineScope does not return until the async read finishes, so the whole file is read
        // into memory on the IO dispatcher here, and a read failure such as a missing file is
        // thrown from this block before any upload starts.
        val imageFileData = coroutineScope {
            async(Dispatchers.IO) {
                BufferedInputStream(FileInputStream(localFilePath)).use {
                    it.readBytes()
                }
            }
        }
        // There are two form parts: a "type" field set to "file", and the file bytes under the
        // server-given file name with the image/jpeg media type.
        val multipartBodyParts = listOf(
            MultipartBody.Part.createFormData("type", "file"),
            MultipartBody.Part.createFormData(
                "file",
                chatPresignedUrlDto.fileName,
                imageFileData.await().toRequestBody("image/jpeg".toMediaType())
            )
        )

        // The upload runs to completion before the message is sent, and if it throws, no chat
        // message is posted.
        service.uploadChatImage(chatPresignedUrlDto.url, multipartBodyParts)

        return sendChatMessage(channelId, createImageMessage(chatPresignedUrlDto.url))
    }

    private suspend fun sendChatMessage(channelId: String, chatMessageDto: ChatMessageDto): ChatContent {
        return service.sendChat(chatPath, channelId = channelId, chatMessageDto).toEntity()
    }

    private fun createTextMessage(textMessage: String): ChatMessageDto {
        return ChatMessageDto("text", textMessage, null)
    }

    private fun createImageMessage(imageUrl: String): ChatMessageDto {
        // Image messages carry a fixed text body, with the uploaded url in the third field.
        return ChatMessageDto("image", "이미지", imageUrl)
    }
}
