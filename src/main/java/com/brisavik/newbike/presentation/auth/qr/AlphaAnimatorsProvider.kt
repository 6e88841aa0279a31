/*
 * Supplies the fragment's direct-input animators, fetching them fresh from the fragment on every
 * invocation.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.animation.Animator

internal class AlphaAnimatorsProvider(
    private val fragment: AuthQRFragment,
) : () -> List<Animator> {
    override fun invoke(): List<Animator> {
        return fragment.directInputAnimators()
    }
}
