/*
 * Models chat messages as a sealed set of five sender kinds. Each kind carries an id and content,
 * which can be any CharSequence rather than only a String, so a `when` over MessageDto can cover
 * every case.
 */
package com.kakao.consignment.data.dto.api

sealed class MessageDto {
    abstract val id: String
    abstract val content: CharSequence

    data class System(override val id: String, override val content: CharSequence) : MessageDto()
    data class Driver(override val id: String, override val content: CharSequence) : MessageDto()
    data class Guide(override val id: String, override val content: CharSequence) : MessageDto()
    data class ReserveGuide(override val id: String, override val content: CharSequence) : MessageDto()
    /**
     * User is the only kind with the extra pending flag.
     */
    data class User(override val id: String, override val content: CharSequence, val pending: Boolean) : MessageDto()
}
