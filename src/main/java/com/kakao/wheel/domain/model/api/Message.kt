/*
 * Chat message kinds that all have an id and content. A user's own message adds a pending flag, a
 * driver's message adds an optional avatar, and system and guide messages add nothing.
 */
package com.kakao.wheel.domain.model.api

// 채팅 메세지
sealed class Message {
    abstract val id: String
    abstract val content: CharSequence

    data class Me(override val id: String, override val content: CharSequence, val pending: Boolean): Message()
    data class Driver(override val id: String, override val content: CharSequence, val avatar: String?): Message()
    data class System(override val id: String, override val content: CharSequence): Message()
    data class Guide(override val id: String, override val content: CharSequence): Message()
}
