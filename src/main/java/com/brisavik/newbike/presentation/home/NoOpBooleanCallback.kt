/*
 * A single shared (Boolean) -> Unit that ignores its argument and does nothing.
 */
package com.brisavik.newbike.presentation.home

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
