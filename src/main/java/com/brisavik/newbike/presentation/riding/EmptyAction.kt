/*
 * A callback that does nothing, for places that require a () -> Unit.
 */
package com.brisavik.newbike.presentation.riding

internal object EmptyAction : () -> Unit {

    override fun invoke() {

    }

}
