/*
 * Wraps directInputAnimators as a function, and each invoke asks the fragment for the list again.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.animation.Animator

internal class AnimatorListProvider(private val qrFragment: AuthQRFragment) : () -> List<Animator> {
    override fun invoke() = qrFragment.directInputAnimators()
}
