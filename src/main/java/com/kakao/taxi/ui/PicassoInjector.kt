/*
 * Wraps a Koin lookup as a function, so Picasso is fetched only when the function is called; the
 * root scope is reached through the component's Koin instance, and the stored qualifier and
 * parameters are forwarded unchanged.
 */
package com.kakao.taxi.ui

import com.squareup.picasso.Picasso
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves Picasso from the root scope every time this is invoked.
 */
internal class PicassoInjector(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> Picasso {

    override fun invoke(): Picasso {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                Picasso::class,
                qualifier,
                parameters
        )
    }
}
