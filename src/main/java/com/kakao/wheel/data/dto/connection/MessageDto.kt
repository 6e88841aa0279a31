/*
 * Models messages as a closed set of kinds, each with an id and text content, so a `when` over
 * them can cover every kind; only User adds a pending flag.
 */
package com.kakao.wheel.data.dto.connection

sealed class MessageDto {

	abstract val id: String
	/**
	 * Typed as CharSequence, so content may hold styled text as well as plain strings.
	 */
	abstract val content: CharSequence

	data class User(
		override val id: String,
		override val content: CharSequence,
		val pending: Boolean
	) : MessageDto()

	data class Driver(
		override val id: String,
		override val content: CharSequence
	) : MessageDto()

	data class System(
		override val id: String,
		override val content: CharSequence
	) : MessageDto()

	data class ReserveGuide(
		override val id: String,
		override val content: CharSequence
	) : MessageDto()

	data class Guide(
		override val id: String,
		override val content: CharSequence
	) : MessageDto()
}
