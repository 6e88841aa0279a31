package com.kakao.parking.ui

import com.kakao.parking.util.analytics.PageViewDelegate

/**
 * Looks up PageViewDelegate from the owner's scope on each call, not once at construction.
 */
class PageViewDelegateProvider(private val scopeOwner: o.a.c.l.a,
	private val qualifier: o.a.c.j.a?,
	private val parameters: (() -> o.a.c.i.a)?) : (() -> PageViewDelegate) {
	override fun invoke(): PageViewDelegate {
		return scopeOwner.getScope().get<PageViewDelegate>(PageViewDelegate::class, qualifier, parameters)
	}
}
