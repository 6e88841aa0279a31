/*
 * Boolean callback that ignores its value; invoking it has no effect.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal data object NoOpBooleanListener : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
