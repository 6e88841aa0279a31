package com.kakao.taxi.ui.home

/**
 * Passes the throwable, which may be null, to the receiver unchanged.
 */
internal class ThrowableForwarder(private val receiver: xj0.a_2.a_3) : (Throwable?) -> Unit {
	override fun invoke(throwable: Throwable?) {
		receiver.w(throwable)
	}
}
