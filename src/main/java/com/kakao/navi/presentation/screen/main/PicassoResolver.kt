package com.kakao.navi.presentation.screen.main

/**
 * Resolves the Picasso instance from a Koin component's root Koin scope.
 */
class PicassoResolver(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: Function0<Any>?
) : Function0<Any> {

    /**
     * Returns the Koin-registered Picasso; ProfileImageLoader calls Picasso.get() instead and does
     * not use this.
     */
    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            com.squareup.picasso.Picasso::class,
            qualifier,
            parameters
        )
}
