/*
 * A closed set of chat message kinds that all share an id and content. Each subtype adds only its
 * own extra data: a pending flag for Me and a nullable avatar for Driver.
 */
package com.kakao.consignment.domain.model.api

sealed class Message {
    abstract val id: String
    abstract val content: CharSequence

    data class Me(override val id: String, override val content: CharSequence, val pending: Boolean) : Message()
    data class Driver(override val id: String, override val content: CharSequence, val avatar: String?) : Message()
    data class Guide(override val id: String, override val content: CharSequence) : Message()
    data class System(override val id: String, override val content: CharSequence) : Message()
}
