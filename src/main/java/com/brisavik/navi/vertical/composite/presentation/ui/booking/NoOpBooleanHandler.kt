/*
 * Boolean callback that discards its argument and does nothing.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal data object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
