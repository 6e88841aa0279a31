/*
 * Function object that resolves CouponProvider from the Koin scope of the given component on every
 * call, passing the optional qualifier and parameter supplier through unchanged.
 */
package com.kakao.galnemex.presentation.payment

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import app.payment.setup.CouponProvider
import org.koin.android.ext.android.getKoinScope

/**
 * Resolves [CouponProvider] from the Koin scope of [callbacks].
 */
class GalneMexPaymentSetupDialogFragmentCouponProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The result is typed Any, and the dialog fragment casts it to CouponProvider.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(CouponProvider::class, this.qualifier, this.parameters)
}
