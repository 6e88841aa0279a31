/*
 * A shared no-argument callback that returns immediately without side effects, for places that
 * require an action.
 */
package com.brisavik.newbike.presentation.home

internal object EmptyAction5 : () -> Unit {

    override fun invoke() {}
}
