/*
 * Wraps a no-argument lambda as a function object; invoke only delegates to it.
 */
package com.kakao.parking.ui

class FunctionWrapper(private val function: () -> Unit) : (() -> Unit) {
	override fun invoke() {
		function.invoke()
	}
}
