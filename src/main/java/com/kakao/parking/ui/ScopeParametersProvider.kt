package com.kakao.parking.ui

import o.a.c.i.parametersOf

object ScopeParametersProvider : (() -> o.a.c.i.a) {
	/**
	 * Every call builds a new parameter holder with the same single string.
	 */
	override fun invoke(): o.a.c.i.a {
		return parametersOf("\uc8fc\ucc28_\uc608\uc57d\uc644\ub8cc_\uba40\ud2f0\ud53d")
	}
}
