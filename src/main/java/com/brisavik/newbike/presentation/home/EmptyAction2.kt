/*
 * A shared no-argument callback that does nothing when invoked, for places that require an action.
 */
package com.brisavik.newbike.presentation.home

internal object EmptyAction2 : () -> Unit {

    override fun invoke() {}
}
