/*
 * Halves an integer by truncating division, so 7 gives 3 and -7 gives -3.
 */
package com.brisavik.newbike.presentation.home

private object HalveIntFunction : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
