/*
 * Resolves GetPrice from the Koin scope of the given component callbacks, with the optional
 * qualifier and parameter factory.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.kakao.parking.price.GetPrice

class GetPriceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetPrice {
    /**
     * Resolution is deferred to this call, and each call repeats the scope lookup.
     */
    override fun invoke(): GetPrice = callbacks.getKoinScope().get(
        qualifier,
        parameters,
    )
}
