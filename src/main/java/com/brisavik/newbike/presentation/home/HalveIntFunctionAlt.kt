/*
 * Halves an integer by truncating division; for example, 5 becomes 2 and -5 becomes -2.
 */
package com.brisavik.newbike.presentation.home

private object HalveIntFunctionAlt : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
