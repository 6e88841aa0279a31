package com.kakao.taxi.ui

import com.squareup.picasso.v

/**
 * Resolves v from the root scope every time this is invoked.
 */
internal class PicassoInjector(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?
) : () -> v {

    override fun invoke(): v {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                v::class,
                qualifier,
                parameters
        )
    }
}
