/*
 * Returns the fragment's arguments Bundle on each call, and throws IllegalStateException when the
 * fragment has no arguments.
 */
package com.kakao.logistics.feature.order.orderform

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ArgumentsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke() =
        checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
}
