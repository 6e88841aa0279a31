/*
 * Callback that accepts a Boolean and deliberately does nothing with it.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

private object NoopBooleanAction : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
