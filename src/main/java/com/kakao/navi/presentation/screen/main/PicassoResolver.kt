package com.kakao.navi.presentation.screen.main

/**
 * Resolves the Picasso instance from a Koin component's root Koin scope.
 */
class PicassoResolver(
    private val scopeOwner: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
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
