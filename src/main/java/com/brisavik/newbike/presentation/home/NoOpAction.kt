/*
 * Does nothing when invoked, serving as an empty zero-argument callback value.
 */
package com.brisavik.newbike.presentation.home

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
