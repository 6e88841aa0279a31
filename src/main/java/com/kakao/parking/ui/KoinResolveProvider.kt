/*
 * Looks up a CouponLoader in the Koin scope of the given ComponentCallbacks each time it is
 * invoked, forwarding the optional qualifier and parameter factory. It fits as a lazy initializer.
 * Every call asks Koin again, so whether instances are shared follows from the Koin definition.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks

import com.kakao.parking.coupon.CouponLoader

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolveProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CouponLoader> {
    override fun invoke(): CouponLoader {
        val scope = callbacks.getKoinScope()
        // The scope is fetched on each call rather than captured, so the lookup uses whatever
        // scope the callbacks hold at that moment.
        return scope.get(
            CouponLoader::class.java.kotlin,
            this.qualifier,
            this.parameters
        )
    }
}
