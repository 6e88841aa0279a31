package com.kakao.parking.ui

import com.kakao.parking.util.analytics.PageViewDelegate

class GetPageViewDelegateFromScope(
        private val owner: o.a.c.l.a,
        private val qualifier: o.a.c.j.a,
        private val parameters: (() -> o.a.c.i.a)?
) : Function0<PageViewDelegate> {

    /**
     * Each call resolves from the owner's scope; this class caches nothing.
     */
    override fun invoke(): PageViewDelegate = owner.scope.get(qualifier, parameters)
}
