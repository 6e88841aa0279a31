/*
 * Callback that takes a Boolean and ignores it, doing nothing.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

private object NoopBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
