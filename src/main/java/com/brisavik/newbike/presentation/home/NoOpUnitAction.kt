/*
 * A zero-argument callback whose invocation has no effect and returns Unit.
 */
package com.brisavik.newbike.presentation.home

private object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
