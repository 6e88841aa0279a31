/*
 * Shows the given error as a toast on the home fragment, using the fallback error text derived
 * from the throwable.
 */
package com.brisavik.newbike.presentation.home

import app.attribution.getFallbackErrorString

internal class FallbackErrorAction(
    private val fragment: HomeFragment,
    private val error: Throwable
) : () -> Unit {

    override fun invoke() {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // runs.
        val context = fragment.requireContext()
        fragment.showToast(context.getFallbackErrorString(error))
    }
}
