/*
 * Another empty zero-argument callback; invoking it changes nothing and returns Unit.
 */
package com.brisavik.newbike.presentation.home

private object NoOpUnitActionAlt : () -> Unit {
    override fun invoke() = Unit
}
