/*
 * Supplies the Bundle of arguments for one fragment on each call.
 */
package com.kakao.logistics.feature.order.routemap

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Returns the Fragment arguments.
 */
class FragmentArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    /**
     * checkNotNull throws IllegalStateException, naming the fragment, when no arguments were set.
     */
    override fun invoke(): Bundle =
        checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
}
