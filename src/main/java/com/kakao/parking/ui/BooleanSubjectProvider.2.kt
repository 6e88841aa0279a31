package com.kakao.parking.ui

/**
 * Holds no state, so every invoke calls create again.
 */
object BooleanSubjectProvider : () -> i.e.b.c<Boolean> {
	override fun invoke(): i.e.b.c<Boolean> {
		return i.e.b.c.create<Boolean>()
	}
}
