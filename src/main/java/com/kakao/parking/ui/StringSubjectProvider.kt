package com.kakao.parking.ui

/**
 * Holds no state, so every invoke calls create again.
 */
object StringSubjectProvider : () -> i.e.b.c<String> {
	override fun invoke(): i.e.b.c<String> {
		return i.e.b.c.create<String>()
	}
}
