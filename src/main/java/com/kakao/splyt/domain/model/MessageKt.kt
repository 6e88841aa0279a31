/*
 * Converts a message DTO into the domain Message by mapping its boolean self flag, its type string
 * and its nested contents through private helpers. A missing original or translation stays null in
 * the result.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.ContentDto
import com.kakao.splyt.data.dto.ContentsDto
import com.kakao.splyt.data.dto.MessageDto

fun MessageDto.toMessage() = Message(
    id = id,
    writer = self.toWriter(),
    type = type.toType(),
    contents = contents.toContents(),
    createAt = created_at
)

private fun ContentsDto.toContents() = Contents(
    url = url,
    original = original?.toContent(),
    translation = translation?.toContent()
)

private fun ContentDto.toContent() = Content(
    language, text
)

private fun Boolean.toWriter(): WRITER {
    // A true self flag gives RIDER and false gives DRIVER.
    return if (this) WRITER.RIDER else WRITER.DRIVER
}

private fun String.toType(): Type {
    // The match is exact and case-sensitive, so any other string gives UNKNOWN.
    return when (this) {
        "message" -> Type.TEXT
        "attachment" -> Type.IMAGE
        else -> Type.UNKNOWN
    }
}
