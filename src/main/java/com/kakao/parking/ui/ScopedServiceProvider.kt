package com.kakao.parking.ui

import com.kakao.parking.service.ScopedService

class ScopedServiceProvider(private val scopeOwner: o.a.c.l.a,
	private val qualifier: o.a.c.j.a?,
	private val parameters: (() -> o.a.c.i.a)?) : (() -> ScopedService) {
	/**
	 * Each invoke looks ScopedService up again in scopeOwner's current scope, with the given
	 * qualifier and parameters.
	 */
	override fun invoke(): ScopedService {
		return scopeOwner.getScope().get<ScopedService>(ScopedService::class, qualifier, parameters)
	}
}
