/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException with the fragment's
 * description when no arguments were set.
 */
package com.kakao.logistics.feature.orderdetail

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        checkNotNull(fragment.arguments) { "Fragment ${fragment} has null arguments" }
}
