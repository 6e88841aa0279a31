/*
 * Extension functions that convert chat DTOs into the app's chat models, plus one reverse mapping
 * for outgoing messages. A ChatInformDto is flattened by lifting its channelDetail fields to the
 * top level, and its nested content goes through the matching ChatContentDto mapper. A ChatPageDto
 * maps its pageable and each content item, then drops the items whose sender was not recognised.
 * Sender and message types arrive as strings and are matched after lowercasing, so the case of the
 * incoming text does not matter.
 */
package app.chat.mapper

import app.channel.ChannelInform
import app.channel.ChannelRequest
import app.channel.ChatContent
import app.channel.ChatContentForExternalUse
import app.channel.ChatContentForExternalUse.SenderType
import app.channel.ChatImageUploadUrl
import app.channel.ChatMessage
import app.channel.ChatMessage.MessageType
import app.channel.ChatPage
import app.channel.ChatPageable
import app.channel.RemotePayload
import chat.dto.ChannelInformDto
import chat.dto.ChatContentDto
import chat.dto.ChatImageUploadUrlDto
import chat.dto.ChatInformDto
import chat.dto.ChatMessageDto
import chat.dto.ChatPageDto
import chat.dto.ChatPageableDto

/**
 * Copies the channel fields and lifts productCode, callId and the provider codes out of
 * channelDetail. The nested content is converted with ChatContentDto.toEntity, so createdAt keeps
 * its original type.
 */
fun ChatInformDto.toEntity(): RemotePayload {
    return RemotePayload(
        type = this.type,
        typeName = this.typeName,
        channelId = this.channelId,
        channelType = this.channelType,
        channelSubType = this.channelSubtype,
        productCode = this.channelDetail.productCode,
        callId = this.channelDetail.callId,
        providerProductCode = this.channelDetail.providerProductCode,
        providerCallId = this.channelDetail.providerCallId,
        content = this.chatContentDto.toEntity()
    )
}

/**
 * Builds the same fields as ChatInformDto.toEntity, but the content goes through
 * toEntityForExternalUse, so its createdAt becomes epoch milliseconds.
 */
fun ChatInformDto.toEntityForExternalUse(): ChannelRequest {
    return ChannelRequest(
        type = this.type,
        typeName = this.typeName,
        channelId = this.channelId,
        channelType = this.channelType,
        channelSubType = this.channelSubtype,
        productCode = this.channelDetail.productCode,
        callId = this.channelDetail.callId,
        providerProductCode = this.channelDetail.providerProductCode,
        providerCallId = this.channelDetail.providerCallId,
        content = this.chatContentDto.toEntityForExternalUse()
    )
}

/**
 * The DTO's id becomes channelId; every other field is copied under the same name.
 */
fun ChannelInformDto.toEntity(): ChannelInform {
    return ChannelInform(
        channelId = id,
        channelType = channelType,
        channelSubType = channelSubType,
        productCode = productCode,
        callId = callId,
        providerProductCode = providerProductCode,
        providerCallId = providerCallId,
        translate = translate,
        createdAt = createdAt,
        updatedAt =  updatedAt,
        closedAt = closedAt,
    )
}

fun ChatContentDto.toEntity(): ChatContent {
    val remoteId = this.id
    val remoteSeq = this.seq
    // Unrecognised sender types map to UNKNOWN
    val remoteSenderType = when (this.senderType.lowercase()) {
        "opposite" -> ChatContent.SenderType.OPPOSITE
        "me" -> ChatContent.SenderType.ME
        "noti" -> ChatContent.SenderType.NOTIFICATION
        else -> ChatContent.SenderType.UNKNOWN
    }
    val remoteChatMessage = this.message.toEntity()
    val remoteTransferMessage = this.translatedMessage
    val remoteCreatedAt = this.createdAt
    return ChatContent(
        id = remoteId,
        seq = remoteSeq,
        senderType = remoteSenderType,
        message = remoteChatMessage,
        translatedMessage = remoteTransferMessage,
        createdAt = remoteCreatedAt
    )
}

/**
 * Mirrors ChatContentDto.toEntity, but it targets ChatContentForExternalUse and its own SenderType enum, so the
 * two sender mappings must be kept in step.
 */
fun ChatContentDto.toEntityForExternalUse(): ChatContentForExternalUse {
    val remoteId = this.id
    val remoteSeq = this.seq
    // Unrecognised sender types map to UNKNOWN
    val remoteSenderType = when (this.senderType.lowercase()) {
        "opposite" -> SenderType.OPPOSITE
        "me" -> SenderType.ME
        "noti" -> SenderType.NOTIFICATION
        else -> SenderType.UNKNOWN
    }
    val remoteChatMessage = this.message.toEntity()
    val remoteTransferMessage = this.translatedMessage
    // Converted through an Instant to milliseconds since the Unix epoch, whereas
    // ChatContentDto.toEntity passes createdAt through unchanged.
    val remoteCreatedAt = this.createdAt.toInstant().toEpochMilli()
    return ChatContentForExternalUse(
        id = remoteId,
        seq = remoteSeq,
        senderType = remoteSenderType,
        message = remoteChatMessage,
        translatedMessage = remoteTransferMessage,
        createdAt = remoteCreatedAt
    )
}


fun ChatMessageDto.toEntity(): ChatMessage {
    // Matched after lowercasing, so "Image" gives IMAGE, while a type such as "video" gives
    // UNKNOWN.
    val remoteType = when (this.type.lowercase()) {
        "text" -> MessageType.TEXT
        "image" -> MessageType.IMAGE
        else -> MessageType.UNKNOWN
    }
    val remoteContent = this.content
    val remoteImageUrl = this.url
    return ChatMessage(
        type = remoteType,
        content = remoteContent,
        url = remoteImageUrl
    )
}

fun ChatMessage.toDto(): ChatMessageDto {
    // Inverse of ChatMessageDto.toEntity for messages being sent. Only TEXT and IMAGE have a wire
    // string; UNKNOWN or any other constant throws IllegalArgumentException, so callers must check
    // the type before converting. A round trip of "TEXT" gives back "text", in lowercase.
    val type = when(this.type){
        MessageType.IMAGE -> "image"
        MessageType.TEXT -> "text"
        else->throw IllegalArgumentException("This type cannot send")
    }

    return ChatMessageDto(
        type =type,
        content = this.content,
        url = this.url
    )
}

fun ChatPageDto.toEntity(): ChatPage {
    val remotePageable = this.pageable.toEntity()
    // Dto의 SenderType가 Unknown이면 Entity 변환 시, 제거하기
    val remoteContents = this.contents.map { it.toEntity() }.filter{
        it.senderType != ChatContent.SenderType.UNKNOWN
    }
    return ChatPage(
        chatPageable = remotePageable,
        chatContents = remoteContents
    )
}

/**
 * Plain field-for-field copy of the paging cursors and sizes.
 */
fun ChatPageableDto.toEntity(): ChatPageable {
    return ChatPageable(
        after = this.after,
        before = this.before,
        size = this.size,
        count = this.count,
    )
}

/**
 * Plain copy of the upload target's file name, HTTP method and URL.
 */
fun ChatImageUploadUrlDto.toEntity(): ChatImageUploadUrl {
    return ChatImageUploadUrl(
        fileName = this.fileName,
        method = this.method,
        url = this.url
    )
}
