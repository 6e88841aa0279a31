package com.kakao.parking.ui

import com.kakao.parking.util.analytics.PageViewDelegate

internal class PageViewDelegateProvider(
    private val scopeOwner: o.a.c.l.a, private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> PageViewDelegate {
    /**
     * Nothing is cached in this class; each invoke returns whatever scopeOwner.scope gives for the
     * same qualifier and parameters.
     */
    override fun invoke(): PageViewDelegate = scopeOwner.scope.get(qualifier, parameters)
}
