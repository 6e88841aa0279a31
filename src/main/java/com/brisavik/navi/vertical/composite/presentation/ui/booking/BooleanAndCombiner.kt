/*
 * Combines two Boolean values with a logical and, as a suspend function.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal class BooleanAndCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean) = first && second
}
