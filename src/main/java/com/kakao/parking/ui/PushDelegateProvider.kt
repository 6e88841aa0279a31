package com.kakao.parking.ui

import com.kakao.parking.push.PushDelegate

class PushDelegateProvider(private val scopeOwner: o.a.c.l.a,
	private val qualifier: o.a.c.j.a?,
	private val parameters: (() -> o.a.c.i.a)?) : (() -> PushDelegate) {
	/**
	 * Looks up PushDelegate when invoked, not when this provider is built.
	 */
	override fun invoke(): PushDelegate {
		return scopeOwner.getScope().get<PushDelegate>(PushDelegate::class, qualifier, parameters)
	}
}
