/*
 * Wraps a no-argument lambda so each invocation forwards to it.
 */
package com.brisavik.newbike.presentation.searchdestination

private class BackActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
