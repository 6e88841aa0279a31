package com.kakao.galnemex.presentation.payment

import android.content.ComponentCallbacks
import cj0.a_2
import coupon.CouponProvider
import ji0.getKoinScope

/**
 * Resolves [CouponProvider] from the Koin scope of [callbacks].
 */
class GalneMexPaymentSetupDialogFragmentCouponProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> a_2)?
) : () -> Any {
    /**
     * Called through the fragment's lazy delegate, so the fragment keeps the same instance for its
     * lifetime.
     */
    public override operator fun invoke(): Any =
        this.callbacks.getKoinScope().get(CouponProvider::class, this.qualifier, this.parameters)
}
