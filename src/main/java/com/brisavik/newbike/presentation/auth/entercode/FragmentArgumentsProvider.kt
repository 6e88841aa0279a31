/*
 * Returns the fragment's arguments bundle on each call, throwing IllegalStateException when the
 * fragment has none, so callers never receive null.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        if (arguments != null) {
            return arguments
        }
        throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
